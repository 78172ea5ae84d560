/*
 * Lists satellites as numbered titles in a RecyclerView, one row per Satellite in the base
 * RecyclerAdapter's list. onCreateViewHolder inflates ItemTitleBinding. onBindViewHolder writes
 * the title and sets a click listener that forwards the row to the base class's click callback.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.ItemTitleBinding;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.Satellite;

public final class SatelliteAdapter extends RecyclerAdapter<Satellite, SatelliteAdapter.SatelliteViewHolder> {

    /**
     * Keeps the single title view of a row, failing fast if the binding holds null.
     */
    public final class SatelliteViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public SatelliteViewHolder(View itemView, ItemTitleBinding binding) {
            super(itemView);

            TextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.title = title;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }

    public SatelliteAdapter(Context context) {
        super(context);
    }

    /**
     * Looks up the callback on each click, so a callback set after binding still fires; the
     * position and satellite passed are the ones captured at bind time.
     */
    private final void onBindViewHolder$lambda$1$lambda$0(SatelliteAdapter satelliteAdapter, int i, Satellite satellite, SatelliteViewHolder satelliteViewHolder, View view) {
        RecyclerItemClickListener recyclerItemCallback = satelliteAdapter.getRecyclerItemCallback();
        if (recyclerItemCallback != null) {
            recyclerItemCallback.onItemClick(i, satellite, 0, satelliteViewHolder);
        }
    }

    @Override
    public SatelliteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        ItemTitleBinding inflate = ItemTitleBinding.inflate(from, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new SatelliteViewHolder(root, inflate);
    }

    @Override
    public void onBindViewHolder(SatelliteViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        final Satellite satellite = getData().get(position);
        // The row at position 2 shows "3. " before the name; the base removeElement rebinds the
        // rows after a removal, so the numbers stay in sequence.
        holder.getTitle().setText((position + 1) + ". " + satellite.getName());

        holder.itemView.setOnClickListener(v -> onBindViewHolder$lambda$1$lambda$0(SatelliteAdapter.this, position, satellite, holder, v));
    }
}
