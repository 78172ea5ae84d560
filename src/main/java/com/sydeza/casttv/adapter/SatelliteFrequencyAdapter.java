/*
 * Lists satellite frequencies by title in a RecyclerView, one row per SatelliteFrequency in the
 * base RecyclerAdapter's list. onCreateViewHolder inflates FrequencyItemBinding, and the holder
 * keeps its title view. onBindViewHolder writes the title and attaches a click listener that
 * passes the row to the base class's click callback. Unlike the satellite list, the text is the
 * item's own title with no number in front.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.FrequencyItemBinding;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.SatelliteFrequency;

public final class SatelliteFrequencyAdapter extends RecyclerAdapter<SatelliteFrequency, SatelliteFrequencyAdapter.FrequencyViewHolder> {

    /**
     * Keeps the row's title view, failing fast if the binding holds null.
     */
    public final class FrequencyViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public FrequencyViewHolder(View itemView, FrequencyItemBinding binding) {
            super(itemView);

            TextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.title = title;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }

    public SatelliteFrequencyAdapter(Context context) {
        super(context);
    }

    /**
     * The callback is fetched at click time, and with none set the click does nothing. The
     * position passed is the one captured at bind time, with 0 as the third argument.
     */
    private final void onBindViewHolder$lambda$1$lambda$0(SatelliteFrequencyAdapter satelliteFrequencyAdapter, int i, SatelliteFrequency satelliteFrequency, FrequencyViewHolder frequencyViewHolder, View view) {
        RecyclerItemClickListener recyclerItemCallback = satelliteFrequencyAdapter.getRecyclerItemCallback();
        if (recyclerItemCallback != null) {
            recyclerItemCallback.onItemClick(i, satelliteFrequency, 0, frequencyViewHolder);
        }
    }

    @Override
    public FrequencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        FrequencyItemBinding inflate = FrequencyItemBinding.inflate(from, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new FrequencyViewHolder(root, inflate);
    }

    @Override
    public void onBindViewHolder(FrequencyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        final SatelliteFrequency satelliteFrequency = getData().get(position);
        holder.getTitle().setText(satelliteFrequency.getTitle());

        // Replacing the listener on every bind keeps a recycled row from firing for its previous
        // frequency.
        holder.itemView.setOnClickListener(v -> onBindViewHolder$lambda$1$lambda$0(SatelliteFrequencyAdapter.this, position, satelliteFrequency, holder, v));
    }
}
