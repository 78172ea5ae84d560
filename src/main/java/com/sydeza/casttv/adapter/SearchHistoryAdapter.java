/*
 * Shows past search strings, each with a delete control, in a RecyclerView backed by the base
 * RecyclerAdapter's list of String rows. onBindViewHolder sets the text and wires the delete view
 * to remove that row through the base removeElement(int). No click callback is fired from this
 * adapter.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.SearchItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryAdapter extends RecyclerAdapter<String, SearchHistoryAdapter.SearchViewHolder> {

    /**
     * Keeps the title and delete views of one row, failing fast if the binding has either one
     * null.
     */
    public final class SearchViewHolder extends RecyclerView.ViewHolder {

        private final TextView deleteView;
        private final TextView titleView;

        public SearchViewHolder(View itemView, SearchItemBinding binding) {
            super(itemView);
            TextView itemSearchTitleTv = binding.itemSearchTitleTv;
            Intrinsics.checkNotNullExpressionValue(itemSearchTitleTv, "itemSearchTitleTv");
            this.titleView = itemSearchTitleTv;
            TextView itemSearchDeleteTv = binding.itemSearchDeleteTv;
            Intrinsics.checkNotNullExpressionValue(itemSearchDeleteTv, "itemSearchDeleteTv");
            this.deleteView = itemSearchDeleteTv;
        }

        public final TextView getDeleteView() {
            return this.deleteView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public SearchHistoryAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "mContext");
    }

    /**
     * Removes the row at the bind-time position; the base class then rebinds the rows after it, so
     * their delete views get their new positions. With rows a, b and c, deleting b removes index 1
     * and rebinds c at index 1.
     */
    private final void onBindViewHolder$lambda$1$lambda$0(SearchHistoryAdapter searchHistoryAdapter, int i, View view) {
        searchHistoryAdapter.removeElement(i);
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        LayoutInflater from = LayoutInflater.from(parent.getContext());
        SearchItemBinding inflate = SearchItemBinding.inflate(from, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        RelativeLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new SearchViewHolder(root, inflate);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (this.mData.get(position) != null) {
            holder.getTitleView().setText(this.mData.get(position));
        }

        // Only the delete view gets a listener; tapping the rest of the row does nothing here.
        holder.getDeleteView().setOnClickListener(v -> onBindViewHolder$lambda$1$lambda$0(SearchHistoryAdapter.this, position, v));
    }
}
