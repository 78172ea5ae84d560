/*
 * Shows favourite entries in a RecyclerView, one row per FavItem held in the inherited mData list.
 * onCreateViewHolder inflates a SutraFavBinding row and wraps its text, divider and icon views in
 * a FavViewHolder, and onBindViewHolder fills them from the item at the bound position. It also
 * wires two taps: a tap on the row goes to the inherited item-click callback, while a tap on the
 * icon goes to the FavToggleListener given to setToggleListener. Both listeners are read when the
 * tap happens, so they can be set before or after rows are bound.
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

import com.sydeza.casttv.ui.FavItem;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.SutraFavBinding;

public final class SutraFavAdapter extends RecyclerAdapter<FavItem, SutraFavAdapter.FavViewHolder> {

    /**
     * Optional receiver of icon taps; it stays null until setToggleListener is called, and until
     * then icon taps do nothing.
     */
    private FavToggleListener toggleListener;

    public SutraFavAdapter(Context context) {
        super(context);
    }

    /**
     * Passing null throws, so once a listener is set it can be replaced by another but not cleared
     * back to null.
     */
    public final void setToggleListener(FavToggleListener favToggleListener) {
        Intrinsics.checkNotNullParameter(favToggleListener, "listener");
        this.toggleListener = favToggleListener;
    }

    @Override
    public FavViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SutraFavBinding inflate = SutraFavBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ConstraintLayout constraintLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return new FavViewHolder(constraintLayout, inflate);
    }

    @Override
    public void onBindViewHolder(FavViewHolder favViewHolder, final int i) {
        Intrinsics.checkNotNullParameter(favViewHolder, "holder");
        FavItem item = mData.get(i);
        favViewHolder.getContentView().setText(item.getContent());
        // The icon is shown selected only when favState is exactly 1; any other value, such as 0
        // or 2, shows it unselected.
        favViewHolder.getIconView().setSelected(item.getFavState() == 1);

        // Only the last row hides its divider, and INVISIBLE keeps its space so every row has the
        // same height; with five items only position 4 hides it. The else branch is needed because
        // a holder recycled from the last row would otherwise keep its divider hidden.
        if (i == mData.size() - 1) {
            favViewHolder.getSplitLineView().setVisibility(View.INVISIBLE);
        } else {
            favViewHolder.getSplitLineView().setVisibility(View.VISIBLE);
        }

        favViewHolder.itemView.setOnClickListener(view -> {
            RecyclerItemClickListener recyclerItemClickListener = getRecyclerItemCallback();
            if (recyclerItemClickListener != null) {
                // The reported position is read when the tap happens, while the item is taken with
                // the position captured at bind time.
                recyclerItemClickListener.onItemClick(favViewHolder.getAbsoluteAdapterPosition(), mData.get(i), 0, favViewHolder);
            }
        });

        favViewHolder.getIconView().setOnClickListener(view -> {
            FavToggleListener favToggleListener = toggleListener;
            if (favToggleListener != null) {
                // Unlike the row click, both the position and the item here use the position
                // captured at bind time.
                favToggleListener.onToggle(i, mData.get(i));
            }
        });
    }

    public interface FavToggleListener {
        void onToggle(int position, FavItem sutra);
    }

    /**
     * Takes the row's text, divider and icon views from the binding once, so later binds reuse
     * them without looking them up again.
     */
    public final class FavViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;
        private final View splitLineView;
        private final ImageView iconView;

        public FavViewHolder(View view, SutraFavBinding sutraFavBinding) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(sutraFavBinding, "binding");
            TextView sutraFavContent = sutraFavBinding.sutraFavContent;
            Intrinsics.checkNotNullExpressionValue(sutraFavContent, "sutraFavContent");
            this.contentView = sutraFavContent;
            View splitLine = sutraFavBinding.splitLine;
            Intrinsics.checkNotNullExpressionValue(splitLine, "splitLine");
            this.splitLineView = splitLine;
            ImageView suFavImg = sutraFavBinding.suFavImg;
            Intrinsics.checkNotNullExpressionValue(suFavImg, "suFavImg");
            this.iconView = suFavImg;
        }

        public final TextView getContentView() {
            return contentView;
        }

        public final View getSplitLineView() {
            return splitLineView;
        }

        public final ImageView getIconView() {
            return iconView;
        }
    }
}
