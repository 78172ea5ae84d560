/*
 * Shows media previews, one per MediaFile in the inherited mData list, each with a preview image
 * and a play button. onCreateViewHolder inflates a VideoPreviewBinding row into a
 * PreviewViewHolder. onBindViewHolder loads the file's path into the preview with Glide. Taps are
 * taken only on the play button, not the whole row, and go to the inherited item-click callback.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ImageRequestOptions;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.VideoPreviewBinding;
import com.sydeza.casttv.utils.media.MediaFile;

public final class VideoPreviewAdapter extends RecyclerAdapter<MediaFile, VideoPreviewAdapter.PreviewViewHolder> {

    public VideoPreviewAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        VideoPreviewBinding inflate = VideoPreviewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        RelativeLayout relativeLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "getRoot(...)");
        return new PreviewViewHolder(relativeLayout, inflate);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder previewViewHolder, final int i) {
        Intrinsics.checkNotNullParameter(previewViewHolder, "holder");
        MediaFile mediaFile = mData.get(i);
        // A null entry returns before any view of the holder is touched.
        if (mediaFile == null) {
            return;
        }
        // String.valueOf turns a null path into the text "null", which is not empty, so only an
        // empty path string skips the image load.
        if (String.valueOf(mediaFile.getPath()).length() > 0) {
            Glide.with(mContext).load(mediaFile.getPath()).apply(ImageRequestOptions.of(30).error(ResourceIds2.default_error).fitCenter()).into(previewViewHolder.getPreviewView());
        }
        // The play button is made visible on every bind, whether or not an image load was started.
        previewViewHolder.getPlayView().setVisibility(View.VISIBLE);

        previewViewHolder.getPlayView().setOnClickListener(view -> {
            // The position is read when the tap happens, so a row that has moved reports its
            // current index. NO_POSITION, which the holder returns while it has no valid adapter
            // position, makes the tap do nothing.
            int position = previewViewHolder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            RecyclerItemClickListener recyclerItemClickListener = getRecyclerItemCallback();
            if (recyclerItemClickListener != null) {
                // The item is fetched with that same current position, so the reported position
                // and item belong together.
                recyclerItemClickListener.onItemClick(position, mData.get(position), 0, previewViewHolder);
            }
        });
    }

    /**
     * Holds the preview image view and the play button view taken from the binding.
     */
    public final class PreviewViewHolder extends RecyclerView.ViewHolder {

        private final ImageView previewView;
        private final ImageView playView;

        public PreviewViewHolder(View view, VideoPreviewBinding videoPreviewBinding) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(videoPreviewBinding, "binding");
            ImageView imagePreview = videoPreviewBinding.imagePreview;
            Intrinsics.checkNotNullExpressionValue(imagePreview, "imagePreview");
            this.previewView = imagePreview;
            ImageView playImage = videoPreviewBinding.previewVideoPlay;
            Intrinsics.checkNotNullExpressionValue(playImage, "previewVideoPlay");
            this.playView = playImage;
        }

        public final ImageView getPreviewView() {
            return previewView;
        }

        public final ImageView getPlayView() {
            return playView;
        }
    }
}
