/*
 * Shows a web page from the launching intent in an AgentWeb view and reveals a close button only
 * after a countdown. initData loads the page with a WebViewClient whose onPageFinished queues four
 * main-thread messages. The handler treats each message's what value as the seconds left, and
 * message 0 also raises a view counter stored in MMKV. Back presses are swallowed, so finish runs
 * only from the close button. onDestroy tears down the web view and drops any pending countdown
 * messages.
 */
package com.sydeza.casttv.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebViewClient;
import com.sydeza.casttv.base.BaseKotlinActivity;
import com.sydeza.casttv.client.AdvertisingCount;
import com.tencent.mmkv.MMKV;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Full-screen web page loaded from the "url" extra. The close button appears only after a three-second
 * countdown that starts once the page has loaded.
 */
public final class AdvertisingActivity extends BaseKotlinActivity<ActivityAdvertisingBinding> {

    public static final Companion Companion = new Companion(null);

    /**
     * Null until initData runs, which is why onDestroy checks it before destroying the web
     * lifecycle.
     */
    private AgentWeb agentWeb;

    /**
     * Bound to the main looper so the countdown messages update views on the UI thread.
     */
    private final Handler handler;

    /**
     * Set once message 0 has shown the close button.
     */
    private boolean adShown;

    /**
     * Stays empty when the intent carries no url extra.
     */
    private String url = "";

    /**
     * Has no members of its own; the marker-taking constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public AdvertisingActivity() {
        final AdvertisingActivity advertisingActivity = this;
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The what value is the number of seconds left, 3 down to 0; only 3 makes the
                // countdown layout visible, and only 0 reveals the close button.
                switch (it.what) {
                    case 0:
                        AdvertisingCount advertisingCount = (AdvertisingCount) MMKV.defaultMMKV().decodeParcelable("advertisingCount", AdvertisingCount.class);
                        // A missing record counts as 0, so the first reveal stores count 1; a
                        // stored count of 4 becomes 5, and the timestamp is reset to the current
                        // time on every reveal.
                        AdvertisingCount advertisingCount2 = new AdvertisingCount(System.currentTimeMillis(), (advertisingCount != null ? advertisingCount.getCount() : 0) + 1);
                        MMKV.defaultMMKV().encode("advertisingCount", advertisingCount2);
                        advertisingActivity.adShown = true;
                        advertisingActivity.getBinding().countdownText.setVisibility(View.GONE);
                        advertisingActivity.getBinding().closeButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        advertisingActivity.getBinding().countdownText.setText("1");
                        break;
                    case 2:
                        advertisingActivity.getBinding().countdownText.setText("2");
                        break;
                    case 3:
                        advertisingActivity.getBinding().countdownLayout.setVisibility(View.VISIBLE);
                        advertisingActivity.getBinding().countdownText.setText("3");
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    private final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            // Once the page is loaded, count down 3, 2, 1 and then show the close button
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                AdvertisingActivity.this.handler.sendEmptyMessage(3);
                // Delays are measured from this call, so the button appears three seconds after
                // the page finished loading, not after the activity opened.
                AdvertisingActivity.this.handler.sendEmptyMessageDelayed(2, 1000L);
                AdvertisingActivity.this.handler.sendEmptyMessageDelayed(1, 2000L);
                AdvertisingActivity.this.handler.sendEmptyMessageDelayed(0, 3000L);
            }
        };
    }

    private final void onCloseClicked(View view) {
        finish();
    }

    @Override
    public ActivityAdvertisingBinding createBinding() {
        ActivityAdvertisingBinding activityAdvertisingBindingInflate = ActivityAdvertisingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(activityAdvertisingBindingInflate, "inflate(...)");
        return activityAdvertisingBindingInflate;
    }

    @Override
    public void initView() {
        String pageUrl = getIntent().getStringExtra("url");
        if (pageUrl != null) {
            this.url = pageUrl;
        }
    }

    @Override
    public void initData() {
        // Fills webContainer, shows the error layout on main-frame errors, applies strict security
        // checks, refuses to open other pages and intercepts unknown URLs before loading url.
        AgentWeb agentWebGo = AgentWeb.with(this).setAgentWebParent(getBinding().webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator().setWebViewClient(createWebViewClient()).setMainFrameErrorView(LayoutResources.web_error_layout, -1).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).interceptUnkownUrl().createAgentWeb().ready().go(this.url);
        this.agentWeb = agentWebGo;
        // Throws at once if the chain produced no AgentWeb, before any listener is wired.
        Intrinsics.checkNotNull(agentWebGo);
        agentWebGo.getWebCreator().getWebView().setOverScrollMode(2);
        getBinding().closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCloseClicked(view);
            }
        });
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back presses are consumed; the page closes only through the close button
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the web view from its container before the AgentWeb lifecycle destroys it.
        getBinding().webContainer.removeAllViews();
        if (this.agentWeb != null) {
            this.agentWeb.getWebLifeCycle().onDestroy();
        }
        // A null token removes every pending message, so delayed countdown steps cannot touch the
        // binding after destruction.
        this.handler.removeCallbacksAndMessages(null);
    }
}
