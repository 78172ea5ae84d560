/*
 * Lists local audio files, showing each one's name, formatted duration and artist, and forwards
 * taps to the base adapter's click callback. onBindViewHolder reads the MediaFile at the position
 * from mData and fills the holder's three views. It attaches the tap listener only for non-null
 * entries. The tap handler passes the bind-time position as the index and the item at the holder's
 * current position as the data.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.customize.ScrollTextView;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.AudioItemBinding;
import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.utils.media.MediaFile;

public final class LocalAudioAdapter extends RecyclerAdapter<MediaFile, LocalAudioAdapter.AudioViewHolder> {

    /**
     * Caches the scrolling name view, the duration view and the artist view from an
     * AudioItemBinding.
     */
    public final class AudioViewHolder extends RecyclerView.ViewHolder {
        private final TextView artist;
        private final ScrollTextView name;
        private final TextView time;

        public AudioViewHolder(View itemView, AudioItemBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");

            ScrollTextView scrollTextView = binding.fmAudioItemName;
            Intrinsics.checkNotNullExpressionValue(scrollTextView, "fmAudioItemName");
            this.name = scrollTextView;
            TextView fmAudioItemTime = binding.fmAudioItemTime;
            Intrinsics.checkNotNullExpressionValue(fmAudioItemTime, "fmAudioItemTime");
            this.time = fmAudioItemTime;
            TextView fmAudioItemArtist = binding.fmAudioItemArtist;
            Intrinsics.checkNotNullExpressionValue(fmAudioItemArtist, "fmAudioItemArtist");
            this.artist = fmAudioItemArtist;
        }

        public final TextView getArtistView() {
            return this.artist;
        }

        public final ScrollTextView getNameView() {
            return this.name;
        }

        public final TextView getTimeView() {
            return this.time;
        }
    }

    public LocalAudioAdapter(Context context) {
        super(context);
        // This runs after super(context), so a null context has already reached the base
        // constructor before the check.
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        AudioItemBinding binding = AudioItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        RelativeLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new AudioViewHolder(root, binding);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MediaFile data = this.mData.get(position);
        // A null entry leaves the recycled row's old text and listener in place, because nothing
        // is reset in that case.
        if (data != null) {
            holder.getNameView().setText(data.getName());
            TextView timeView = holder.getTimeView();
            Long duration = data.getDuration();
            // A null duration throws here, so every non-null audio entry needs a duration.
            Intrinsics.checkNotNull(duration);
            // intValue keeps only the low 32 bits of the long duration; values above
            // Integer.MAX_VALUE wrap before AppUtils.formatDuration sees them.
            timeView.setText(AppUtils.formatDuration(duration.intValue()));
            holder.getArtistView().setText(data.getArtist());
            holder.itemView.setOnClickListener(v -> {
                dispatchItemClick(this, position, (AudioViewHolder) holder, v);
            });
        }
    }

    /**
     * Dispatches only when a callback is set and the holder still has an adapter position. The
     * first argument is the bind-time position, while the item comes from the current one.
     */
    private static final void dispatchItemClick(LocalAudioAdapter adapter, int position, AudioViewHolder holder, View view) {
        RecyclerItemClickListener recyclerItemCallback = adapter.getRecyclerItemCallback();
        int currentPosition = holder.getAbsoluteAdapterPosition();
        if (recyclerItemCallback != null && currentPosition != RecyclerView.NO_POSITION) {
            recyclerItemCallback.onItemClick(position, adapter.mData.get(currentPosition), 0, holder);
        }
    }

}
