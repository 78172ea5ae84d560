/*
 * Adapter for a list of untyped entries drawn with the audio item layout, using its name, time and
 * image views. onCreateViewHolder inflates an AudioItemBinding and keeps three of its views in an
 * M3u8ViewHolder. onBindViewHolder passes the entry at the position to CallbackHelper.accept and
 * loads the item_folder resource into the row's icon through Glide.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.customize.ScrollTextView;
import com.sydeza.casttv.ui.CallbackHelper;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.Intrinsics;
import com.sydeza.casttv.ui.AudioItemBinding;

/**
 * The element type is Object, so nothing in this class depends on what the entries are.
 */
public final class LocalM3u8Adapter extends RecyclerAdapter<Object, LocalM3u8Adapter.M3u8ViewHolder> {
    public LocalM3u8Adapter(Context mContext) {
        super(mContext);
    }

    /**
     * Reuses the audio row layout, taking its img view as the icon. Only the icon and name views
     * have getters; time is stored without one.
     */
    public final class M3u8ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final ScrollTextView name;
        private final TextView time;

        public M3u8ViewHolder(View itemView, AudioItemBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            ScrollTextView scrollTextView = binding.fmAudioItemName;
            Intrinsics.checkNotNullExpressionValue(scrollTextView, "fmAudioItemName");
            this.name = scrollTextView;
            TextView textView = binding.fmAudioItemTime;
            Intrinsics.checkNotNullExpressionValue(textView, "fmAudioItemTime");
            this.time = textView;
            ImageView imageView = binding.img;
            Intrinsics.checkNotNullExpressionValue(imageView, "img");
            this.icon = imageView;
        }

        public final ImageView getIconView() {
            return this.icon;
        }

        public final ScrollTextView getNameView() {
            return this.name;
        }
    }

    @Override
    public M3u8ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        AudioItemBinding binding = AudioItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        RelativeLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new M3u8ViewHolder(root, binding);
    }

    @Override
    public void onBindViewHolder(M3u8ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CallbackHelper.accept(this.mData.get(position));
        // The icon is a fixed folder drawable loaded through Glide rather than from the entry, so
        // every row shows the same image.
        com.bumptech.glide.Glide.with(this.mContext).load(ResourceIds2.item_folder).into(holder.getIconView());
        holder.getNameView();
        throw null;
    }
}
