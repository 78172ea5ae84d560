/*
 * Shows discovered UPnP devices as list rows and forwards row taps to the click callback
 * registered on the base adapter. onCreateViewHolder inflates an ItemCamBinding and wraps its root
 * and views in a ContentServerViewHolder. onBindViewHolder reads the DeviceDisplay at the row's
 * position from the shared mData list and fills in a fixed server icon and the device's friendly
 * name. Each bind attaches a fresh click listener that goes through dispatchItemClick.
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

import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ItemCamBinding;
import com.sydeza.casttv.ui.ResourceIds2;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.upnp.DeviceDisplay;

public final class ContentServerListAdapter extends RecyclerAdapter<DeviceDisplay, ContentServerListAdapter.ContentServerViewHolder> {
    public ContentServerListAdapter(Context context) {
        super(context);
    }

    @Override
    public ContentServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is inflated with attachToRoot false because RecyclerView attaches item
        // views itself; passing parent still lets the root's layout params resolve against the
        // list.
        ItemCamBinding binding = ItemCamBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        LinearLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new ContentServerViewHolder(root, binding);
    }

    @Override
    public void onBindViewHolder(ContentServerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        DeviceDisplay device = mData.get(position);
        // Every row gets the same server icon resource, so nothing from the device decides the
        // image.
        holder.getIcon().setBackgroundResource(ResourceIds2.server);
        // The friendly name is reached through the device's details, so a device without details
        // or a name would fail or show nothing here.
        holder.getName().setText(device.getDevice().getDetails().getFriendlyName());
        // The layout's IP line is hidden because content servers are listed by name only; GONE
        // also removes the space it would take.
        holder.getIp().setVisibility(View.GONE);
        // A new listener replaces the one left on a recycled view, so each tap refers to the item
        // bound last.
        holder.itemView.setOnClickListener(v -> {
            dispatchItemClick(this, holder, position, v);
        });

    }

    /**
     * Inner (non-static) holder that caches the three views from the binding, so binds don't
     * search the view tree again.
     */
    public final class ContentServerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView ip;
        private final TextView name;

        public ContentServerViewHolder(View itemView, ItemCamBinding binding) {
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
            return this.icon;
        }

        public final TextView getIp() {
            return this.ip;
        }

        public final TextView getName() {
            return this.name;
        }
    }

    /**
     * The callback is optional and the tap is dropped when none is set. The item passed on is
     * looked up by the position captured at bind time, while the reported index is the holder's
     * current absolute position. The third argument is always 0.
     */
    private static final void dispatchItemClick(final ContentServerListAdapter adapter, final ContentServerViewHolder holder, final int position, View view) {
        RecyclerItemClickListener recyclerItemCallback = adapter.getRecyclerItemCallback();
        if (recyclerItemCallback != null) {
            recyclerItemCallback.onItemClick(holder.getAbsoluteAdapterPosition(), adapter.mData.get(position), 0, holder);
        }
    }

}
