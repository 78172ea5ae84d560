/*
 * Main screen that keeps one fragment container and switches it between device list, keyboard, web
 * browser and local media tabs, where local media has its own image, audio and video sub-tabs. On
 * creation it binds the controller, "active", MediaRenderer and PacketReceiverService services,
 * starts HttpServerService and registers on EventBus, and onDestroy undoes each of these.
 * Discovery and playback-status events are merged into a device list and turned into numbered
 * messages on a shared handler, which is also handed to the device list and web fragments. Share
 * and view intents become either a URL or PlayData, with local media resolved to MediaStore ids
 * and addressed by a URL on this device's local IP.
 */
package com.sydeza.casttv;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.sydeza.casttv.utils.EventBusRegistry;
import com.sydeza.casttv.client.PlayData;
import com.sydeza.casttv.client.DeviceFoundEvent;
import com.sydeza.casttv.client.StatusEvent;
import com.sydeza.casttv.client.DeviceInfo;
import com.sydeza.casttv.communication.ControllerService;
import com.sydeza.casttv.communication.PacketReceiverService;
import com.sydeza.casttv.event.VideoStatusEvent;
import com.sydeza.casttv.httpserver.HttpServerService;
import com.sydeza.casttv.utils.AppUtils;
import com.sydeza.casttv.ui.DeviceListFragment;
import com.sydeza.casttv.ui.KeyboardFragment;
import com.sydeza.casttv.ui.AudioFragment;
import com.sydeza.casttv.ui.ImageFragment;
import com.sydeza.casttv.ui.VideoFragment;
import com.sydeza.casttv.ui.WebBrowserFragment;
import com.sydeza.casttv.ui.WebBrowserFragment.WebFragmentListener;
import com.sydeza.upnp.mediarenserer.MediaRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WebFragmentListener so the web fragment can ask for the tab bar's screen offset and
 * for the remote controller.
 */
public class MainActivity extends BaseActivity implements WebFragmentListener {

    /**
     * Radio button id of the most recently selected tab; the local sub-tab listener also writes
     * its button ids here. It is saved under "tag", and onKeyDown compares it with the web tab's
     * id.
     */
    private int currentTab = 0;

    DeviceListFragment deviceListFragment ;
    WebBrowserFragment webFragment ;
    KeyboardFragment keyboardFragment ;
    private ImageFragment imageFragment;
    private VideoFragment videoFragment;
    private AudioFragment audioFragment;

    /**
     * Returned by getRemoteController and used by the status inquiry, which skips the call while
     * this is null.
     */
    RemoteControllerService remoteController;

    private RadioGroup rdGroup;
    private RadioButton deviceListRadio;
    private RadioButton webRadio;
    private RadioButton keyboardRadio;
    private RadioButton localRadio;
    private RadioGroup localRadioGroup;
    private RadioButton localImageRadio;  // default local
    /**
     * Id of the local sub-button last acted on, 0 before any; the local listener compares against
     * it to ignore a repeat of the current choice.
     */
    private int localCheckedId = 0;

    Context appContext;
    /**
     * Stays null until the first DeviceFoundEvent; entries are only added or updated in this
     * class, never removed.
     */
    List<DeviceInfo> devices = null;

    /**
     * Shared message target for this activity and the fragments it creates; the delayed intent
     * handling is also posted here, so onDestroy can drop it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MainHandler(this);

    private ServiceConnection rendererConnection = new RendererConnection(this);

    /**
     * Created only when bindActiveService runs, so a null value tells stopServices there is
     * nothing to unbind.
     */
    private ServiceConnection activeConnection;

