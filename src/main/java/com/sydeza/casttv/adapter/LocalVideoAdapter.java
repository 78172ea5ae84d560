/*
 * Shows local video files in a RecyclerView list, one row per MediaFile in the base
 * RecyclerAdapter's list. onCreateViewHolder inflates VideoListItemBinding, and VideoViewHolder
 * keeps its four views. onBindViewHolder fills those views from the row's MediaFile and sets a
 * click listener that hands the row to the click callback stored on the base class. No state lives
 * here beyond the base class's list, context and callbacks.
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
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ImageRequestOptions;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.VideoListItemBinding;
import com.sydeza.casttv.ui.customize.ScrollTextView;
import com.sydeza.casttv.ui.customize.SquaredImageView;
import com.sydeza.casttv.utils.media.MediaFile;

public final class LocalVideoAdapter extends RecyclerAdapter<MediaFile, LocalVideoAdapter.VideoViewHolder> {

    /**
     * Keeps the four views of one row so each bind reuses them; the constructor fails fast if the
     * binding has any of them null.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        private final SquaredImageView image;
        private final ImageView previewVideoPlay;
        private final TextView videoDuration;
        private final ScrollTextView videoName;

        public VideoViewHolder(View itemView, VideoListItemBinding binding) {
            super(itemView);

            SquaredImageView image = binding.image;
            Intrinsics.checkNotNullExpressionValue(image, "image");
            this.image = image;
            ImageView previewVideoPlay = binding.previewVideoPlay;
            Intrinsics.checkNotNullExpressionValue(previewVideoPlay, "previewVideoPlay");
            this.previewVideoPlay = previewVideoPlay;
            TextView videoDuration = binding.videoDuration;
            Intrinsics.checkNotNullExpressionValue(videoDuration, "videoDuration");
            this.videoDuration = videoDuration;
            ScrollTextView scrollTextView = binding.videoName;
            Intrinsics.checkNotNullExpressionValue(scrollTextView, "videoName");
            this.videoName = scrollTextView;
        }

        public final SquaredImageView getImage() {
            return this.image;
        }

        public final ScrollTextView getVideoName() {
            return this.videoName;
        }

        public final ImageView getPreviewVideoPlay() {
            return this.previewVideoPlay;
        }

        public final TextView getVideoDuration() {
            return this.videoDuration;
        }
    }

    public LocalVideoAdapter(Context context) {
        super(context);
        // The check runs after super(context) has already stored the context, so a null context is
        // rejected only once the base constructor has run.
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    /**
     * Click target for a row: it reads the callback at click time, so a callback set after binding
     * still gets clicks, and it passes the position captured at bind time with 0 as the third
     * argument.
     */
    private final void onBindViewHolder$lambda$1$lambda$0(LocalVideoAdapter localVideoAdapter, int i, MediaFile mediaFile, VideoViewHolder videoViewHolder, View view) {
        RecyclerItemClickListener recyclerItemCallback = localVideoAdapter.getRecyclerItemCallback();
        if (recyclerItemCallback != null) {
            recyclerItemCallback.onItemClick(i, mediaFile, 0, videoViewHolder);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row view itself; the parent is
        // passed only so the root's layout parameters are resolved.
        VideoListItemBinding inflate = VideoListItemBinding.inflate(from, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        LinearLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new VideoViewHolder(root, inflate);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        MediaFile mediaFile = getData().get(position);

        // Null entries in the list are skipped, so nothing in the row is bound for them.
        if (mediaFile == null) {
            return;
        }

        // The thumbnail comes from the file path itself, loaded by Glide into the square image
        // view with options built by ImageRequestOptions.
        if (String.valueOf(mediaFile.getPath()).length() > 0) {
            Glide.with(this.mContext).load(mediaFile.getPath()).apply(((ImageRequestOptions) ImageRequestOptions.create(30).error(ResourceIds2.default_error)).build()).into(holder.getImage());
        }
        holder.getPreviewVideoPlay().setVisibility(View.VISIBLE);

        // The duration is unboxed to an int before AppUtils.formatDuration turns it into the label
        // text.
        holder.getVideoDuration().setText(AppUtils.formatDuration(mediaFile.getDuration().intValue()));

        holder.getVideoName().setText(mediaFile.getName());

        // A new listener replaces the old one on each bind, so a recycled row never keeps the
        // previous item's click target.
        holder.itemView.setOnClickListener(v -> onBindViewHolder$lambda$1$lambda$0(LocalVideoAdapter.this, position, mediaFile, holder, v));
    }
}
