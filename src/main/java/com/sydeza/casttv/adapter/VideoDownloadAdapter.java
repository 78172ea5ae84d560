/*
 * Lists video download tasks, one row per VideoTaskItem in the inherited mData list, each showing
 * the task title and a state line. onBindViewHolder writes the title and lets updateStateText turn
 * the numeric task state into a localized string. It also forwards taps and long presses to the
 * inherited callbacks. updateItem takes progress updates: it swaps a changed task into a list
 * owned by the caller and hands that whole list to the base class through setData.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.AppLog;
import com.sydeza.casttv.ui.ItemLongClickListener;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.StringResources;
import com.sydeza.casttv.ui.VideoDownloadBinding;
import com.sydeza.casttv.ui.customize.ScrollTextView;
import com.sydeza.videodownload.model.VideoTaskItem;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class VideoDownloadAdapter extends RecyclerAdapter<VideoTaskItem, VideoDownloadAdapter.DownloadViewHolder> {

    public VideoDownloadAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        VideoDownloadBinding inflate = VideoDownloadBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ConstraintLayout constraintLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return new DownloadViewHolder(constraintLayout, inflate);
    }

    @Override
    public void onBindViewHolder(final DownloadViewHolder downloadViewHolder, final int i) {
        Intrinsics.checkNotNullParameter(downloadViewHolder, "holder");
        final VideoTaskItem videoTaskItem = mData.get(i);
        // Logs the full task on every bind, so each rebind during progress updates adds a debug
        // line.
        AppLog.debug("VideoDownloadAdapter", videoTaskItem.toString());
        downloadViewHolder.getTitleView().setText(videoTaskItem.getTitle());
        TextView stateView = downloadViewHolder.getStateView();
        // Throws if the entry taken from mData is null, before updateStateText reads its state.
        Intrinsics.checkNotNull(videoTaskItem);
        updateStateText(stateView, videoTaskItem);
        downloadViewHolder.itemView.setOnClickListener(view -> {
            RecyclerItemClickListener recyclerItemClickListener = getRecyclerItemCallback();
            if (recyclerItemClickListener != null) {
                // The position and the task are both the values captured at bind time.
                recyclerItemClickListener.onItemClick(i, videoTaskItem, 0, downloadViewHolder);
            }
        });
        // The long press is consumed only when a long-click callback handles it; otherwise it is
        // left unconsumed, so the view may still deliver a click when the finger lifts.
        downloadViewHolder.itemView.setOnLongClickListener(view -> {
            ItemLongClickListener itemLongClickListener = getRecyclerItemLongCallback();
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(i, videoTaskItem, 0, downloadViewHolder);
                return true;
            }
            return false;
        });
    }

    /**
     * Maps task state codes to text. The codes -1 and 1 show the waiting string, and 2, 3 and 7
     * show progress. Code 5 shows the completed total and 6 shows the error string. Code 0 and any
     * code not listed, such as 4, fall through to the not-downloaded string.
     */
    private final void updateStateText(TextView textView, VideoTaskItem taskItem) {
        switch (taskItem.getTaskState()) {
            case -1:
            case 1:
                textView.setText(mContext.getResources().getString(StringResources.waiting));
                return;
            case 0:
            default:
                textView.setText(mContext.getResources().getString(StringResources.not_downloaded));
                return;
            case 2:
            case 3:
            case 7:
                String string = mContext.getResources().getString(StringResources.downloading);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The downloading template gets three arguments in this order: downloaded size,
                // total size and speed. Its placeholders must match that count and order, because
                // String.format throws when a placeholder asks for a missing argument or an
                // incompatible type.
                String format = String.format(string, Arrays.copyOf(new Object[]{taskItem.getDownloadSize(), taskItem.getTotalSize(), taskItem.getSpeed()}, 3));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                textView.setText(format);
                return;
            case 5:
                String totalTemplate = mContext.getResources().getString(StringResources.download_completed_total_size);
                Intrinsics.checkNotNullExpressionValue(totalTemplate, "getString(...)");
                // The completed template gets one argument, the total size, so it must hold
                // exactly one placeholder that fits that value.
                String totalText = String.format(totalTemplate, Arrays.copyOf(new Object[]{taskItem.getTotalSize()}, 1));
                Intrinsics.checkNotNullExpressionValue(totalText, "format(...)");
                textView.setText(totalText);
                return;
            case 6:
                textView.setText(mContext.getResources().getString(StringResources.download_error));
                return;
        }
    }

    /**
     * Replaces every entry of items that equals item, then resets the adapter data to items. With
     * no match, items is still passed to setData unchanged.
     */
    public final void updateItem(ArrayList<VideoTaskItem> arrayList, VideoTaskItem taskItem) {
        Intrinsics.checkNotNullParameter(arrayList, "items");
        Intrinsics.checkNotNullParameter(taskItem, "item");
        int size = arrayList.size();
        // Matching relies on VideoTaskItem.equals, so the incoming object replaces every stored
        // entry it considers equal, which can be more than one.
        for (int i = 0; i < size; i++) {
            if (arrayList.get(i).equals(taskItem)) {
                arrayList.set(i, taskItem);
            }
        }
        // The caller's own list, now changed in place, is what setData receives. The caller and
        // the adapter therefore work with the same list object.
        setData(arrayList);
    }

    /**
     * Holds the scrolling title view and the state text view taken from the binding.
     */
    public final class DownloadViewHolder extends RecyclerView.ViewHolder {
        private final ScrollTextView titleView;
        private final TextView stateView;

        public DownloadViewHolder(View view, VideoDownloadBinding videoDownloadBinding) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(videoDownloadBinding, "binding");
            ScrollTextView scrollTextView = videoDownloadBinding.itemVideoDownloadTitle;
            Intrinsics.checkNotNullExpressionValue(scrollTextView, "itemVideoDownloadTitle");
            this.titleView = scrollTextView;
            TextView itemVideoDownloadState = videoDownloadBinding.itemVideoDownloadState;
            Intrinsics.checkNotNullExpressionValue(itemVideoDownloadState, "itemVideoDownloadState");
            this.stateView = itemVideoDownloadState;
        }

        public final ScrollTextView getTitleView() {
            return this.titleView;
        }

        public final TextView getStateView() {
            return this.stateView;
        }
    }
}
