/*
 * Lists menu entries in a RecyclerView, one row per MenuEntity from the inherited mData list.
 * onCreateViewHolder inflates a SutraMenuBinding row into a MenuViewHolder. onBindViewHolder
 * writes a numbered title, a subtitle and the divider state, then routes row taps to the inherited
 * item-click callback.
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
import com.sydeza.casttv.ui.MenuEntity;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.SutraMenuBinding;

public final class SutraMenuAdapter extends RecyclerAdapter<MenuEntity, SutraMenuAdapter.MenuViewHolder> {

    public SutraMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SutraMenuBinding inflate = SutraMenuBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ConstraintLayout constraintLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return new MenuViewHolder(constraintLayout, inflate);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder menuViewHolder, final int i) {
        Intrinsics.checkNotNullParameter(menuViewHolder, "holder");
        // Logs every bind with its position, so each row rebound during scrolling adds a debug
        // line.
        AppLog.debug("SutraMenuAdapter", "position:" + i);
        MenuEntity menuEntity = this.mData.get(i);
        // Only the last row hides its divider; INVISIBLE keeps the row as tall as the others. The
        // else branch restores the divider on a holder recycled from the last row, which would
        // otherwise stay hidden.
        if (i == this.mData.size() - 1) {
            menuViewHolder.getSplitLineView().setVisibility(View.INVISIBLE);
        } else {
            menuViewHolder.getSplitLineView().setVisibility(View.VISIBLE);
        }
        // The number and the name are joined with a dot, so number 3 and name "Intro" give
        // "3.Intro". String concatenation writes a null field as the text "null".
        menuViewHolder.getTitleView().setText(menuEntity.getNumber() + "." + menuEntity.getName());
        // The note is wrapped in brackets after the description, so description "Short text" and
        // note "v2" give "Short text (v2)".
        menuViewHolder.getSubtitleView().setText(menuEntity.getDescription() + " (" + menuEntity.getNote() + ")");

        menuViewHolder.itemView.setOnClickListener(view -> {
            RecyclerItemClickListener recyclerItemClickListener = getRecyclerItemCallback();
            if (recyclerItemClickListener != null) {
                // The reported position is read when the tap happens, while the item is taken with
                // the position captured at bind time.
                recyclerItemClickListener.onItemClick(menuViewHolder.getAbsoluteAdapterPosition(), mData.get(i), 0, menuViewHolder);
            }
        });
    }

    /**
     * Holds the title, subtitle and divider views, taken from the binding once when the holder is
     * created.
     */
    public final class MenuViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subtitleView;
        private final View splitLineView;

        public MenuViewHolder(View view, SutraMenuBinding sutraMenuBinding) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(sutraMenuBinding, "binding");
            TextView sutraMenuTitle = sutraMenuBinding.sutraMenuTitle;
            Intrinsics.checkNotNullExpressionValue(sutraMenuTitle, "sutraMenuTitle");
            this.titleView = sutraMenuTitle;
            TextView subtitleText = sutraMenuBinding.sutraMenuSubtitle;
            Intrinsics.checkNotNullExpressionValue(subtitleText, "sutraMenuSubtitle");
            this.subtitleView = subtitleText;
            View splitLine = sutraMenuBinding.splitLine;
            Intrinsics.checkNotNullExpressionValue(splitLine, "splitLine");
            this.splitLineView = splitLine;
        }

        public final View getSplitLineView() {
            return splitLineView;
        }

        public final TextView getSubtitleView() {
            return subtitleView;
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }
}
