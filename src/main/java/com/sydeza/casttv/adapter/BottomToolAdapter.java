/*
 * RecyclerView adapter for bottom tool items, built on RecyclerAdapter with an untyped Object data
 * list. onCreateViewHolder inflates ItemBottomToolBinding and wraps its root LinearLayout in a
 * BottomToolViewHolder, which keeps the squared image and the title views taken from the binding.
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
import com.sydeza.casttv.ui.ItemBottomToolBinding;
import com.sydeza.casttv.ui.customize.SquaredImageView;

import kotlin.jvm.internal.Intrinsics;

public final class BottomToolAdapter extends RecyclerAdapter<Object, BottomToolAdapter.BottomToolViewHolder> {

    public BottomToolAdapter(Context context) {
        super(context);
    }

    /**
     * Caches the two views from the binding, so binding a row needs no further view lookups.
     */
    public final class BottomToolViewHolder extends RecyclerView.ViewHolder {
        private final SquaredImageView image;
        private final TextView title;

        public BottomToolViewHolder(View itemView, ItemBottomToolBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            SquaredImageView bottomImage = binding.bottomImage;
            Intrinsics.checkNotNullExpressionValue(bottomImage, "bottomImage");
            this.image = bottomImage;
            TextView bottomTitle = binding.bottomTitle;
            Intrinsics.checkNotNullExpressionValue(bottomTitle, "bottomTitle");
            this.title = bottomTitle;
        }
    }

    @Override
    public void onBindViewHolder(BottomToolViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Glide.with(this.mContext);
        Intrinsics.checkNotNull(this.mData.get(position));
        throw null;
    }

    @Override
    public BottomToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates against the parent so the row gets its layout params, with attachToRoot false
        // because RecyclerView adds the row itself.
        ItemBottomToolBinding inflate = ItemBottomToolBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        LinearLayout linearLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        // The root LinearLayout becomes itemView, and the binding supplies the child views.
        return new BottomToolViewHolder(linearLayout, inflate);
    }
}
