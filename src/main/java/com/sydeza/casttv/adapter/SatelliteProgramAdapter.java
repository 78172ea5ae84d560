/*
 * Shows a satellite's programs with a four-digit number, two titles and skip, lock and favourite
 * marks. onCreateViewHolder inflates ProgramItemBinding, and ProgramViewHolder keeps its six text
 * views. onBindViewHolder fills those views from the SatelliteProgram at that position and sets
 * click and long-press listeners. Both listeners forward the position captured at bind time to the
 * callbacks on the base class, which are looked up only when the gesture happens.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ItemLongClickListener;
import com.sydeza.casttv.ui.ProgramItemBinding;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.SatelliteProgram;

import java.util.Arrays;

public final class SatelliteProgramAdapter extends RecyclerAdapter<SatelliteProgram, SatelliteProgramAdapter.ProgramViewHolder> {

    /**
     * Keeps the six views of a row; the marks are TextViews that are shown or hidden per program,
     * and the constructor fails fast if any view is null in the binding.
     */
    public final class ProgramViewHolder extends RecyclerView.ViewHolder {

        private final TextView favImg;
        private final TextView anotherTitle;
        private final TextView lockImg;
        private final TextView position;
        private final TextView skipImg;
        private final TextView title;

        public ProgramViewHolder(View itemView, ProgramItemBinding binding) {
            super(itemView);

            TextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.title = title;
            TextView anotherTitle = binding.anotherTitle;
            Intrinsics.checkNotNullExpressionValue(anotherTitle, "anotherTitle");
            this.anotherTitle = anotherTitle;
            TextView favImg = binding.favImg;
            Intrinsics.checkNotNullExpressionValue(favImg, "favImg");
            this.favImg = favImg;
            TextView lockImg = binding.lockImg;
            Intrinsics.checkNotNullExpressionValue(lockImg, "lockImg");
            this.lockImg = lockImg;
            TextView skipImg = binding.skipImg;
            Intrinsics.checkNotNullExpressionValue(skipImg, "skipImg");
            this.skipImg = skipImg;
            TextView position = binding.position;
            Intrinsics.checkNotNullExpressionValue(position, "position");
            this.position = position;
        }

        public final TextView getAnotherTitle() {
            return this.anotherTitle;
        }

        public final TextView getFavImg() {
            return this.favImg;
        }

        public final TextView getLockImg() {
            return this.lockImg;
        }

        public final TextView getPositionView() {
            return this.position;
        }

        public final TextView getSkipImg() {
            return this.skipImg;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }

    public SatelliteProgramAdapter(Context context) {
        super(context);
    }

    // Zero-padded, four-digit position label
    private final String formatPosition(int i) {
        StringCompanionObject downloadStatus = StringCompanionObject.INSTANCE;
        // %04d pads to at least four digits: 7 becomes "0007", while 12345 stays "12345" because
        // the width is a minimum, not a limit.
        String format = String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Forwards a tap to the click callback, if one is set, with the bind-time position and 0 as
     * the third argument.
     */
    private final void onBindViewHolder$lambda$1$lambda$0(SatelliteProgramAdapter satelliteProgramAdapter, int i, SatelliteProgram satelliteProgram, ProgramViewHolder programViewHolder, View view) {
        RecyclerItemClickListener recyclerItemCallback = satelliteProgramAdapter.getRecyclerItemCallback();
        if (recyclerItemCallback != null) {
            recyclerItemCallback.onItemClick(i, satelliteProgram, 0, programViewHolder);
        }
    }

    /**
     * Always returns true, so the long press is consumed and no click follows on release, even
     * when no long-click callback is set.
     */
    private final boolean onBindViewHolder$lambda$1$lambda$5(SatelliteProgramAdapter satelliteProgramAdapter, int i, SatelliteProgram satelliteProgram, ProgramViewHolder programViewHolder, View view) {
        ItemLongClickListener recyclerItemLongCallback = satelliteProgramAdapter.getRecyclerItemLongCallback();
        if (recyclerItemLongCallback != null) {
            recyclerItemLongCallback.onItemLongClick(i, satelliteProgram, 0, programViewHolder);
        }
        return true;
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        ProgramItemBinding inflate = ProgramItemBinding.inflate(from, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new ProgramViewHolder(root, inflate);
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        final SatelliteProgram satelliteProgram = (SatelliteProgram) getData().get(position);
        // Numbering starts at 1, so position 0 shows "0001".
        holder.getPositionView().setText(formatPosition(position + 1));
        holder.getTitle().setText(satelliteProgram.getTitle());
        holder.getAnotherTitle().setText(satelliteProgram.getAnotherTitle());

        // The skip and lock marks show only for the exact value 1; any other value hides them.
        holder.getSkipImg().setVisibility(satelliteProgram.getSkip() == 1 ?  View.VISIBLE : View.GONE);

        holder.getLockImg().setVisibility(satelliteProgram.getLock() == 1 ? View.VISIBLE :  View.GONE);

        // The favourite mark shows for every value except the string "0", so a null favourite also
        // shows it.
        holder.getFavImg().setVisibility(!Intrinsics.areEqual(satelliteProgram.getFavorite(), "0") ? View.VISIBLE : View.GONE);

        // Both listeners are replaced on each bind so a recycled row acts on its new program.
        holder.itemView.setOnClickListener(v -> onBindViewHolder$lambda$1$lambda$0(SatelliteProgramAdapter.this, position, satelliteProgram, holder, v));

        holder.itemView.setOnLongClickListener(v -> onBindViewHolder$lambda$1$lambda$5(SatelliteProgramAdapter.this, position, satelliteProgram, holder, v));
    }
}
