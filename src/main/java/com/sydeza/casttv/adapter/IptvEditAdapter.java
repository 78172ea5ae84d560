/*
 * Shows IPTV entries for editing, with a name, a URL and a checkbox per row, and sends taps and
 * long presses to the callbacks held by the base adapter. onBindViewHolder fills the views from
 * the IptvModel at the bound position. It then attaches three listeners, one for checkbox changes,
 * one for taps and one for long presses. The checkbox listener writes the new state straight back
 * into the matching IptvModel, so mData stays the record of what is checked. Each handler resolves
 * the item by the holder's current absolute position and does nothing when that is NO_POSITION.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.client.IptvModel;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ItemLongClickListener;
import com.sydeza.casttv.ui.IptvEditItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class IptvEditAdapter extends RecyclerAdapter< IptvModel,  IptvEditAdapter.IptvViewHolder> {
    public IptvEditAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public IptvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        IptvEditItemBinding binding = IptvEditItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        RelativeLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new IptvViewHolder(root, binding);
    }

    @Override
    public void onBindViewHolder(IptvViewHolder holder, int position) {
        final int boundPosition = position;
        Intrinsics.checkNotNullParameter(holder, "holder");

        IptvModel item = mData.get(position);

        holder.getTitleView().setText(item.getName());
        holder.getUrlView().setText(item.getUrl());
        // setChecked runs before the listener is replaced, so any listener left from an earlier
        // bind of this recycled holder still receives this change.
        holder.getCheckBox().setChecked(item.isChecked());
        holder.getCheckBox().setOnCheckedChangeListener((btn, checked) -> {updateChecked(this, holder, btn, checked);});
        holder.itemView.setOnClickListener(v -> { dispatchItemClick(this, boundPosition, holder, v);});
        // The long-press handler returns true, which marks the long press as consumed so Android
        // does not also fire a plain click.
        holder.itemView.setOnLongClickListener(v -> { return dispatchItemLongClick(this, boundPosition, holder, v);});
    }


    public final class  IptvViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatCheckBox checkBox;
        private final TextView title;
        private final TextView url;

        public IptvViewHolder(View itemView, IptvEditItemBinding binding) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView iptvTitle = binding.iptvTitle;
            Intrinsics.checkNotNullExpressionValue(iptvTitle, "iptvTitle");
            this.title = iptvTitle;
            AppCompatCheckBox appCompatCheckBox = binding.iptvCheckBox;
            Intrinsics.checkNotNullExpressionValue(appCompatCheckBox, "iptvCheckBox");
            this.checkBox = appCompatCheckBox;
            TextView iptvUrl = binding.iptvUrl;
            Intrinsics.checkNotNullExpressionValue(iptvUrl, "iptvUrl");
            this.url = iptvUrl;
        }

        public final AppCompatCheckBox getCheckBox() {
            return this.checkBox;
        }

        public final TextView getTitleView() {
            return this.title;
        }

        public final TextView getUrlView() {
            return this.url;
        }
    }


    /**
     * Finds the model by the holder's position at the time of the change, not at bind time, so the
     * flag lands on the right entry even after rows move. NO_POSITION, for example while a row is
     * being removed, skips the write.
     */
    private static final void updateChecked(IptvEditAdapter adapter, IptvViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        int currentPosition = holder.getAbsoluteAdapterPosition();
        if (currentPosition != RecyclerView.NO_POSITION) {
            adapter.mData.get(currentPosition).setChecked(isChecked);
        }
    }


    /**
     * The callback gets the position captured at bind time as its index, but the item is fetched
     * by the current absolute position. Nothing is sent when no callback is set or the holder has
     * no position.
     */
    private static final void dispatchItemClick(IptvEditAdapter adapter, int position, IptvViewHolder holder, View view) {
        RecyclerItemClickListener recyclerItemCallback = adapter.getRecyclerItemCallback();
        int currentPosition = holder.getAbsoluteAdapterPosition();
        if (recyclerItemCallback != null && currentPosition != RecyclerView.NO_POSITION) {
            recyclerItemCallback.onItemClick(position, adapter.mData.get(currentPosition), 0, holder);
        }
    }

    /**
     * Same lookup rules as dispatchItemClick, but it uses the long-click callback. It returns true
     * even when nothing was dispatched.
     */
    private static final boolean dispatchItemLongClick(IptvEditAdapter adapter, int position, IptvViewHolder holder, View view) {
        ItemLongClickListener recyclerItemLongCallback = adapter.getRecyclerItemLongCallback();
        int currentPosition = holder.getAbsoluteAdapterPosition();
        if (recyclerItemLongCallback != null && currentPosition != RecyclerView.NO_POSITION) {
            recyclerItemLongCallback.onItemLongClick(position, adapter.mData.get(currentPosition), 0, holder);
        }
        return true;
    }
}
