/*
 * Shows DeviceDisplay entries as rows in the shared ItemCamBinding layout. Each row shows a server
 * icon and the device's friendly name, with the IP line hidden. Tapping a row passes four values
 * to the RecyclerItemClickListener from getRecyclerItemCallback, when one is set: the holder's
 * absolute adapter position, the device, a zero, and the holder.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ItemCamBinding;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.upnp.DeviceDisplay;

public final class BoxListAdapter extends RecyclerAdapter<DeviceDisplay, BoxListAdapter.BoxListViewHolder> {

    public BoxListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BoxListViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // mData is the list kept by the RecyclerAdapter base class.
        DeviceDisplay device = this.mData.get(position);
        holder.getIcon().setBackgroundResource(ResourceIds2.server);
        // The name comes through getDevice().getDetails().getFriendlyName(), so any null link in
        // that chain throws while binding.
        holder.getName().setText(device.getDevice().getDetails().getFriendlyName());
        // Device rows carry no address here; GONE also removes the IP line's space, so the name
        // takes the full row.
        holder.getIp().setVisibility(View.GONE);
        // The listener is set again on every bind, so a recycled holder reports its current item
        // and not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            // The callback is fetched at click time, so a listener set after binding still
            // receives clicks; while it is null, clicks do nothing.
            RecyclerItemClickListener callback = getRecyclerItemCallback();
            if (callback != null) {
                callback.onItemClick(holder.getAbsoluteAdapterPosition(), mData.get(position), 0, holder);
            }
        });
    }

    @Override
    public BoxListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemCamBinding inflate = ItemCamBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        LinearLayout linearLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return new BoxListViewHolder(linearLayout, inflate);
    }

    /**
     * Keeps the icon, name and IP views of ItemCamBinding for reuse across binds.
     */
    public final class BoxListViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView ip;

        public BoxListViewHolder(View itemView, ItemCamBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView camItemIcon = binding.camItemIcon;
            Intrinsics.checkNotNullExpressionValue(camItemIcon, "camItemIcon");
            this.icon = camItemIcon;
            TextView camItemName = binding.camItemName;
            Intrinsics.checkNotNullExpressionValue(camItemName, "camItemName");
            this.name = camItemName;
            TextView camItemIp = binding.camItemIp;
            Intrinsics.checkNotNullExpressionValue(camItemIp, "camItemIp");
            this.ip = camItemIp;
        }

        public final ImageView getIcon() {
            return icon;
        }

        public final TextView getIp() {
            return ip;
        }

        public final TextView getName() {
            return name;
        }
    }
}
