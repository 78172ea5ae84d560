/*
 * Shows ContentItem entries in two kinds of row, chosen by the item's file type. Type 1 uses
 * ItemDlnaBinding in a ContentDlnaViewHolder and loads the item's first resource value as a 60dp
 * square thumbnail. Every other type uses ItemCamBinding in a ContentViewHolder, with an icon
 * picked by type and the IP line hidden. Both kinds show the container title for containers and
 * the item title otherwise. Taps go to the RecyclerItemClickListener from getRecyclerItemCallback.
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.sydeza.casttv.ui.DensityUtils;
import com.sydeza.casttv.ui.ItemDlnaBinding;
import com.sydeza.casttv.ui.ItemCamBinding;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.upnp.mediabrowser.ContentItem;

import org.jupnp.support.model.DIDLObject;

/**
 * The holder type is the generic RecyclerView.ViewHolder, because onCreateViewHolder returns one
 * of two holder classes.
 */
public final class ContentListAdapter extends RecyclerAdapter<ContentItem, RecyclerView.ViewHolder> {

    /**
     * The generic row, holding the icon, name and IP views of ItemCamBinding.
     */
    public final class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView ip;

        public ContentViewHolder(View itemView, ItemCamBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView camItemIcon = binding.camItemIcon;
            Intrinsics.checkNotNullExpressionValue(camItemIcon, "camItemIcon");
            this.icon = camItemIcon;
            TextView camItemName = binding.camItemName;
            Intrinsics.checkNotNullExpressionValue(camItemName, "camItemName");
            this.name = camItemName;
            TextView camItemIp = binding.camItemIp;
            Intrinsics.checkNotNullExpressionValue(camItemIp, "camItemIp");
            this.ip = camItemIp;
        }

        public final ImageView getIcon() {
            return icon;
        }

        public final TextView getIp() {
            return ip;
        }

        public final TextView getName() {
            return name;
        }
    }

    /**
     * The thumbnail row: an image view plus the name view from ItemDlnaBinding, with no IP field.
     */
    public final class ContentDlnaViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        public ContentDlnaViewHolder(View itemView, ItemDlnaBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView dlnaPicItemIcon = binding.dlnaPicItemIcon;
            Intrinsics.checkNotNullExpressionValue(dlnaPicItemIcon, "dlnaPicItemIcon");
            this.icon = dlnaPicItemIcon;
            TextView camItemName = binding.camItemName;
            Intrinsics.checkNotNullExpressionValue(camItemName, "camItemName");
            this.name = camItemName;
        }

        public final ImageView getIcon() {
            return icon;
        }

        public final TextView getName() {
            return name;
        }
    }

    public ContentListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The file type doubles as the view type, so it decides the layout in onCreateViewHolder;
        // for example, an item of type 2 gets a ContentViewHolder.
        return this.mData.get(position).getFiletype();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ContentItem remoteItem = this.mData.get(position);
        // Branches on the holder class instead of the view type; the two agree because the holder
        // class was chosen from the same file type.
        if (holder instanceof ContentDlnaViewHolder) {
            RequestManager requestManager = Glide.with(this.mContext);
            DIDLObject item = remoteItem.getItem();
            // Passes null to Glide when the item or its first resource is missing. RGB_565 uses 2
            // bytes per pixel instead of ARGB_8888's 4, and override decodes at 60dp square in
            // pixels, for example 180 by 180 at density 3.
            requestManager.load(item != null && item.getFirstResource() != null ? item.getFirstResource().getValue() : null).format(DecodeFormat.PREFER_RGB_565).override(DensityUtils.INSTANCE.dp2px(this.mContext, 60.0f), DensityUtils.INSTANCE.dp2px(this.mContext, 60.0f)).into(((ContentDlnaViewHolder) holder).getIcon());
            // A container row reads only getContainer and an item row reads only getItem, so the
            // other of the two is never touched.
            if (remoteItem.isContainer()) {
                ((ContentDlnaViewHolder) holder).getName().setText(remoteItem.getContainer().getTitle());
            } else {
                ((ContentDlnaViewHolder) holder).getName().setText(remoteItem.getItem().getTitle());
            }
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).getIp().setVisibility(View.GONE);
            // Picks the icon by file type: 0 loads the audio drawable, 1 loads the item's first
            // resource value, 2 loads the video drawable, and any other value loads the folder
            // drawable.
            switch (remoteItem.getFiletype()) {
                case 0:
                    Glide.with(this.mContext).load(ResourceIds2.item_audio).format(DecodeFormat.PREFER_RGB_565).into(((ContentViewHolder) holder).getIcon());
                    break;
                case 1:
                    Glide.with(this.mContext).load(remoteItem.getItem().getFirstResource().getValue()).format(DecodeFormat.PREFER_RGB_565).into(((ContentViewHolder) holder).getIcon());
                    break;
                case 2:
                    Glide.with(this.mContext).load(ResourceIds2.item_video).format(DecodeFormat.PREFER_RGB_565).into(((ContentViewHolder) holder).getIcon());
                    break;
                default:
                    Glide.with(this.mContext).load(ResourceIds2.item_folder).format(DecodeFormat.PREFER_RGB_565).into(((ContentViewHolder) holder).getIcon());
                    break;
            }
            // Same title rule as the thumbnail branch: the container title for containers, the
            // item title otherwise.
            if (remoteItem.isContainer()) {
                ((ContentViewHolder) holder).getName().setText(remoteItem.getContainer().getTitle());
            } else {
                ((ContentViewHolder) holder).getName().setText(remoteItem.getItem().getTitle());
            }
        }
        // Set on every bind for both row kinds, so a recycled holder always reports its current
        // item; a null callback makes the tap a no-op.
        holder.itemView.setOnClickListener(v -> {
            RecyclerItemClickListener callback = ContentListAdapter.this.getRecyclerItemCallback();
            if (callback != null) {
                callback.onItemClick(holder.getAbsoluteAdapterPosition(), mData.get(position), 0, holder);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is the file type from getItemViewType, so only type 1 gets the thumbnail
        // layout, and every other value, including unknown ones, gets the generic row.
        if (viewType == 1) {
            ItemDlnaBinding binding = ItemDlnaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            LinearLayout root = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            holder = new ContentDlnaViewHolder(root, binding);
        } else {
            ItemCamBinding binding = ItemCamBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            LinearLayout root = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            holder = new ContentViewHolder(root, binding);
        }
        return holder;
    }
}
