/*
 * Shows media folders as rows with a cover image and a title, one row per ImageDirectory in the
 * inherited mData list. onCreateViewHolder inflates a HistoryItemBinding row into a DirViewHolder.
 * onBindViewHolder loads the cover with Glide through mContext, writes the folder name with its
 * file count, and forwards row taps to the inherited item-click callback. A folder with no files
 * is shown blank and does not react to taps.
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
import com.sydeza.casttv.ui.HistoryItemBinding;
import com.sydeza.casttv.ui.ImageDirectory;
import com.sydeza.casttv.ui.ImageRequestOptions;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.customize.SquaredImageView;

public final class VideoDirAdapter extends RecyclerAdapter<ImageDirectory, VideoDirAdapter.DirViewHolder> {

    public VideoDirAdapter(Context context) {
        super(context);
        // The check runs after super(context), so a null context reaches the base constructor
        // before it is rejected here.
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    @Override
    public DirViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        HistoryItemBinding inflate = HistoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        LinearLayout linearLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return new DirViewHolder(linearLayout, inflate);
    }

    @Override
    public void onBindViewHolder(DirViewHolder dirViewHolder, final int i) {
        Intrinsics.checkNotNullParameter(dirViewHolder, "holder");
        final ImageDirectory imageDirectory = mData.get(i);
        // A directory with no files clears the cover, title and click listener, then returns.
        if (imageDirectory.getImages().isEmpty()) {
            // Clearing the Glide target cancels any load still running for a recycled holder and
            // removes its old cover, so an empty folder does not show another folder's image.
            Glide.with(mContext).clear(dirViewHolder.getCoverView());
            dirViewHolder.getTitleView().setText("");
            dirViewHolder.itemView.setOnClickListener(null);
            return;
        }
        // The cover is loaded with the options from ImageRequestOptions.of(30). It falls back to
        // the default_error image when loading fails and is center-cropped to fill the square
        // view.
        Glide.with(mContext).load(imageDirectory.getCover()).apply(ImageRequestOptions.of(30).error(ResourceIds2.default_error).centerCrop()).into(dirViewHolder.getCoverView());
        CharSequence name = imageDirectory.getName();
        // The title is set only for a non-empty name, for example "Camera" with 12 files gives
        // "Camera(12)". An empty or null name clears the title.
        if (name != null && name.length() > 0) {
            dirViewHolder.getTitleView().setText(imageDirectory.getName() + "(" + imageDirectory.getImages().size() + ")");
        } else {
            dirViewHolder.getTitleView().setText("");
        }
        dirViewHolder.itemView.setOnClickListener(view -> {
            RecyclerItemClickListener recyclerItemClickListener = getRecyclerItemCallback();
            if (recyclerItemClickListener != null) {
                // Both the position and the directory are the values captured at bind time, not
                // read again when the tap happens.
                recyclerItemClickListener.onItemClick(i, imageDirectory, 0, dirViewHolder);
            }
        });
    }

    /**
     * Keeps the square cover view and the title view from the binding, so each bind reuses them.
     */
    public final class DirViewHolder extends RecyclerView.ViewHolder {
        private final SquaredImageView coverView;
        private final TextView titleView;

        public DirViewHolder(View view, HistoryItemBinding historyItemBinding) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(historyItemBinding, "binding");
            SquaredImageView dirImage = historyItemBinding.dirImage;
            Intrinsics.checkNotNullExpressionValue(dirImage, "dirImage");
            this.coverView = dirImage;
            TextView dirTitle = historyItemBinding.dirTitle;
            Intrinsics.checkNotNullExpressionValue(dirTitle, "dirTitle");
            this.titleView = dirTitle;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final SquaredImageView getCoverView() {
            return this.coverView;
        }
    }
}
