package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class DeviceListAdapter extends RecyclerView.Adapter {
    private ItemClickListener listener;
    /**
     * Holds TvBoxInfo elements. It may be null, in which case getItemCount reports zero, but
     * bindItem requires it to be non-null.
     */
    private ArrayList items;

    // Interface to handle item clicks
    public interface ItemClickListener {
        void onItemClick(TvBoxInfo box);
    }

    // ViewHolder class
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        private TextView boxName;
        private SwitchCompat connectSwitch;
        private ImageView typeIcon;
        private TextView ipAddress;

        public DeviceViewHolder(DeviceItemBinding binding, View itemView) {
            super(itemView);
            this.connectSwitch = binding.itemIconConn;
            this.typeIcon = binding.itemIconType;
            this.ipAddress = binding.itemIpAddr;
            this.boxName = binding.itemBoxName;
        }

        public final TextView getBoxName() {
            return this.boxName;
        }

        public final SwitchCompat getConnectSwitch() {
            return this.connectSwitch;
        }

        public final ImageView getTypeIcon() {
            return this.typeIcon;
        }

        public final TextView getIpAddress() {
            return this.ipAddress;
        }

    }

    /**
     * The list is kept by reference, so later changes to it are seen by this adapter.
     */
    public DeviceListAdapter(ArrayList items) {
        this.items = items;
    }

    // Set click listener
    public final void setListener(ItemClickListener clickListener) {
        listener = clickListener;
    }

    // Inflate item layout and return ViewHolder
    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DeviceItemBinding binding = DeviceItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        LinearLayout head = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(head, "getRoot(...)");
        return new DeviceViewHolder(binding, head);
    }

    // Bind data to each ViewHolder
    public void bindItem(DeviceViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList arrayList = this.items;
        Intrinsics.checkNotNull(arrayList);
        // Each element is cast to TvBoxInfo, so an element of any other type fails with
        // ClassCastException.
        Object device = arrayList.get(position);
        Intrinsics.checkNotNullExpressionValue(device, "get(...)");
        final TvBoxInfo tvBoxInfo = (TvBoxInfo) device;
        // Set text values
        holder.getBoxName().setText(AppUtils.isNullOrBlank(tvBoxInfo.getBoxName())
                ? "Box" + position
                : tvBoxInfo.getBoxName());
        holder.getIpAddress().setText(AppUtils.isNullOrBlank(tvBoxInfo.getBoxIp())
                ? "0.0.0.0"
                : tvBoxInfo.getBoxIp());

        // Handle connection status
        if (hasNoConnectStatus()) {
            // While no status is saved, every row starts unchecked and only position 0 claims the
            // connection.
            holder.getConnectSwitch().setChecked(false);
            if (position == 0) {
                // Once saveConnectStatus stores a status, later binds take the matching branch
                // instead. If the MAC bytes are null or empty, nothing is stored, and position 0
                // claims the connection again on its next bind.
                MMKV.defaultMMKV().encode("clientIp", tvBoxInfo.getBoxIp());
                MMKV.defaultMMKV().encode("youtube_channels", tvBoxInfo.getChannelTag());
                MMKV.defaultMMKV().encode("youtube_keyword", tvBoxInfo.isEnabled());
                BoxSelector.getInstance()
                        .selectBox(tvBoxInfo.getBoxIp());
                holder.getConnectSwitch().setChecked(true);
                byte[] boxId = tvBoxInfo.getMacId();
                String mCustomId = tvBoxInfo.getCustomId();
                // A null custom id throws here, after the MMKV writes and the box selection above
                // have already taken effect.
                Intrinsics.checkNotNullExpressionValue(mCustomId, "getmCustomId(...)");
                saveConnectStatus(boxId, mCustomId);

            }
        } else {
            byte[] macId = tvBoxInfo.getMacId();
            // A null mac id never matches the saved status.
            if (macId != null && matchesConnectStatus(macId)) {
                // These are the same three MMKV writes and BoxSelector call as the
                // first-connection path. The custom id is also set, with "lumax" replaced by
                // "30001" just as saveConnectStatus does.
                MMKV.defaultMMKV().encode("clientIp", tvBoxInfo.getBoxIp());
                MMKV.defaultMMKV().encode("youtube_channels", tvBoxInfo.getChannelTag());
                MMKV.defaultMMKV().encode("youtube_keyword", tvBoxInfo.isEnabled());
                BoxSelector.getInstance()
                        .selectBox(tvBoxInfo.getBoxIp());
                ConnectionController.getInstance()
                        .setCustomId(Intrinsics.areEqual(tvBoxInfo.getCustomId(), "lumax")
                                ? "30001"
                                : tvBoxInfo.getCustomId());
                holder.getConnectSwitch().setChecked(true);
            } else {
                // Rows that don't match are unchecked explicitly, because a recycled holder keeps
                // the switch state of its previous item.
                holder.getConnectSwitch().setChecked(false);
            }
        }

        // Set type icon based on device info
        if (Arrays.binarySearch(TvBoxInfo.SMALL_TAGS, tvBoxInfo.getType()) >= 0) {
            // Arrays.binarySearch needs SMALL_TAGS and LARGE_TAGS sorted ascending. A type found
            // in neither array leaves the icon unchanged.
            holder.getTypeIcon().setImageResource(ResourceIds2.icon_dvb);
        } else if (Arrays.binarySearch(TvBoxInfo.LARGE_TAGS, tvBoxInfo.getType()) >= 0) {
            holder.getTypeIcon().setImageResource(ResourceIds2.icon_android);
        }
        // Forward item clicks to the listener.
        holder.itemView.setOnClickListener(v -> onItemClicked(this, tvBoxInfo, v));

    }

    // Return item count
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        ArrayList arrayList = this.items;
        int count;
        if (arrayList == null) {
            count = 0;
        } else {
            Intrinsics.checkNotNull(arrayList);
            count = arrayList.size();
        }
        return count;
    }

    // Check whether no connection status is saved yet
    private boolean hasNoConnectStatus() {
        // Only the key's presence matters here; its value is compared in matchesConnectStatus.
        return !MMKV.defaultMMKV().contains("connect_status");
    }

    // Check if saved status matches provided byte array
    private boolean matchesConnectStatus(byte[] statusBytes) {
        // The status is the decimal value of each byte, concatenated with no separator, which is
        // the same encoding saveConnectStatus writes. For example, bytes {1, -2, 30} become
        // "1-230".
        String localStatus = MMKV.defaultMMKV().decodeString("connect_status", "");
        StringBuilder builder = new StringBuilder();
        for (byte b : statusBytes) {
            builder.append(b);
        }
        return Intrinsics.areEqual(localStatus, builder.toString());
    }

    // Handle item click event
    private static final void onItemClicked(final DeviceListAdapter adapter, final TvBoxInfo tvBoxInfo, View view) {
        // Clicks that arrive before a listener is set are ignored.
        ItemClickListener clickListener = adapter.listener;
        if (clickListener != null) {
            Intrinsics.checkNotNull(clickListener);
            clickListener.onItemClick(tvBoxInfo);
        }
    }

    // Save connection status in MMKV
    private void saveConnectStatus(byte[] statusBytes, String customId) {
        // Null or empty MAC bytes save nothing and leave the custom id untouched, so no status key
        // is created.
        if (statusBytes != null && statusBytes.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (byte b : statusBytes) {
                builder.append(b);
            }
            MMKV.defaultMMKV().encode("connect_status", builder.toString());
            if (customId != null) {
                // Modify custom id if it equals "lumax"
                if (Intrinsics.areEqual(customId, "lumax")) {
                    customId = "30001";
                }
                ConnectionController.getInstance().setCustomId(customId);
            }
        }
    }

    // Bind view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DeviceViewHolder.
        bindItem((DeviceViewHolder) viewHolder, position);
    }

}
