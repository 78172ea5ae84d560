/*
 * Shows local images as square thumbnails and forwards taps on them to the base adapter's click
 * callback. Each bind reads the MediaFile at the position from mData. When it has a non-empty
 * path, Glide loads that path into the holder's SquaredImageView, and the bind-time position and
 * model are captured for the click handler.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.customize.SquareFrameLayout;
import com.sydeza.casttv.ui.customize.SquaredImageView;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ImageItemBinding;
import com.sydeza.casttv.ui.ResourceIds2;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ImageRequestOptions;
import com.sydeza.casttv.utils.media.MediaFile;

public final class LocalImageAdapter extends RecyclerAdapter<MediaFile, LocalImageAdapter.ImageViewHolder> {
    public LocalImageAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Keeps the single SquaredImageView from an ImageItemBinding, so each cell has one image and
     * no text.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        private final SquaredImageView image;

        public ImageViewHolder(View itemView, ImageItemBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            SquaredImageView image = binding.image;
            Intrinsics.checkNotNullExpressionValue(image, "image");
            this.image = image;
        }

        public final SquaredImageView getImageView() {
            return this.image;
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ImageItemBinding binding = ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        SquareFrameLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new ImageViewHolder(root, binding);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final MediaFile model = this.mData.get(position);
        // A null model or an empty path skips both the load and the listener, so that cell neither
        // reloads nor gets a new tap handler.
        if (model != null && String.valueOf(model.getPath()).length() > 0) {
            // ImageRequestOptions supplies the request options, with default_error shown when
            // loading fails; unlike the folder and preview adapters, no decode format is set here.
            com.bumptech.glide.Glide.with(this.mContext).load(model.getPath()).apply(((ImageRequestOptions) ImageRequestOptions.create(30).error(ResourceIds2.default_error)).build()).into(holder.getImageView());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerItemClickListener recyclerItemCallback = LocalImageAdapter.this.getRecyclerItemCallback();
                    if (recyclerItemCallback != null) {
                        // Position and model are the values captured at bind time and are not
                        // rechecked against the holder's current position.
                        recyclerItemCallback.onItemClick(position, model, 0, holder);
                    }
                }
            });
        }
    }
}
