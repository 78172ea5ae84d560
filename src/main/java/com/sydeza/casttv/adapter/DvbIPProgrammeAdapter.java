/*
 * Lists programme entries from a DVB-IP media browser and highlights the one whose title matches a
 * selected title. Each row shows the title of the ContentItem at its position in mData. Its text
 * is blue when that title equals selectedTitle and white otherwise. Callers change the highlight
 * through setSelectedTitle, which rebinds every row, and row taps go to the base adapter's click
 * callback.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.RecyclerItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ProgrammeItemBinding;
import com.sydeza.upnp.mediabrowser.ContentItem;

public final class DvbIPProgrammeAdapter extends RecyclerAdapter<ContentItem, DvbIPProgrammeAdapter.ProgrammeViewHolder> {
    /**
     * Starts empty and can't be null, since the setter rejects null; a row whose item has no title
     * therefore never matches it.
     */
    private String selectedTitle = "";

    public DvbIPProgrammeAdapter(Context mContext) {
        super(mContext);
    }

    public final class ProgrammeViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public ProgrammeViewHolder(View itemView, ProgrammeItemBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView programmeItem = binding.programmeItem;
            Intrinsics.checkNotNullExpressionValue(programmeItem, "programmeItem");
            this.titleView = programmeItem;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    @Override
    public ProgrammeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ProgrammeItemBinding binding = ProgrammeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        LinearLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new ProgrammeViewHolder(root, binding);
    }

    @Override
    public void onBindViewHolder(final ProgrammeViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ContentItem contentItem = this.mData.get(position);
        // A ContentItem without an inner item shows no title, because null is passed to setText.
        holder.getTitleView().setText(contentItem.getItem() != null ? contentItem.getItem().getTitle() : null);
        // Intrinsics.areEqual handles null on either side. With selectedTitle "News" and a row
        // titled "News" the row turns blue; a row whose title is null stays white.
        if (Intrinsics.areEqual(contentItem.getItem() != null ? contentItem.getItem().getTitle() : null, this.selectedTitle)) {
            // Both branches set a colour so that a recycled row that was once highlighted goes
            // back to white.
            holder.getTitleView().setTextColor(Color.rgb(20, 119, 254));
        } else {
            holder.getTitleView().setTextColor(Color.rgb(255, 255, 255));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerItemClickListener recyclerItemCallback = DvbIPProgrammeAdapter.this.getRecyclerItemCallback();
                if (recyclerItemCallback != null) {
                    // The item comes from the position captured at bind time, while the first
                    // argument is the holder's current absolute position.
                    recyclerItemCallback.onItemClick(holder.getAbsoluteAdapterPosition(), DvbIPProgrammeAdapter.this.mData.get(position), 0, holder);
                }
            }
        });
    }

    /**
     * Needs a non-null title. It stores the title and then calls notifyDataSetChanged so the row
     * that was highlighted and the one that now matches are both redrawn.
     */
    public final void setSelectedTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.selectedTitle = value;
        notifyDataSetChanged();
    }
}
