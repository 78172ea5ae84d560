/*
 * Shows website shortcuts, one per WebsiteModel in the inherited mData list, each as an icon with
 * a scrolling title. onBindViewHolder picks the icon source from the model's icon string. A value
 * starting with "http" is loaded from the network, and anything else is resolved as a bundled
 * mipmap resource through StorageFileHelper. Row taps and long presses go to the inherited
 * callbacks with the position read when the gesture happens.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sydeza.casttv.client.gsonmodel.WebsiteModel;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ItemLongClickListener;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.StorageFileHelper;
import com.sydeza.casttv.ui.WebBrowserBinding2;
import com.sydeza.casttv.ui.customize.ScrollTextView;

public final class WebBrowserAdapter extends RecyclerAdapter<WebsiteModel, WebBrowserAdapter.WebViewHolder> {

    public WebBrowserAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    @Override
    public WebViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        WebBrowserBinding2 inflate = WebBrowserBinding2.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        LinearLayout linearLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return new WebViewHolder(linearLayout, inflate);
    }

    @Override
    public void onBindViewHolder(final WebViewHolder webViewHolder, final int i) {
        Intrinsics.checkNotNullParameter(webViewHolder, "holder");
        WebsiteModel websiteModel = mData.get(i);
        // A value starting with "http" also covers "https" and is treated as an address. An empty
        // value or other text, such as "ic_search", takes the resource branch. getIcon must not
        // return null, because length() is called on it first.
        if (websiteModel.getIcon().length() <= 0 || !websiteModel.getIcon().startsWith("http")) {
            // Icon is not a web address: load it as a bundled mipmap resource
            RequestManager requestManager = Glide.with(mContext);
            StorageFileHelper storageFileHelper = StorageFileHelper.INSTANCE;
            String icon = websiteModel.getIcon();
            int defaultError = ResourceIds2.default_error;
            Context context = mContext;
            Intrinsics.checkNotNullExpressionValue(context, "mContext");
            // The icon name is resolved against the "mipmap" resource type, and default_error is
            // passed to getResourceId as the fallback id. PREFER_RGB_565 asks Glide to decode at 2
            // bytes per pixel instead of 4, which drops transparency.
            requestManager.load(storageFileHelper.getResourceId(icon, "mipmap", defaultError, context)).format(DecodeFormat.PREFER_RGB_565).apply((RequestOptions.bitmapTransform(new RoundedCorners(30)).error(ResourceIds2.default_error)).centerCrop()).into(webViewHolder.getIconView());
        } else {
            // DiskCacheStrategy.ALL keeps both the downloaded image and the transformed result on
            // disk, so a rebind after scrolling can skip the network. The decode format and the
            // error image are the same as in the resource branch.
            Glide.with(mContext).load(websiteModel.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565).apply((RequestOptions.bitmapTransform(new RoundedCorners(30)).error(ResourceIds2.default_error)).centerCrop()).into(webViewHolder.getIconView());
        }
        webViewHolder.getNameView().setText(websiteModel.getTitle());
        // The position is read when the tap happens and used for both the reported position and
        // the item lookup.
        webViewHolder.itemView.setOnClickListener(view -> {
            RecyclerItemClickListener recyclerItemClickListener = getRecyclerItemCallback();
            // Reading the position at tap time means a moved row reports its current index.
            // NO_POSITION makes the tap do nothing rather than index mData with -1.
            int position = webViewHolder.getAbsoluteAdapterPosition();
            if (recyclerItemClickListener != null && position != RecyclerView.NO_POSITION) {
                recyclerItemClickListener.onItemClick(position, mData.get(position), 0, webViewHolder);
            }
        });
        // Returning true when a long-click callback handles the press consumes it, so no click is
        // delivered on release.
        webViewHolder.itemView.setOnLongClickListener(view -> {
            ItemLongClickListener itemLongClickListener = getRecyclerItemLongCallback();
            // The same tap-time position rule applies here; a press on a holder at NO_POSITION
            // returns false and is not consumed.
            int position = webViewHolder.getAbsoluteAdapterPosition();
            if (itemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                itemLongClickListener.onItemLongClick(position, mData.get(position), 0, webViewHolder);
                return true;
            }
            return false;
        });
    }

    /**
     * Holds the icon view and the scrolling name view taken from the binding.
     */
    public final class WebViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final ScrollTextView nameView;

        public WebViewHolder(View view, WebBrowserBinding2 webBrowserBinding) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(webBrowserBinding, "binding");
            ImageView webItemIcon = webBrowserBinding.webItemIcon;
            Intrinsics.checkNotNullExpressionValue(webItemIcon, "webItemIcon");
            this.iconView = webItemIcon;
            ScrollTextView scrollTextView = webBrowserBinding.webItemName;
            Intrinsics.checkNotNullExpressionValue(scrollTextView, "webItemName");
            this.nameView = scrollTextView;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final ScrollTextView getNameView() {
            return this.nameView;
        }
    }
}
