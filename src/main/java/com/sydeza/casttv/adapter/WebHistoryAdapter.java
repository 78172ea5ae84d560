/*
 * Shows web history entries as rows of the web recording layout, with a history icon.
 * onCreateViewHolder inflates a WebRecordingItemBinding into a WebHistoryHolder. onBindViewHolder
 * fills its views from mData and installs listeners that hand a position, an item, the constant 0
 * and the holder to the callbacks from the base class.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.ui.ItemLongClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.WebHistoryItem;
import com.sydeza.casttv.ui.WebRecordingItemBinding;
import com.sydeza.casttv.ui.customize.ScrollTextView;

public final class WebHistoryAdapter extends RecyclerAdapter<WebHistoryItem, WebHistoryAdapter.WebHistoryHolder> {
    public WebHistoryAdapter(Context mContext) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
    }


    @Override
    public void onBindViewHolder(final WebHistoryHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final WebHistoryItem item = this.mData.get(position);
        // Every history row gets the same fixed icon, and Glide replaces any earlier request on
        // the recycled view.
        Glide.with(this.mContext).load(ResourceIds2.icon_history_image).into(holder.getImageView());
        holder.getTitleView().setText(item.getTitle());
        holder.getTimeView().setText(AppUtils.formatDateTime(item.getTime()));
        // getUrl() must not return null, since indexOf is called on it.
        String host = item.getUrl();
        TextView tmp = holder.getHostView();
        // Show the URL without its scheme
        host = host.indexOf("//") >= 0 ? host.substring(host.indexOf("//") + 2) : host;
        Intrinsics.checkNotNullExpressionValue(host, "substring(...)");
        tmp.setText(host);

        holder.itemView.setOnClickListener(v -> dispatchClick(holder, this, position, v));
        // Unlike the click lambda, this one captures the bound item itself as well as the
        // position.
        holder.itemView.setOnLongClickListener(v -> dispatchLongClick(this, position, item, holder, v));
    }


    /**
     * Skips the click when the current binding position is -1 or past the end of mData. Otherwise
     * both the position and the item passed to the callback come from that current position, so
     * they still match after rows move.
     */
    private static final void dispatchClick(WebHistoryHolder holder, WebHistoryAdapter adapter, int position, View v) {
        int adapterPos = holder.getBindingAdapterPosition();
        if (adapterPos != -1 && adapterPos < adapter.mData.size()) {
            RecyclerItemClickListener callback = adapter.getRecyclerItemCallback();
            if (callback != null) {
                callback.onItemClick(adapterPos, adapter.mData.get(adapterPos), 0, holder);
            }
        }
    }

    /**
     * Hands the callback the item captured at bind time rather than re-reading mData. The result
     * is true even when no long-click callback is set.
     */
    private static final boolean dispatchLongClick(WebHistoryAdapter adapter, int position, WebHistoryItem item, WebHistoryHolder holder, View v) {
        ItemLongClickListener callback = adapter.getRecyclerItemLongCallback();
        if (callback != null) {
            callback.onItemLongClick(position, item, 0, holder);
        }
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public WebHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // resolves layout params.
        WebRecordingItemBinding binding = WebRecordingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        LinearLayout linearLayout = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return new WebHistoryHolder(linearLayout, binding);
    }

    /**
     * Caches the four row views once per holder, so binds only set content.
     */
    public final class WebHistoryHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        private final ScrollTextView titleView;

        private final TextView timeView;


        private final TextView hostView;

        public WebHistoryHolder(View itemView, WebRecordingItemBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView webRecordingImg = binding.webRecordingImg;
            Intrinsics.checkNotNullExpressionValue(webRecordingImg, "webRecordingImg");
            this.imageView = webRecordingImg;
            ScrollTextView scrollTextView = binding.webRecordingTitle;
            Intrinsics.checkNotNullExpressionValue(scrollTextView, "webRecordingTitle");
            this.titleView = scrollTextView;
            TextView webRecordingTime = binding.webRecordingTime;
            Intrinsics.checkNotNullExpressionValue(webRecordingTime, "webRecordingTime");
            this.timeView = webRecordingTime;
            TextView tv = binding.webRecordingHost;
            Intrinsics.checkNotNullExpressionValue(tv, "webRecordingHost");
            this.hostView = tv;
        }


        public final ImageView getImageView() {
            return this.imageView;
        }


        public final TextView getTimeView() {
            return this.timeView;
        }


        public final ScrollTextView getTitleView() {
            return this.titleView;
        }


        public final TextView getHostView() {
            return this.hostView;
        }
    }
}
