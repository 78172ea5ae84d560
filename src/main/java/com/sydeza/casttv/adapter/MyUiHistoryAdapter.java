/*
 * Shows history entries as thumbnails in a RecyclerView, backed by the base RecyclerAdapter's list
 * of HistoryItem rows. onCreateViewHolder inflates HistoryItemBinding, and HistoryViewHolder keeps
 * the image and title views. onBindViewHolder loads the thumbnail and wires both a click listener
 * and a long-press listener. Both listeners look up the callbacks on the base class when fired,
 * and they report the holder's current adapter position rather than the bound one.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.sydeza.casttv.ui.HistoryItem;
import com.sydeza.casttv.ui.HistoryItemBinding;
import com.sydeza.casttv.ui.ImageRequestOptions;
import com.sydeza.casttv.ui.ItemLongClickListener;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.customize.SquaredImageView;

import kotlin.jvm.internal.Intrinsics;

public final class MyUiHistoryAdapter extends RecyclerAdapter<HistoryItem, MyUiHistoryAdapter.HistoryViewHolder> {

    /**
     * Keeps the thumbnail and title views of one row; the constructor fails fast if either is null
     * in the binding.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {

        private final SquaredImageView dirImage;
        private final TextView dirTitle;

        public HistoryViewHolder(View itemView, HistoryItemBinding binding) {
            super(itemView);

            SquaredImageView dirImage = binding.dirImage;
            Intrinsics.checkNotNullExpressionValue(dirImage, "dirImage");
            this.dirImage = dirImage;
            TextView dirTitle = binding.dirTitle;
            Intrinsics.checkNotNullExpressionValue(dirTitle, "dirTitle");
            this.dirTitle = dirTitle;
        }

        public final TextView getDirTitle() {
            return this.dirTitle;
        }

        public final SquaredImageView getDirImage() {
            return this.dirImage;
        }
    }

    public MyUiHistoryAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    /**
     * Reports getAbsoluteAdapterPosition at click time, so the position stays right after rows
     * above are inserted or removed without this row being rebound; RecyclerView returns
     * NO_POSITION (-1) if the holder no longer has a position.
     */
    private final void onBindViewHolder$lambda$2$lambda$0(MyUiHistoryAdapter myUiHistoryAdapter, HistoryViewHolder historyViewHolder, HistoryItem historyItem, View view) {
        RecyclerItemClickListener recyclerItemCallback = myUiHistoryAdapter.getRecyclerItemCallback();
        if (recyclerItemCallback != null) {
            recyclerItemCallback.onItemClick(historyViewHolder.getAbsoluteAdapterPosition(), historyItem, 0, historyViewHolder);
        }
    }

    /**
     * Forwards a long press with the click-time position. The press is reported as handled only
     * when a long-click callback is set, so no click follows on release.
     */
    private final boolean onBindViewHolder$lambda$2$lambda$1(MyUiHistoryAdapter myUiHistoryAdapter, HistoryViewHolder historyViewHolder, HistoryItem historyItem, View view) {
        ItemLongClickListener recyclerItemLongCallback = myUiHistoryAdapter.getRecyclerItemLongCallback();
        if (recyclerItemLongCallback != null) {
            recyclerItemLongCallback.onItemLongClick(historyViewHolder.getAbsoluteAdapterPosition(), historyItem, 0, historyViewHolder);
        }
        return recyclerItemLongCallback != null;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        HistoryItemBinding inflate = HistoryItemBinding.inflate(from, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        LinearLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new HistoryViewHolder(root, inflate);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        final HistoryItem item = getData().get(position);

        // PREFER_RGB_565 asks Glide to decode the thumbnail into 16-bit pixels without alpha,
        // which needs half the memory of ARGB_8888; the other options come from
        // ImageRequestOptions.
        Glide.with(this.mContext).load(item.getThumbnail()).format(DecodeFormat.PREFER_RGB_565).apply(((ImageRequestOptions) ImageRequestOptions.create(30).error(ResourceIds2.default_error)).build()).into(holder.getDirImage());
        // The title view is hidden on every bind, so rows show only the thumbnail.
        holder.getDirTitle().setVisibility(View.GONE);

        // Listeners are replaced on each bind so a recycled holder acts on the new item; the item
        // is captured here, while the position is read when the listener fires.
        holder.itemView.setOnClickListener(v -> onBindViewHolder$lambda$2$lambda$0(MyUiHistoryAdapter.this, holder, item, v));

        holder.itemView.setOnLongClickListener(v -> onBindViewHolder$lambda$2$lambda$1(MyUiHistoryAdapter.this, holder, item, v));
    }
}
