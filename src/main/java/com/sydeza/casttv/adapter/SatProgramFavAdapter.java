/*
 * Lists programs as numbered titles and marks the ones whose id appears in a comma-separated
 * favourites string. onBindViewHolder reads each FavProgram from the base list, writes the number
 * and name, and checks the id against favoriteIds. It also attaches a click listener that forwards
 * the row to the base class's click callback. setFavoriteIds swaps the string and redraws every
 * row so that the marks follow it.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.FavProgram;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ItemTitleBinding;
import com.sydeza.casttv.ui.RecyclerItemClickListener;

public final class SatProgramFavAdapter extends RecyclerAdapter<FavProgram, SatProgramFavAdapter.FavViewHolder> {

    // Ids of favourite programs, each followed by a comma
    private String favoriteIds;

    /**
     * Keeps the title and favourite-mark views of one row, failing fast if the binding has either
     * one null.
     */
    public final class FavViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final ImageView favImage;

        public FavViewHolder(View itemView, ItemTitleBinding binding) {
            super(itemView);

            TextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.title = title;
            ImageView favImage = binding.favImage;
            Intrinsics.checkNotNullExpressionValue(favImage, "favImage");
            this.favImage = favImage;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final ImageView getFavImage() {
            return this.favImage;
        }
    }

    public SatProgramFavAdapter(Context context) {
        super(context);
        this.favoriteIds = "";
    }

    /**
     * Reads the callback when the row is clicked and passes the position and program captured at
     * bind time, with 0 as the third argument.
     */
    private final void onBindViewHolder$lambda$1$lambda$0(SatProgramFavAdapter satProgramFavAdapter, int i, FavProgram favProgram, FavViewHolder favViewHolder, View view) {
        RecyclerItemClickListener recyclerItemCallback = satProgramFavAdapter.getRecyclerItemCallback();
        if (recyclerItemCallback != null) {
            recyclerItemCallback.onItemClick(i, favProgram, 0, favViewHolder);
        }
    }

    public final void setFavoriteIds(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        this.favoriteIds = str;
        // A full refresh is needed because any row's mark may change with the new string.
        notifyDataSetChanged();
    }

    @Override
    public FavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        ItemTitleBinding inflate = ItemTitleBinding.inflate(from, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new FavViewHolder(root, inflate);
    }

    @Override
    public void onBindViewHolder(FavViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FavProgram favProgram = getData().get(position);
        // Numbers start at 1: the row at position 0 reads "1. " followed by the name.
        holder.getTitle().setText((position + 1) + ". " + favProgram.getName());

        // Looks for the whole id, followed by a comma, inside favoriteIds. For example, id 5 is
        // found in "3,5," but not in "15,".
        if (("," + this.favoriteIds).contains("," + favProgram.getId() + ",")) {
            holder.getFavImage().setVisibility(View.VISIBLE);
        } else {
            holder.getFavImage().setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onBindViewHolder$lambda$1$lambda$0(SatProgramFavAdapter.this, position, favProgram, holder, v));
    }
}
