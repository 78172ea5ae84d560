/*
 * Shows discovered UPnP devices as rows of a RecyclerView list. onCreateViewHolder inflates an
 * ItemCamBinding row and wraps its icon, name and IP views in a ServerHolder. onBindViewHolder
 * fills those views from the DeviceDisplay at that position in mData, which the base
 * RecyclerAdapter holds, using a fixed server icon, the device's friendly name and a hidden IP
 * field. A tap passes the position and item to the base class's RecyclerItemClickListener, if one
 * is set.
 */
package com.sydeza.upnp.dvb2ip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.adapter.RecyclerAdapter;
import com.sydeza.casttv.ui.ItemCamBinding;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.upnp.DeviceDisplay;

public final class DeviceServerAdapter extends RecyclerAdapter<DeviceDisplay, DeviceServerAdapter.ServerHolder> {


    public DeviceServerAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ServerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row uses parent for its layout params but is not attached to it, because
        // RecyclerView attaches rows itself.
        ItemCamBinding binding = ItemCamBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ServerHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ServerHolder holder, final int position) {
        holder.getIcon().setBackgroundResource(ResourceIds2.server);
        holder.getServerName().setText(mData.get(position).getDevice().getDetails().getFriendlyName());
        // These rows show no address, so the IP view is taken out of the layout instead of being
        // left blank.
        holder.getServerIP().setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the click happens, not when the row is bound, so a
            // listener set after binding still gets the click; with none set the tap does nothing.
            RecyclerItemClickListener recyclerItemCallback = getRecyclerItemCallback();
            if (recyclerItemCallback != null) {
                // The third argument is always 0 for this adapter.
                recyclerItemCallback.onItemClick(position, mData.get(position), 0, holder);
            }
        });
    }

    /**
     * ViewHolder
     */
    public final class ServerHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView serverName;
        private final TextView serverIP;

        /**
         * The binding's views are looked up once here, so binding a row later does no view
         * lookups.
         */
        public ServerHolder(View itemView, ItemCamBinding binding) {
            super(itemView);
            this.icon = binding.camItemIcon;
            this.serverName = binding.camItemName;
            this.serverIP = binding.camItemIp;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getServerIP() {
            return this.serverIP;
        }

        public final TextView getServerName() {
            return this.serverName;
        }
    }
}
