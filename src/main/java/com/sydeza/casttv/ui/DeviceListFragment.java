/*
 * Lists TV boxes found on the local network and lets the user pick one to connect to. A scan
 * starts in restartSearch, which clears the list, sends a scan broadcast through PacketSender that
 * repeats every two seconds, and queues a finish message four seconds later. Replies arrive as
 * DeviceModel events in receiverDevices, which merges them into devices by IP. All timing runs
 * through uiHandler messages 0 to 3 on the main looper. Tapping a row toggles the connection,
 * storing or clearing that box's IP, MAC string and flags in MMKV.
 */
package com.sydeza.casttv.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.client.SendPacketModel;
import com.sydeza.casttv.communication.NetWorkConnectedReceiver;
import com.sydeza.casttv.ui.customize.PromptView;
import com.tencent.mmkv.MMKV;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives row taps from DeviceListAdapter and device replies from EventBus; it registers with
 * EventBus in initViews and unregisters in onDestroy.
 */
@SuppressLint("ValidFragment")
public class DeviceListFragment extends BaseFragment3 implements View.OnClickListener, DeviceListAdapter.ItemClickListener {
    private TextView addButton;
    private TextView flashButton;
    private TextView menuButton;
    private TextView backButton;
    private RecyclerView deviceList;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Set by any DeviceModel event during the current scan, including devices kept off the list,
     * and reset only by the flash button; the finish step checks it before replacing statusMessage
     * with the no-devices text.
     */
    private boolean deviceFound;
    /**
     * Holds TvBoxInfo items, matched by IP; the adapter is built on this list and redrawn with
     * notifyDataSetChanged after each change.
     */
    private final ArrayList devices = new ArrayList<>();
    /**
     * Loaded from the remember_ip key in initViews; when true, a scan that ends empty offers to
     * resend to the last stored single_ip.
     */
    private boolean rememberIp;
    private NetWorkConnectedReceiver networkReceiver;
    /**
     * Text the finish step shows for an empty list: the error code plus customer id of a device
     * reported with isShow false, otherwise the no-devices text.
     */
    private String statusMessage;
    private PromptView promptView;
    private DeviceListAdapter adapter;

