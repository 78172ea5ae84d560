/*
 * Turns a joystick pad and on-screen buttons into key packets sent through PacketSender. All
 * repetition runs on one main-looper Handler. Message 10 resends the keys for the stick direction,
 * and codes 11 to 14 each resend one button's key. Each message re-posts itself every 250 ms until
 * it is removed. onDirectionChanged and onTouch start and stop these loops, and onDestroy clears
 * every pending message.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.sydeza.casttv.base.BaseKotlinActivity;
import com.sydeza.casttv.client.SendPacketModel;
import com.sydeza.casttv.ui.customize.Joystick;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JoystickActivity extends BaseKotlinActivity<JoystickBinding> implements Joystick.Listener, View.OnTouchListener {

    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach Companion.start through this (Kotlin resolves Companion to the class). */
    public static void start(Context context) {
        Companion.start(context);
    }

    /**
     * One model is reused for every packet, and sendKey overwrites its key code before each send.
     */
    private final SendPacketModel packetModel = new SendPacketModel();
    /**
     * Last direction reported by the pad, -1 before any report. Each tick of the message 10 loop
     * reads it, so a change while the stick is held takes effect within 250 ms.
     */
    private int direction = -1;
    /**
     * The callback runs on the main thread, so key sends and direction reads happen there too.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), message -> handleMessage(JoystickActivity.this, message));

    // Sends the keys for the current stick direction and repeats every 250 ms until removed
    private final void sendDirectionKeys() {
        // Each even direction sends one key. Each odd direction sends the keys of its two
        // neighbours: for example, 1 sends 17 and 19, the keys of 2 and 0, and 7 sends 18 and 19.
        // Any other value, such as -1, sends nothing but still re-posts.
        switch (direction) {
            case 0:
                sendKey(19, false);
                break;
            case 1:
                sendKey(17, false);
                sendKey(19, false);
                break;
            case 2:
                sendKey(17, false);
                break;
            case 3:
                sendKey(17, false);
                sendKey(20, false);
                break;
            case 4:
                sendKey(20, false);
                break;
            case 5:
                sendKey(18, false);
                sendKey(20, false);
                break;
            case 6:
                sendKey(18, false);
                break;
            case 7:
                sendKey(18, false);
                sendKey(19, false);
                break;
            default:
                break;
        }
        handler.sendEmptyMessageDelayed(10, 250);
    }

    /**
     * Routes 10 to the direction loop and 11 to 14 to the button loop; other codes are ignored.
     * Returning false lets the Handler's own handleMessage run afterwards.
     */
    private static final boolean handleMessage(JoystickActivity joystickActivity, Message message) {
        Intrinsics.checkNotNullParameter(message, "it");
        switch (message.what) {
            case 10:
                joystickActivity.sendDirectionKeys();
                break;
            case 11:
                joystickActivity.repeatKeyPress(11);
                break;
            case 12:
                joystickActivity.repeatKeyPress(12);
                break;
            case 13:
                joystickActivity.repeatKeyPress(13);
                break;
            case 14:
                joystickActivity.repeatKeyPress(14);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Each click sends its key once and vibrates when enabled. The key codes for buttons 1 to 4
     * are the same ones that repeat codes 11 to 14 send.
     */
    private static final void onButton1Click(JoystickActivity joystickActivity, View view) {
        joystickActivity.sendKey(27, true);
    }

    private static final void onButton2Click(JoystickActivity joystickActivity, View view) {
        joystickActivity.sendKey(26, true);
    }

    private static final void onButton3Click(JoystickActivity joystickActivity, View view) {
        joystickActivity.sendKey(23, true);
    }

    private static final void onButton4Click(JoystickActivity joystickActivity, View view) {
        joystickActivity.sendKey(3, true);
    }

    private static final void onButton5Click(JoystickActivity joystickActivity, View view) {
        joystickActivity.sendKey(31, true);
    }

    private static final void onButton6Click(JoystickActivity joystickActivity, View view) {
        joystickActivity.sendKey(16, true);
    }

    /**
     * Each message code maps to one key and re-posts itself with the same code. A held button
     * therefore resends every 250 ms until ACTION_UP or ACTION_CANCEL removes its message.
     */
    private final void repeatKeyPress(int key) {
        // An unknown code sends nothing and is not re-posted, which ends the loop.
        switch (key) {
            case 11:
                sendKey(27, false);
                handler.sendEmptyMessageDelayed(key, 250);
                break;
            case 12:
                sendKey(26, false);
                handler.sendEmptyMessageDelayed(key, 250);
                break;
            case 13:
                sendKey(23, false);
                handler.sendEmptyMessageDelayed(key, 250);
                break;
            case 14:
                sendKey(3, false);
                handler.sendEmptyMessageDelayed(key, 250);
                break;
            default:
                break;
        }
    }

    /**
     * Vibration is requested only for single clicks. Repeats pass false, so a held button vibrates
     * once, from ACTION_DOWN in onTouch.
     */
    private final void sendKey(int keyId, boolean playKeyClickSound) {
        packetModel.setComKey("key");
        packetModel.setKeyCode(keyId);
        PacketSender.getInstance().sendPacket(this, packetModel);
        if (playKeyClickSound) {
            AppUtils.vibrateIfEnabled(this);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Starts the activity with no extras; context must not be null.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, JoystickActivity.class));
        }
    }

    @Override
    public JoystickBinding createBinding() {
        JoystickBinding inflate = JoystickBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    /**
     * Action 0 starts the direction loop at once, and action 1 removes every pending message 10,
     * which stops it. Other actions only update direction for a loop already running.
     */
    @Override
    public void onDirectionChanged(Joystick joystick, double angle, int direction2, int action) {
        direction = direction2;
        if (action == 0) {
            handler.sendEmptyMessage(10);
        }
        if (action == 1) {
            handler.removeMessages(10);
        }
    }

    @Override
    public void onJoystickPressed() {
    }

    @Override
    public void onJoystickReleased() {
    }

    @Override
    public void initData() {
        JoystickActivity joystickActivity = this;
        getBinding().button1.setOnClickListener(view -> onButton1Click(joystickActivity, view));
        getBinding().button2.setOnClickListener(view -> onButton2Click(joystickActivity, view));
        getBinding().button3.setOnClickListener(view -> onButton3Click(joystickActivity, view));
        getBinding().button4.setOnClickListener(view -> onButton4Click(joystickActivity, view));
        getBinding().button5.setOnClickListener(view -> onButton5Click(joystickActivity, view));
        getBinding().button6.setOnClickListener(view -> onButton6Click(joystickActivity, view));
        getBinding().button1.setOnTouchListener(this);
        getBinding().button2.setOnTouchListener(this);
        getBinding().button3.setOnTouchListener(this);
        getBinding().button4.setOnTouchListener(this);
    }

    /**
     * Sets the pad colour and registers this activity for direction callbacks.
     */
    @Override
    public void initView() {
        getBinding().joystickPad.setPadColor(Color.parseColor("#1477fe"));
        getBinding().joystickPad.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message, so no repeat loop keeps sending after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * ACTION_DOWN vibrates and starts the repeat for the touched button. ACTION_UP or ACTION_CANCEL removes only
     * that button's message. Every event is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A null event gives a null action, which matches no branch, but true is still returned.
        Integer action = event != null ? Integer.valueOf(event.getAction()) : null;
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            AppUtils.vibrateIfEnabled(this);
            if (view != null) {
                int id = view.getId();
                if (id == ViewIds.button_a) {
                    handler.sendEmptyMessage(11);
                } else if (id == ViewIds.button_b) {
                    handler.sendEmptyMessage(12);
                } else if (id == ViewIds.button_x) {
                    handler.sendEmptyMessage(13);
                } else if (id == ViewIds.button_y) {
                    handler.sendEmptyMessage(14);
                }
            }
        }
        if (action != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && view != null) {
            int id = view.getId();
            if (id == ViewIds.button_a) {
                handler.removeMessages(11);
            } else if (id == ViewIds.button_b) {
                handler.removeMessages(12);
            } else if (id == ViewIds.button_x) {
                handler.removeMessages(13);
            } else if (id == ViewIds.button_y) {
                handler.removeMessages(14);
            }
        }
        return true;
    }
}
