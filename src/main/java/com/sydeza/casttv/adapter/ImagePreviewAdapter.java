/*
 * Pages through full-size image previews, with one PhotoView per MediaFile in mData.
 * onCreateViewHolder inflates an ImagePreviewItemBinding, and onBindViewHolder asks Glide to load
 * the file's path into that PhotoView. Rows have no click handling.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.bumptech.glide.load.DecodeFormat;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ImagePreviewItemBinding;
import com.sydeza.casttv.utils.media.MediaFile;

public final class ImagePreviewAdapter extends RecyclerAdapter<MediaFile, ImagePreviewAdapter.PreviewViewHolder> {
    public ImagePreviewAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Static holder, since it needs no reference to the adapter; it only keeps the PhotoView from
     * the binding.
     */
    public static final class PreviewViewHolder extends RecyclerView.ViewHolder {
        private final PhotoView preview;

        public PreviewViewHolder(View itemView, ImagePreviewItemBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            PhotoView photoView = binding.imagePreview;
            Intrinsics.checkNotNullExpressionValue(photoView, "imagePreview");
            this.preview = photoView;
        }

        public final PhotoView getPreview() {
            return this.preview;
        }
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ImagePreviewItemBinding binding = ImagePreviewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        FrameLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new PreviewViewHolder(root, binding);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MediaFile imageItem = this.mData.get(position);
        // A missing item or an empty path returns early, leaving the view as it was and starting
        // no load.
        if (imageItem == null || String.valueOf(imageItem.getPath()).length() <= 0) {
            return;
        }
        // RGB_565 decoding halves the memory per pixel compared with ARGB_8888, which counts for
        // full-screen images; there is no error placeholder, so a failed load shows nothing new.
        com.bumptech.glide.Glide.with(this.mContext).load(imageItem.getPath()).format(DecodeFormat.PREFER_RGB_565).into(holder.getPreview());
    }
}