    // 0: scan finished, 1: repeat the scan broadcast, 2: network became available, 3: send the update request
    private final Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Finish step, posted four seconds after restartSearch or connectToIp. It removes
                // the pending repeat so broadcasts stop, prompts if the list is empty or dismisses
                // the prompt otherwise, and brings back the flash button. Example: restartSearch
                // at 0 s broadcasts at about 0 s and 2 s, and the 4 s message drops the next
                // repeat.
                case 0:
                    cancelScanTimeout();
                    if (devices.isEmpty()) {
                        // Only when no device replied at all; if a reply came back hidden, the
                        // error-code text set in receiverDevices is kept.
                        if (!deviceFound)
                            statusMessage = activity.getString(StringResources.no_devices_found);
                        // With remember_ip on, the prompt gets a send action that queries the last
                        // manually entered address through connectToIp.
                        if (rememberIp) {
                            String lastSendIp = MMKV.defaultMMKV().decodeString("single_ip", "");
                            promptView.showPromptWithAction(false,
                                    statusMessage,
                                    requireContext().getString(StringResources.ip_detected_and_send) + lastSendIp,
                                    requireContext().getString(StringResources.send), view ->
                                            connectToIp(lastSendIp));
                        } else {
                            promptView.showPrompt(statusMessage);
                        }
                    } else {
                        promptView.dismiss();
                    }
                    loadingIndicator.hide();
                    flashButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Each repeat broadcast schedules the next one two seconds later inside
                    // startScan.
                    startScan();
                    break;
                case 2:
                    // Posted by networkCallback when a network becomes available.
                    restartSearch();
                    break;
                case 3:
                    // Posted one second after a new box is chosen in onItemClick; the argument is
                    // the four-character string "null", not a null reference.
                    sendUpdate("null");
                    break;
            }
            return false;
        }
    });

    private ConnectivityManager connectivityManager;
    /**
     * Used on every API level except 23. onAvailable only posts message 2, so the rescan and its
     * view changes run on the main looper.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            uiHandler.sendEmptyMessage(2);
        }
    };
    /**
     * Set from the hideAction argument in onCreate; initViews then hides the menu button and shows
     * a back button that finishes the host activity.
     */
    private boolean hideActions;

    /**
     * Stores the flag under "hideAction", the key onCreate reads back; FeaturesActivity passes
     * true for its device screen.
     */
    public static DeviceListFragment newInstance(boolean hideActions) {
        DeviceListFragment fragment = new DeviceListFragment();
        Bundle args = new Bundle();
        args.putBoolean("hideAction", hideActions);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes only the pending repeat-scan message, which ends the broadcast loop; a queued finish
     * message stays.
     */
    private void cancelScanTimeout() {
        uiHandler.removeMessages(1);
    }

    @Override
    public void onItemClick(TvBoxInfo data) {
        // Clears every row's connected mark first, so after the tap at most the chosen box is
        // marked.
        for (TvBoxInfo item : (ArrayList<TvBoxInfo>) devices)
            item.setConnected(false);

        // Tapping the box whose MAC string equals the stored connect_status disconnects it: the
        // stored IP and status are emptied and the custom id reset. Any other box becomes the
        // connection: its IP goes to BoxSelector, its MAC and custom id are saved, and an update
        // request follows one second later.
        if (isSameConnectStatus(data.getMacId())) {
            MMKV.defaultMMKV().encode("clientIp", "");
            MMKV.defaultMMKV().encode("connect_status", "");
            MMKV.defaultMMKV().encode("youtube_keyword", false);
            ConnectionController.getInstance().setCustomId("");
        } else {
            MMKV.defaultMMKV().encode("clientIp", data.getBoxIp());
            MMKV.defaultMMKV().encode("youtube_channels", data.getChannelTag());
            MMKV.defaultMMKV().encode("youtube_keyword", data.isEnabled());
            BoxSelector.getInstance().selectBox(data.getBoxIp());
            saveConnectStatus(data.getMacId(), data.getCustomId());
            data.setConnected(true);
            uiHandler.sendEmptyMessageDelayed(3, 1000);
        }
        // Both branches end BoxSelector's searching state and redraw every row.
        BoxSelector.getInstance().setSearching(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.device_list;
    }

    @Override
    public void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        deviceList.setLayoutManager(layoutManager);
        adapter = new DeviceListAdapter(devices);
        deviceList.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void initListeners() {
        addButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Exactly API 23 listens for connectivity and Wi-Fi state broadcasts. Every other level
        // requests a network with a default NetworkRequest, whose callback restarts the scan. The
        // receiver is unregistered in onDestroy and the callback in onDestroyView.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            networkReceiver = new NetWorkConnectedReceiver();
            networkReceiver.setListener(DeviceListFragment.this::onConnectivityChanged);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            activity.registerReceiver(networkReceiver, filter);
        } else {
            connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest request = new NetworkRequest.Builder()
                    .build();
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    @Override
    public void initViews(View root) {
        // Reads remember_ip again each time the view is built, so a choice saved in onIpEntered
        // takes effect on the next build.
        rememberIp = MMKV.defaultMMKV().decodeBool("remember_ip", false);
        EventBusUtils.register(this);
        loadingIndicator = root.findViewById(ViewIds.device_indicator);
        addButton = root.findViewById(ViewIds.frame_device_icon_add);
        deviceList = root.findViewById(ViewIds.frame_device_list);
        flashButton = root.findViewById(ViewIds.frame_device_icon_flash);
        menuButton = root.findViewById(ViewIds.frame_device_icon_menu);
        promptView = root.findViewById(ViewIds.mee_prompt_view);
        backButton = root.findViewById(ViewIds.frame_device_icon_back);
        if (hideActions) {
            menuButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.frame_device_icon_add)
            showAddDialog();
        if (v.getId() == ViewIds.frame_device_icon_flash) {
            // Resets deviceFound, hides itself and shows the spinner until the finish step brings
            // it back, restarts the scan, then opens settings through AppUtils.
            deviceFound = false;
            flashButton.setVisibility(View.GONE);
            loadingIndicator.show();
            restartSearch();
            AppUtils.openSettings(activity);
        }
        if (v.getId() == ViewIds.frame_device_icon_menu) {
            MenuActivity.Companion.start(activity);
        }
        if (v.getId() == ViewIds.frame_device_icon_back) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "hideAction" key written by newInstance; without arguments hideActions stays
        // false.
        if (getArguments() != null) {
            hideActions = getArguments().getBoolean("hideAction");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (networkReceiver != null)
                activity.unregisterReceiver(networkReceiver);
        }
        // Drops every queued scan, finish and update message, so none of them runs after the
        // fragment is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // connectivityManager is set only off API 23, so on that level the null check skips this
        // and the receiver path is undone in onDestroy.
        if (connectivityManager != null)
            connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void receiverDevices(DeviceModel device) {
        // Set even when the device ends up hidden below, which keeps the finish step from
        // overwriting the error-code message.
        deviceFound = true;
        boolean isExist = false;
        // A known IP only gets its MAC, order, SVN version and model refreshed; its name, type,
        // custom id, channel tag and enabled flag stay as first received.
        for (TvBoxInfo item : (ArrayList<TvBoxInfo>) devices) {
            if (item.getBoxIp().equals(device.getIp())) {
                applyDeviceFields(item, device.getOrderId(), device.getSvnId(), device.getBoxId(), device.getBoxModel());
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            TvBoxInfo tvBoxInfo = new TvBoxInfo();
            tvBoxInfo.setBoxIp(device.getIp());
            tvBoxInfo.setType(device.getType());
            if (device.getCustomerId() != null)
                tvBoxInfo.setCustomId(device.getCustomerId());
            if (device.getName() != null)
                tvBoxInfo.setBoxName(device.getName());
            tvBoxInfo.setChannelTag(device.getChannelTag());
            tvBoxInfo.setEnabled(device.getKeyword());
            applyDeviceFields(tvBoxInfo, device.getOrderId(), device.getSvnId(), device.getBoxId(), device.getBoxModel());
            // Devices with isShow false are not listed; their customer id goes into statusMessage,
            // which is shown if the scan ends with an empty list.
            if (device.isShow()) {
                devices.add(tvBoxInfo);
            } else {
                statusMessage = getString(StringResources.error_code) + device.getCustomerId();
            }
        }
        // The refresh is posted to the UI thread; this subscriber is delivered on the main
        // thread.
        activity.runOnUiThread(() -> refreshAdapter());
    }

    /**
     * Copies only non-null values, so a reply missing a field leaves the stored value unchanged.
     */
    private void applyDeviceFields(TvBoxInfo item, Integer orderId, Integer svnId, byte[] bytes, String boxModel) {
        if (bytes != null)
            item.setMacId(bytes);
        if (orderId != null)
            item.setOrder(orderId);
        if (svnId != null)
            item.setSvnVersion(svnId);
        if (boxModel != null)
            item.setModel(boxModel);
    }

    private void showAddDialog() {
        AddDeviceDialog dialog = AddDeviceDialog.Companion.create(getString(StringResources.device_add_title), 2, true);
        // Back and outside touches don't close it; onIpEntered dismisses it once a valid address
        // is entered.
        dialog.setCancelable(false);
        dialog.setOnConfirmListener((ip, shouldRemember) -> onIpEntered(dialog, ip, shouldRemember));
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Stores the MAC bytes as signed decimal numbers run together, e.g. {12, -3, 5} becomes
     * "12-35"; a null or empty array stores nothing. The custom id "lumax" is passed on as
     * "30001", any other id as is.
     */
    private void saveConnectStatus(byte[] data, String id) {
        if (data == null || data.length == 0) return;
        StringBuilder builder = new StringBuilder();
        for (byte datum : data) {
            builder.append(datum);
        }
        MMKV.defaultMMKV().encode("connect_status", builder.toString());
        if (id != null) {
            String clientId = id.equals("lumax") ? "30001" : id;
            ConnectionController.getInstance().setCustomId(clientId);
        }
    }

    /**
     * Must build the string exactly as saveConnectStatus does. A null data never matches.
     */
    private boolean isSameConnectStatus(byte[] data) {
        if (data == null) return false;
        String connectStatus = MMKV.defaultMMKV().getString("connect_status", "");
        StringBuilder builder = new StringBuilder();
        for (byte datum : data) {
            builder.append(datum);
        }
        String currentStatus = builder.toString();
        return connectStatus.equals(currentStatus);
    }

    /**
     * Appends a marker to the local log file, broadcasts scan_device through PacketSender, and
     * posts message 1 to repeat itself in two seconds; only the finish step or onDestroy ends this
     * loop.
     */
    private void startScan() {
        AppLog.INSTANCE.writeToFile("--002", getContext().getFilesDir().toString() + File.separator + "sydeZaLocalLog.txt");
        SendPacketModel model = new SendPacketModel();
        model.setComKey("scan_device");
        PacketSender.getInstance().sendPacket(activity, model);
        uiHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Empties the list and redraws before scanning, queues the four-second finish, then starts the
     * broadcast loop at once. It runs from the flash button and from message 2.
     */
    private void restartSearch() {
        AppLog.INSTANCE.writeToFile("--001", getContext().getFilesDir().toString() + File.separator + "sydeZaLocalLog.txt");
        devices.clear();
        adapter.notifyDataSetChanged();
        promptView.dismiss();
        uiHandler.sendEmptyMessageDelayed(0, 4000);
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * Queries one address with singleInfo instead of broadcasting; the reply goes through
     * receiverDevices like a scan reply. The queued finish step restores the spinner and flash
     * button, and no repeat is scheduled.
     */
    private void connectToIp(String ip) {
        promptView.dismiss();
        flashButton.setVisibility(View.GONE);
        loadingIndicator.show();
        uiHandler.sendEmptyMessageDelayed(0, 4000);
        SendPacketModel model = new SendPacketModel();
        model.setComKey("singleInfo");
        model.setIp(ip);
        PacketSender.getInstance().sendPacket(activity, model);
    }

    private void sendUpdate(String parameter) {
        SendPacketModel model = new SendPacketModel();
        model.setComKey("update");
        model.setSignalParameter(parameter);
        PacketSender.getInstance().sendPacket(activity, model);
    }

    /**
     * Only CONNECTIVITY_ACTION rescans, by clicking the flash button so its whole path runs; Wi-Fi
     * state intents reach here but are ignored.
     */
    private void onConnectivityChanged(Intent intent) {
        final String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            flashButton.performClick();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty input and non-IPv4 text get a toast and leave the dialog open. A valid address is
     * queried, saved as single_ip together with the remember choice, and the dialog is closed.
     */
    private void onIpEntered(AddDeviceDialog dialog, String ip, boolean rememberIp) {
        if (TextUtils.isEmpty(ip)) {
            Toast.makeText(activity, getString(StringResources.device_add_content_empty), Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isValidIpv4(ip)) {
            Toast.makeText(activity, getString(StringResources.device_add_content_error), Toast.LENGTH_SHORT).show();
        } else {
            connectToIp(ip);
            MMKV.defaultMMKV().encode("single_ip", ip);
            MMKV.defaultMMKV().encode("remember_ip", rememberIp);
            dialog.dismiss();
        }
    }
}