    /**
     * The action intent is pinned to this app's package with setPackage, which bindService needs
     * for an action-only intent from API 21 on.
     */
    private void bindActiveService() {
        activeConnection = new ActiveServiceConnection(this);
        Intent intent = new Intent("com.sydeza.casttv.active");
        intent.setPackage(getPackageName());
        bindService(intent, activeConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Set by bindRenderer and cleared by unbindRenderer, so a second unbind call does nothing.
     */
    private boolean rendererBound;
    final void bindRenderer(){
        Intent intent = new Intent(this, MediaRenderer.class);
        bindService(intent, rendererConnection, Context.BIND_AUTO_CREATE);
        rendererBound = true;
    }
    final void unbindRenderer(){
        if(rendererBound && rendererConnection != null){
            unbindService(rendererConnection);
            rendererBound = false;
        }
    }


    /**
     * Static, so the flag outlives this activity instance and is shared by every instance.
     */
    static Boolean backPressedOnce = false;
    /**
     * A first press shows the toast and schedules a BackPressResetTask for 2000 ms later; a press
     * while the flag is still true finishes the activity and ends the process with System.exit(0).
     */
    private void handleBackPress(){
        if (!backPressedOnce) {
            backPressedOnce = true;
            Context context = MyApplication.getInstance();
            String text = context.getResources().getString(R.string.press_again_to_exit);
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            new Timer().schedule(new BackPressResetTask(this), 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Bound in onCreate and unbound in onDestroy.
     */
    private ServiceConnection packetReceiverConnection = new PacketReceiverConnection(this);
    private void bindPacketReceiver(){
        Intent intent = new Intent(this, PacketReceiverService.class);
        bindService(intent, packetReceiverConnection, Context.BIND_AUTO_CREATE);
    }
    private void unbindPacketReceiver(){
        unbindService(packetReceiverConnection);
    }

    /**
     * Non-null only after bindController, which stopServices checks before unbinding.
     */
    private ServiceConnection controllerConnection;
    private void bindController(){
        controllerConnection = new ControllerConnection(this);
        Intent intent = new Intent(this, ControllerService.class);
        bindService(intent, controllerConnection, Context.BIND_AUTO_CREATE);
    }

    private void setupLocalListener(){
        // Runs when a local sub-button becomes checked and builds its own fragment transaction.
        localRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // setupTabs sets localCheckedId to the image id before checking the image button, so
            // that setChecked call lands here and returns without a second transaction.
            if(localCheckedId == checkedId){
                return;
            }
            FragmentTransaction ft = i().a();
            hideFragments(ft);
            currentTab = checkedId;
            // Each case creates its fragment on first use and adds it with ft.a under the tag
            // restoreState looks up, then passes it to ft.e; later visits reuse the stored
            // instance. An id outside the three cases only runs hideFragments before ft.b.
            switch (checkedId) {

                case R.id.local_rb_image:
                    if(imageFragment == null) {
                        imageFragment = new ImageFragment();
                        ft.a(R.id.fragment_container, imageFragment, "image_fragment");
                    }
                    ft.e(imageFragment);
                    break;
                case R.id.local_rb_audio:
                    if(audioFragment == null) {
                        audioFragment = new AudioFragment();
                        ft.a(R.id.fragment_container, audioFragment, "audio_fragment");
                    }
                    ft.e(audioFragment);
                    break;
                case R.id.local_rb_video:
                    if(videoFragment == null) {
                        videoFragment = new VideoFragment();
                        ft.a(R.id.fragment_container, videoFragment, "video_fragment");
                    }
                    ft.e(videoFragment);
                    break;
            }
            localCheckedId = checkedId;
            ft.b();
        });
    }
    /**
     * Must run after setContentView, because every view comes from main_activity; it also installs
     * the local listener before setupTabs can check any button.
     */
    private void initViews(){
        rdGroup = (RadioGroup) findViewById(R.id.rd_group);
        deviceListRadio = (RadioButton) findViewById(R.id.rd_dev_list);
        webRadio = (RadioButton) findViewById(R.id.rd_web);
        keyboardRadio = (RadioButton) findViewById(R.id.rd_dev_keyboard);
        localRadio = (RadioButton) findViewById(R.id.rd_local);
        localRadioGroup = (RadioGroup) findViewById(R.id.local_radio_group);
        localImageRadio = (RadioButton) findViewById(R.id.local_rb_image);
        setupLocalListener();
    }
    /**
     * Starts HttpServerService by explicit component name and needs appContext set first. On API
     * 26 and up it uses startForegroundService, after which the platform expects the service to
     * call startForeground within a short time.
     */
    private void startHttpServer(){
        Intent httpServerService = new Intent();
        ComponentName comp = new ComponentName(getApplicationContext().getPackageName(), HttpServerService.class.getName());
        httpServerService.setComponent(comp);
        if (Build.VERSION.SDK_INT >= 26) {
            appContext.startForegroundService(httpServerService);
        } else{
            appContext.startService(httpServerService);
        }
    }
    /**
     * Only unbinds connections that were created; the HTTP server was started rather than bound,
     * so it is ended with stopService.
     */
    private void stopServices(){
        if(controllerConnection != null){
            unbindService(controllerConnection);
        }
        if(activeConnection != null){
            unbindService(activeConnection);
        }
        Intent server = new Intent(this, HttpServerService.class);
        stopService(server);
    }
    private ConnectivityManager.NetworkCallback networkCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Registered before any other setup so the @Subscribe methods receive events from here on;
        // onDestroy unregisters.
        EventBusRegistry.register(this);
        initViews();
        // setupTabs must come before restoreState, because restoreState clicks a tab button and
        // depends on the listener installed here; without saved state setupTabs also checks the
        // first tab.
        setupTabs(savedInstanceState);
        appContext = getApplicationContext();
        if(savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        bindController();
        bindActiveService();
        bindRenderer();
        startHttpServer();
        AppUtils.attach(this);
        bindPacketReceiver();
        if(handler != null) {
            // The launch intent is handled 1000 ms later through handler, so onDestroy can remove
            // it if the activity goes first.
            handler.postDelayed(() -> { handleIntent(getIntent()); }, 1000);
        }

        // On API 21 and up except 23, a NetworkChangeCallback is kept registered for any network;
        // returning on a null manager skips nothing, as this is the last step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }
            networkCallback = new NetworkChangeCallback(this);
            cm.requestNetwork(new NetworkRequest.Builder().build(), networkCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed handleIntent and any other queued messages so none of them run against
        // a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBusRegistry.unregister(this);
        // Unregistered and cleared only if onCreate registered it.
        if (networkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }
        stopServices();
        unbindRenderer();
        AppUtils.detach();
        unbindPacketReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the web tab goes to the web fragment first; handled is true when the fragment
        // consumed the key.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == R.id.rd_web)
            handled =  webFragment.handleBackKey(event);
        // Volume keys post what 3 with arg1 100 for down and 99 for up, then continue to
        // super.onKeyDown. An unconsumed back runs the double-press exit logic and returns false;
        // any other key, including a back the web fragment consumed, returns true without reaching
        // super.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            Message message = new Message();
            message.what = 3;
            if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode)
                message.arg1 = 100;
            else
                message.arg1 = 99;
            handler.sendMessage(message);
        } else if (handled == false && keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        } else {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Queued 500 ms later through handler so onDestroy can drop it; the direct call happens
        // only when handler is null.
        super.onNewIntent(intent);
        if(handler != null){
            handler.postDelayed(() -> handleIntent(intent), 500);
        } else {
            handleIntent(intent);
        }
    }
    /**
     * Both overloads store currentTab under "tag", so restoreState finds it whichever one the
     * platform calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("tag", currentTab);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tag", currentTab);
    }

    /**
     * Merges a discovery event into devices, keyed by device id. It uses the default EventBus
     * thread mode and runs on the posting thread, which is why the web fragment update goes
     * through runOnUiThread.
     */
    @Subscribe
    public void receiverDevices(DeviceFoundEvent event) {
        // Becomes true only for an unseen id, even when that device is then left out because it is
        // unavailable.
        boolean addItem = false;
        if (devices != null) {
            boolean addDevice = true;
            for (DeviceInfo device : devices) {
                // A known id only refreshes position, IP and MAC through applyDevice; name, model
                // and type stay as first seen.
                if (device.getDeviceId().equals(event.getDeviceId())) {
                    addDevice = false;
                    applyDevice(device, event.getX(), event.getY(), event.getRemoteIpAddress(), event.getMacAddress());
                    break;
                }
            }
            if (addDevice) {
                addItem = true;
                DeviceInfo deviceItem = new DeviceInfo();
                deviceItem.setDeviceId(event.getDeviceId());
                deviceItem.setDeviceType(event.getDeviceType());
                if (event.getDeviceName() != null) {
                    deviceItem.setDeviceName(event.getDeviceName());
                }
                if (event.getModel() != null) {
                    deviceItem.setModel(event.getModel());
                }
                applyDevice(deviceItem, event.getX(), event.getY(), event.getRemoteIpAddress(), event.getMacAddress());
                // Only available devices join the list; an unavailable new device is built and
                // dropped.
                if (event.isAvailable()) {
                    devices.add(deviceItem);
                }
            }
        } else {
            // The first event creates the list and then follows the same steps as a new id.
            addItem = true;
            devices = new ArrayList<>();
            DeviceInfo deviceItem = new DeviceInfo();
            deviceItem.setDeviceId(event.getDeviceId());
            deviceItem.setDeviceType(event.getDeviceType());
            if (event.getDeviceName() != null) {
                deviceItem.setDeviceName(event.getDeviceName());
            }
            if (event.getModel() != null) {
                deviceItem.setModel(event.getModel());
            }
            applyDevice(deviceItem, event.getX(), event.getY(), event.getRemoteIpAddress(), event.getMacAddress());
            if (event.isAvailable()) {
                devices.add(deviceItem);
            }
        }
        // Example: if the first event is for an unavailable device, the list stays empty, so the
        // found flag is not set and the web fragment is not told, yet what 16 is still sent.
        if (addItem) {
            if (devices.size() > 0) {
                shared.device.state.DeviceState.getInstance(appContext).setDeviceFound(true);

                if (webFragment != null) {
                    runOnUiThread(() -> webFragment.updateDeviceState(true, false));
                }
            }

            handler.sendEmptyMessage(16);

        }
    }

    /**
     * Runs on the main thread and asks the remote controller for a status update when the event
     * requests it; a RemoteException is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVideoStautsInquire(VideoStatusEvent event) {
        if (event.shouldInquire()) {
            if (remoteController != null) {
                try {
                    remoteController.updateStatus();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Status 5 or 6 becomes what 20 with no object, and any other status becomes what 18 carrying
     * the event. Separately, only status 3 marks the web fragment as playing, and a finished event
     * sets its finished flag, which is never cleared here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpStatus(StatusEvent statusEvent) {
        Message msg = new Message();
        if(statusEvent.getStatus() == 5 || statusEvent.getStatus() == 6){
            msg.what = 20;
        } else {
            msg.what = 18;
            msg.obj = statusEvent;
        }
        if (statusEvent.getStatus() == 3) {
            if (webFragment != null) {
                webFragment.setPlaying(true);
            }
        } else {
            if (webFragment != null) {
                webFragment.setPlaying(false);
            }
        }

        if (statusEvent.isFinished()) {
            if (webFragment != null) {
                webFragment.setFinished(true);
            }
        }
        handler.sendMessage(msg);
    }

    /**
     * Finds fragments again by the tags used when they were added, so the tab listener reuses them
     * instead of adding duplicates, then clicks the saved tab's button to run that listener. A
     * saved local sub-button id matches none of the cases, so no button is clicked.
     */
    private void restoreState(Bundle savedInstanceState){
        deviceListFragment = (DeviceListFragment) i().a("device_fragment");
        webFragment = (WebBrowserFragment) i().a("web_fragment");
        keyboardFragment = (KeyboardFragment) i().a("key_fragment");
        imageFragment = (ImageFragment) i().a("image_fragment");
        audioFragment = (AudioFragment) i().a("audio_fragment");
        videoFragment = (VideoFragment) i().a("video_fragment");
        currentTab = savedInstanceState.getInt("tag");
        switch (currentTab) {
            case R.id.rd_dev_keyboard:
                keyboardRadio.performClick();
                break;
            case R.id.rd_dev_list:
                deviceListRadio.performClick();
                break;
            case R.id.rd_local:
                localRadio.performClick();
                break;
            case R.id.rd_web:
                webRadio.performClick();
                break;
        }
    }
    private void handleIntent(Intent intent){
        if(intent != null){
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                // Text shares use the first clip item's text reduced to its first URL and post
                // what 512 after 1000 ms; image, audio and video shares map to types 1, 3 and 2
                // for sendMediaIntent, the same numbering findMediaId uses for MediaStore tables.
                if ("text/plain".equalsIgnoreCase(intent.getType())) {
                    String content = String.valueOf(intent.getClipData().getItemAt(0).getText());
                    content = extractUrl(content);
                    Message msg = new Message();
                    msg.what = 512;
                    msg.obj = content;
                    handler.sendMessageDelayed(msg, 1000);
                }
                else if (intent.getType().startsWith("image/")) {
                    sendMediaIntent(1, intent);
                }
                else if (intent.getType().startsWith("audio/")) {
                    sendMediaIntent(3, intent);
                }
                else if (intent.getType().startsWith("video/")) {
                    sendMediaIntent(2, intent);
                }
                else {
                    Log.d("MainActivity", "type = "+intent.getType());
                }
            }

            // A typed file URI is matched against MediaStore videos by file name and rebuilt as a
            // local URL; any other URI is played as given, as type 2, named by its last path part.
            // The one-item list then goes to AppUtils.playList.
            if(Intent.ACTION_VIEW.equals(intent.getAction())) {
                String uriString = intent.getDataString();
                PlayData data = new PlayData();
                if(intent.getType() != null && uriString.startsWith("file")){
                    // If no row matches, findMediaId returns null and buildPlayData receives that
                    // null id.
                    String path = AppUtils.getFileName(Uri.decode(uriString));
                    String idAndType = findMediaId(path, 2);
                    data = buildPlayData(idAndType, 2);
                } else {
                    data.mName = AppUtils.getFileName(uriString);
                    data.mType = 2;
                    data.mUrl = uriString;
                }
                List<PlayData> datas = new ArrayList<>();
                datas.add(data);
                AppUtils.playList(datas, appContext,true);
            }
        }
    }

    /**
     * Returns the on-screen y of the tab group's top edge; getLocationOnScreen puts x at index 0
     * and y at index 1.
     */
    @Override
    public int getTopOffset() {
        int[] location = new int[2];
        rdGroup.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public RemoteControllerService getRemoteController() {
        return remoteController;
    }

    /**
     * Example: "/a/b/c.jpg" gives "c.jpg", and "a/b/" gives "b" because split drops trailing empty
     * strings.
     */
    private String lastPathSegment(String path){
        String[] parts = path.split("/");
        return parts[parts.length-1];
    }

    /**
     * Each tab case starts a transaction and runs hideFragments, then passes the existing fragment
     * to ft.e or creates one and adds it with ft.a under its tag, and ends with ft.b. Only the
     * local tab makes localRadioGroup visible.
     */
    private void setupTabs(Bundle savedState){
        rdGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            FragmentTransaction ft = i().a();
            hideFragments(ft);
            currentTab = i;
            switch (i) {
                case R.id.rd_dev_list:
                    if (deviceListFragment != null) {
                        ft.e(deviceListFragment);
                    }
                    else {
                        deviceListFragment = new DeviceListFragment(handler);
                        ft.a(R.id.fragment_container, deviceListFragment, "device_fragment");
                    }
                    localRadioGroup.setVisibility(View.GONE);
                    ft.b();
                    break;
                case R.id.rd_dev_keyboard:
                    if (keyboardFragment != null) {
                        ft.e(keyboardFragment);
                    }
                    else {
                        keyboardFragment = new KeyboardFragment();
                        ft.a(R.id.fragment_container, keyboardFragment, "key_fragment");
                    }
                    localRadioGroup.setVisibility(View.GONE);
                    ft.b();
                    break;
                // The local tab always starts on the image sub-tab; localCheckedId is set before
                // localImageRadio.setChecked so the local listener sees the same id and returns at
                // once.
                case R.id.rd_local:
                    localRadioGroup.setVisibility(View.VISIBLE);
                    if(imageFragment != null){
                        ft.e(imageFragment);
                        localCheckedId = R.id.local_rb_image;
                    } else {
                        imageFragment = new ImageFragment();
                        ft.a(R.id.fragment_container, imageFragment, "image_fragment");
                        ft.e(imageFragment);
                        localCheckedId = R.id.local_rb_image;
                    }
                    localImageRadio.setChecked(true);
                    ft.b();
                    break;
                case R.id.rd_web:
                    if (webFragment != null) {
                        ft.e(webFragment);
                    }
                    else {
                        webFragment = new WebBrowserFragment(handler);
                        ft.a(R.id.fragment_container, webFragment, "web_fragment");
                    }
                    localRadioGroup.setVisibility(View.GONE);
                    ft.b();
                    break;
            }
        });
        // With no saved state, a text/plain launch intent selects the web tab and anything else
        // selects the device list; setChecked fires the listener above, which creates the first
        // fragment.
        if(savedState == null) {
            Intent intent = getIntent();
            if (intent != null && "text/plain".equalsIgnoreCase(intent.getType())) {
                webRadio.setChecked(true);
            } else {
                deviceListRadio.setChecked(true);
            }
        }
    }

    /**
     * Passes each fragment created so far to ft.c, skipping nulls; every tab switch calls this
     * before picking one fragment, and the caller ends the transaction with ft.b.
     */
    public void hideFragments(FragmentTransaction ft){
        if (deviceListFragment != null) {
            ft.c(deviceListFragment);
        }
        if (webFragment != null) {
            ft.c(webFragment);
        }
        if (keyboardFragment != null) {
            ft.c(keyboardFragment);
        }
        if (imageFragment != null) {
            ft.c(imageFragment);
        }
        if (videoFragment != null) {
            ft.c(videoFragment);
        }
        if (audioFragment != null) {
            ft.c(audioFragment);
        }
    }

    private String extractUrl(String orign){
        final String regex = "[a-zA-Z]+://[^\\s]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(orign);
        if(matcher.find()){
            return matcher.group(0);
        }
        return orign;
    }


    /**
     * Copies only non-null values, so an event lacking a field keeps what an earlier event stored.
     */
    private void applyDevice(DeviceInfo deviceItem, Integer x, Integer y, byte[] remoteIPAddress, String macAddress) {
        if (remoteIPAddress != null)
            deviceItem.setRemoteIpAddress(remoteIPAddress);
        if (x != null)
            deviceItem.setX(x.intValue());
        if (y != null)
            deviceItem.setY(y.intValue());
        if (macAddress != null) {
            deviceItem.setMacAddress(macAddress);
        }
    }

    /**
     * Types 1, 2 and 3 select the image, video and audio MediaStore tables; any other type returns
     * null without a query. It scans every row and returns the _id of the first whose _data
     * contains path as a substring, so "a.mp4" also matches ".../xa.mp4". Any exception, including
     * one from a null cursor, is printed and null is returned.
     */
    private String findMediaId(String path, int type){
        String id = null;
        try {
            String[] idAndData = new String[]{"_id", "_data"};
            Uri uri = null;
            if (type == 1) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (type == 2) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (type == 3) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (uri != null) {
                Cursor cursor = appContext.getContentResolver().query(uri, idAndData, null, null, null);
                try {
                    int dataIndex = cursor.getColumnIndex("_data");
                    int idIndex = cursor.getColumnIndex("_id");
                    while (cursor.moveToNext()) {
                        String data = cursor.getString(dataIndex);
                        if (data.contains(path)) {
                            id = cursor.getString(idIndex);
                            break;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

    private void showWebFragment(String url){
        if (webFragment != null) {
            FragmentTransaction ft = i().a();
            hideFragments(ft);
            ft.e(webFragment);
            localRadioGroup.setVisibility(View.GONE);
            ft.b();
        } else {
            FragmentTransaction ft = i().a();
            webFragment = new WebBrowserFragment(handler);
            ft.a(R.id.fragment_container, webFragment, "web_fragment");
            ft.b();
        }
        handler.postDelayed(() -> { webFragment.loadUrl(url); }, 500);
    }

    /**
     * The name is the id itself, and the URL is built from this device's local IP, port 18085, the
     * type and the id.
     */
    private PlayData buildPlayData(String id, int type){
        PlayData data = new PlayData();
        data.mName = id;
        data.mType = type;
        String host = AppUtils.getLocalIp(appContext);
        data.mUrl = AppUtils.buildMediaUrl(host,18085, data.mType, id);
        return data;
    }

    /**
     * Reads the _data column of the first row; returns null when the cursor is null or empty or
     * the query throws.
     */
    private String queryMediaPath(Uri uri){
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Uses only the first clip item: a content URI is resolved to its file path, otherwise its
     * last path segment is used. Posts what 2 with the PlayData.
     */
    private void sendMediaIntent(int type, Intent intent){
        Uri mediaUri = intent.getClipData().getItemAt(0).getUri();
        String path = "content".equals(mediaUri.getScheme()) ? queryMediaPath(mediaUri) : null;
        if (path == null) {
            path = lastPathSegment(mediaUri.getPath());
        }
        // A full path from a content URI narrows the substring search to that file; with only a
        // last segment, the first row whose path contains that name is used.
        String idAndType = findMediaId(path, type);
        PlayData data = buildPlayData(idAndType,type);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = data;
        handler.sendMessage(msg);
    }
}
