/*
 * Shows image folders as a grid or list of tiles, each with a cover thumbnail and the folder name
 * followed by its image count. Rows read ImageDirectory entries from mData. Glide loads the cover
 * when the folder has images and clears the tile otherwise. Taps pass the bound folder to the base
 * adapter's click callback.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.customize.SquaredImageView;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.bumptech.glide.load.DecodeFormat;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.ImageDirectory;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ImageRequestOptions;
import com.sydeza.casttv.ui.HistoryItemBinding;

public final class ImageDirAdapter extends RecyclerAdapter<ImageDirectory, ImageDirAdapter.DirViewHolder> {
    public ImageDirAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Holds the square thumbnail and title views from a HistoryItemBinding; getThumb returns the
     * image field.
     */
    public final class DirViewHolder extends RecyclerView.ViewHolder {
        private final SquaredImageView image;
        private final TextView title;

        public DirViewHolder(View itemView, HistoryItemBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            SquaredImageView dirImage = binding.dirImage;
            Intrinsics.checkNotNullExpressionValue(dirImage, "dirImage");
            this.image = dirImage;
            TextView dirTitle = binding.dirTitle;
            Intrinsics.checkNotNullExpressionValue(dirTitle, "dirTitle");
            this.title = dirTitle;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final SquaredImageView getThumb() {
            return this.image;
        }
    }

    @Override
    public DirViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        HistoryItemBinding binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        LinearLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new DirViewHolder(root, binding);
    }

    @Override
    public void onBindViewHolder(final DirViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ImageDirectory imageDir = this.mData.get(position);
        if (!imageDir.getImages().isEmpty()) {
            // The cover is decoded as RGB_565, which uses half the memory of ARGB_8888 and drops
            // alpha. The options object from ImageRequestOptions shows the default_error drawable
            // if loading fails.
            com.bumptech.glide.Glide.with(this.mContext).load(imageDir.getCover()).format(DecodeFormat.PREFER_RGB_565).apply(((ImageRequestOptions) ImageRequestOptions.create(30).error(ResourceIds2.default_error)).build()).into(holder.getThumb());
        } else {
            // Clearing the Glide request on a recycled tile stops a pending load for an earlier
            // folder from filling this tile later. Setting a null drawable then removes any cover
            // that was already shown.
            com.bumptech.glide.Glide.with(this.mContext).clear(holder.getThumb());
            holder.getThumb().setImageDrawable(null);
        }
        // The title is written only for a non-null, non-empty name; otherwise it is cleared. The count comes from
        // getImages().size(), so 12 images give "(12)".
        if (imageDir.getName() != null && imageDir.getName().length() > 0) {
            holder.getTitle().setText(imageDir.getName() + "(" + imageDir.getImages().size() + ")");
        } else {
            holder.getTitle().setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerItemClickListener recyclerItemCallback = ImageDirAdapter.this.getRecyclerItemCallback();
                if (recyclerItemCallback != null) {
                    // The folder object is the one captured at bind time, not looked up again from
                    // mData, so the callback gets the same folder this row shows.
                    recyclerItemCallback.onItemClick(holder.getAbsoluteAdapterPosition(), imageDir, 0, holder);
                }
            }
        });
    }
}
