/*
 * Dialog for configuring and controlling RTSP screen mirroring. setupViews restores bit rate,
 * resolution and audio choices from MMKV, wires the buttons, and locks the spinners while RtspCode
 * reports recording. Start and stop requests go out as ScreenLiveEvent on EventBus, and the
 * started state returns as a ServerActionEvent in serverAction. The cast button turns the native
 * RTSP URL into a PlayData entry for AppUtils.
 */
package com.sydeza.casttv.ui;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sydeza.casttv.client.PlayData;
import com.sydeza.rsa.RtspCode;
import com.tencent.mmkv.MMKV;

import java.nio.charset.Charset;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;

public final class ScreenLiveFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Listed in spinner order; onItemSelected indexes this array by spinner position, so the
     * entries must keep the same order and count. 600 appears twice, and findIndex returns its
     * later slot, 4.
     */
    private final Integer[] bitRates = new Integer[]{200,300,400,600,600,800,1000};
    private final Integer[] resolutions = new Integer[]{1920,1280};
    public ScreenLiveBinding binding;
    public static final Companion2 Companion = new Companion2(null);
    /**
     * Filled in setupViews; 0 is the MMKV default and means nothing was saved, which leaves the
     * spinner on its initial item.
     */
    private int selectedBitRate = 0;
    private int selectedResolution = 0;

    /**
     * Saves the new switch state, then requests RECORD_AUDIO whenever it is missing, whether the
     * switch was turned on or off.
     */
    private static final void onAudioPermissionChecked(
            ScreenLiveFragment fragment, CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            MMKV.defaultMMKV().encode("audioPermission",true);
        } else {
            MMKV.defaultMMKV().encode("audioPermission",false);
        }
        // Request code 10001 is shared with onAudioPermissionClick.
        if(ContextCompat.checkSelfPermission(fragment.requireActivity(),"android.permission.RECORD_AUDIO")!=PackageManager.PERMISSION_GRANTED){
                     AppLog.d("ScreenLiveFragment", "RECORD_AUDIO==2");
                        ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 10001);

           }
    }

    private static final void onAudioPermissionClick(ScreenLiveFragment fragment, View v) {
        if(ContextCompat.checkSelfPermission(fragment.requireActivity(),"android.permission.RECORD_AUDIO")!=PackageManager.PERMISSION_GRANTED){
            AppLog.d("ScreenLiveFragment", "RECORD_AUDIO==1");
            ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 10001);
        }
    }

    /**
     * While recording, the native URL bytes are decoded as UTF-8 and trimmed, once for the log and
     * once for playback, and then the dialog closes. Otherwise a toast asks the user to start the
     * server.
     */
    private static final void onCastClick(ScreenLiveFragment fragment, View v) {
        RtspCode rtspCode = RtspCode.INSTANCE;
        if (rtspCode.isRecording()) {
            Charset charset = Charsets.UTF_8;
            AppLog.d("ScreenLiveFragment", "url:" + StringsKt.trim((CharSequence) new String(rtspCode.nativeGetRtspUrl(), charset)).toString());
            fragment.startPlayback(StringsKt.trim((CharSequence) new String(rtspCode.nativeGetRtspUrl(), charset)).toString());
            fragment.dismiss();
        } else {
            ToastUtils.show(fragment.getActivity(), fragment.getString(StringRes.start_server_first));
        }
    }

    /**
     * Stopping resets the button and spinners here at once; starting only posts the request and
     * waits for serverAction to update the UI.
     */
    private static final void onServerToggleClick(ScreenLiveFragment fragment, View v) {
        if (RtspCode.INSTANCE.isRecording()) {
            AppLog.d("ScreenLiveFragment", "rest code is running");
            EventBusUtils.post(new ScreenLiveEvent(false));
            fragment.getBinding().serverButton.setText(StringRes.start_server);
            fragment.getBinding().bitRateSpinner.setEnabled(true);
            fragment.getBinding().resolutionSpinner.setEnabled(true);
        } else {
            AppLog.d("ScreenLiveFragment", "rest code is not running");
            EventBusUtils.post(new ScreenLiveEvent(true));
        }
    }

    private static final void onTogglePreviewClick(ScreenLiveFragment fragment, View v) {
        fragment.dismiss();
    }

    /**
     * Locked while recording; onServerToggleClick re-enables it on stop.
     */
    private final void setupBitRateSpinner() {
        if (RtspCode.INSTANCE.isRecording()) {
            getBinding().bitRateSpinner.setEnabled(false);
        }
        // A stored 1000 selects index 6; a value missing from the array falls back to index 0.
        if (0 < selectedBitRate) {
           int selection = findIndex(bitRates, selectedBitRate);
            getBinding().bitRateSpinner.setSelection(selection, true);
        }
        getBinding().bitRateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                int selectedBitRate=bitRates[position];
                MMKV.defaultMMKV().encode("bitRate", selectedBitRate);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });
    }

    private final void setupResolutionSpinner() {
        if (RtspCode.INSTANCE.isRecording()) {
            getBinding().resolutionSpinner.setEnabled(false);
        }
        if (0 < selectedResolution) {
            int selection2 = findIndex(resolutions, selectedResolution);
            getBinding().resolutionSpinner.setSelection(selection2, true);
        }
        getBinding().resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                int selectedResolution=resolutions[position];
                MMKV.defaultMMKV().encode("resolution", selectedResolution);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });
    }

    private final void setupViews() {
         selectedBitRate = MMKV.defaultMMKV().decodeInt("bitRate", 0);
         selectedResolution = MMKV.defaultMMKV().decodeInt("resolution", 0);
        // Stored values are loaded above because the spinner setup below reads them.
        getBinding().closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScreenLiveFragment.onTogglePreviewClick(
                        ScreenLiveFragment.this, view);
            }
        });
        getBinding().castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScreenLiveFragment.onCastClick(
                        ScreenLiveFragment.this, view);
            }
        });
        // A tap also toggles the switch and fires the change listener set at the end, so both
        // handlers may request RECORD_AUDIO.
        getBinding().audioSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScreenLiveFragment.onAudioPermissionClick(
                        ScreenLiveFragment.this, view);
            }
        });
        getBinding().serverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScreenLiveFragment.onServerToggleClick(
                        ScreenLiveFragment.this, view);
            }
        });
        setupBitRateSpinner();
        setupResolutionSpinner();
        if (RtspCode.INSTANCE.isRecording()) {
            getBinding().serverButton.setText(getString(StringRes.stop_server));
        } else {
            getBinding().serverButton.setText(getString(StringRes.start_server));
        }
        // The switch is restored before its change listener is attached, so restoring does not
        // rewrite MMKV or request the permission.
        boolean audioPermission = MMKV.defaultMMKV().decodeBool("audioPermission", false);
         if(audioPermission){
             getBinding().audioSwitch.setChecked(true);
         } else {
             getBinding().audioSwitch.setChecked(false);
         }


        getBinding().audioSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                ScreenLiveFragment.onAudioPermissionChecked(ScreenLiveFragment.this, buttonView, isChecked));
    }

    /**
     * Keeps the last matching index and returns 0 on a miss. For example, findIndex(bitRates, 600)
     * gives 4 and findIndex(resolutions, 720) gives 0. Elements are unboxed, so a null element
     * throws NullPointerException.
     */
    public final int findIndex(Integer[] items, int value) {
        Intrinsics.checkNotNullParameter(items, "array");
        int result = 0;
        int i = 0;
        for (Integer num : items) {
            if (num == value) {
                result = i;
            }
            i++;
        }
        return result;
    }

    /**
     * Throws UninitializedPropertyAccessException until onCreateView sets the binding; the final
     * return is never reached.
     */
    public final ScreenLiveBinding getBinding() {
        ScreenLiveBinding current = binding;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Integer[] getBitRates() {
        return bitRates;
    }

    public final Integer[] getResolutions() {
        return resolutions;
    }

    public final void setBinding(ScreenLiveBinding value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        binding = value;
    }
    /**
     * Sets the width to eight ninths of the screen and keeps the height, so on a 1080 px screen
     * the width is 8 * 1080 / 9 = 960. It does nothing without a dialog or window.
     */
    public final void updateDialogWidth() {
        Window window;
        WindowManager.LayoutParams attributes;
        Window window2;
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }
        if (dialog != null && (window2 = dialog.getWindow()) != null) {
            attributes = window2.getAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            attributes.width = 8 * DensityUtils.getScreenWidth(getActivity()) / 9;
        }
        if (window != null) {
            Intrinsics.checkNotNull(attributes);
            window.setLayout(attributes.width, attributes.height);
        }
    }

    /**
     * Sends a one-item list holding a PlayData whose mType and type are both 2.
     */
    public final void startPlayback(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        PlayData playData = new PlayData();
        playData.mName = "Screen Mirroring";
        playData.mType = 2;
        playData.mUrl = url;
        playData.type = "2";
        AppUtils.sendPlayData(CollectionsKt.arrayListOf(new PlayData[]{playData}), getActivity(), true);
    }
    @Subscribe
    public final void audioPermissionEvent(AudioPermissionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Switch audioSwitch = getBinding().audioSwitch;
        throw null;
    }
    /**
     * Paired with unregister in onDestroy, so subscribers receive events even before the view and
     * its binding exist.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Must precede setupViews, since every setup step goes through getBinding.
        setBinding(ScreenLiveBinding.inflate(layoutInflater));
        setupViews();
        return getBinding().getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateDialogWidth();
    }

    /**
     * Only the started case is handled here; the stopped UI is reset in onServerToggleClick.
     */
    @Subscribe
    public final void serverAction(ServerActionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.isStarted()) {
            getBinding().serverButton.setText(getString(StringRes.stop_server));
            getBinding().bitRateSpinner.setEnabled(false);
            getBinding().resolutionSpinner.setEnabled(false);
        }
    }

    public static final class Companion2 {
        public Companion2(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion2() {
        }
    }
}
