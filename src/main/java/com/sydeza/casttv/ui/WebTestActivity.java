/*
 * A screen that loads a fixed site in an AgentWeb browser filling the root layout and decides web
 * permission requests itself. The chrome client grants a request only when its origin has the same
 * scheme, host and port as the page now loaded, and denies it otherwise. The decision runs on the
 * UI thread. onDestroy passes destruction on to the browser's lifecycle.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydeza.casttv.R;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;

import java.util.Arrays;

public class WebTestActivity extends AppCompatActivity {

    private ConstraintLayout rootLayout = null;
    private AgentWeb agentWeb = null;

    private WebChromeClient chromeClient = new WebChromeClient() {
        // 权限相关逻辑处理
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The check calls getUrl on the web view, which must happen on the UI thread, so the
            // decision is posted there.
            runOnUiThread(() -> {
                Arrays.toString(request.getResources());
                if (isFromLoadedPage(request)) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            });
        }
    };

    private boolean isFromLoadedPage(PermissionRequest request) {
        Uri origin = request.getOrigin();
        // A missing origin, browser or web view creator means the request is denied.
        if (origin == null || agentWeb == null || agentWeb.getWebCreator() == null) {
            return false;
        }
        WebView webView = agentWeb.getWebCreator().getWebView();
        String pageUrl = webView != null ? webView.getUrl() : null;
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(page.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost())
                && origin.getPort() == page.getPort();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WebTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);

        // 直接依附Activity
        this.rootLayout = (ConstraintLayout) this.findViewById(R.id.root_layout);
        this.agentWeb = AgentWeb.with(this)
                .setAgentWebParent(this.rootLayout, new ConstraintLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("https://www.youtube.com");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.agentWeb != null) {
            // Lets AgentWeb release its web view when the screen goes away; the null check covers
            // the case where onCreate never assigned agentWeb.
            this.agentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
