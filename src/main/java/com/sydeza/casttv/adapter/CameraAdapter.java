/*
 * Shows CameraItem entries as rows in ItemCamBinding. Each row gets a camera icon plus the item's
 * name and ip fields as text. A tap passes four values to the RecyclerItemClickListener from
 * getRecyclerItemCallback, when one is set: the absolute adapter position, the item, a zero, and
 * the holder.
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

import com.sydeza.casttv.ui.CameraItem;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.ItemCamBinding;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.casttv.ui.ResourceIds2;

public final class CameraAdapter extends RecyclerAdapter<CameraItem, CameraAdapter.CameraViewHolder> {

    public CameraAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(CameraViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // mData is the list kept by the RecyclerAdapter base class.
        CameraItem item = this.mData.get(position);
        // Every row shows the same icon, so only the two text fields vary per item.
        holder.getIcon().setBackgroundResource(ResourceIds2.icon_camera);
        holder.getName().setText(item.name);
        // Unlike the device list, the IP line stays visible here and shows item.ip.
        holder.getIp().setText(item.ip);
        // The listener is replaced on each bind, so a recycled holder never reports an item it
        // showed earlier.
        holder.itemView.setOnClickListener(v -> {
            // Read at click time; a null callback makes the tap a no-op.
            RecyclerItemClickListener callback = getRecyclerItemCallback();
            if (callback != null) {
                callback.onItemClick(holder.getAbsoluteAdapterPosition(), mData.get(position), 0, holder);
            }
        });
    }

    @Override
    public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemCamBinding inflate = ItemCamBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        LinearLayout linearLayout = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return new CameraViewHolder(linearLayout, inflate);
    }

    /**
     * The same three views as the device row, because both adapters inflate ItemCamBinding.
     */
    public final class CameraViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView ip;

        public CameraViewHolder(View itemView, ItemCamBinding binding) {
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
