/*
 * Stand-in for AgentWeb (com.just.agentweb, not served): the builder chain the app calls, over a
 * real android.webkit.WebView added to the given parent. The error view, indicator, security type
 * and other-page option are accepted and not used.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public interface UrlLoader {
        void loadUrl(String url);

        void reload();
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentWebBuilder with(Activity activity) {
        return new AgentWebBuilder(activity);
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader() {
            @Override
            public void loadUrl(String url) {
                if (url != null) webView.loadUrl(url);
            }

            @Override
            public void reload() {
                webView.reload();
            }
        };
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return webView::getSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        };
    }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentWebBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams params;
        private WebView webView;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;

        AgentWebBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentWebBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            return setAgentWebParent(parent, -1, params);
        }

        public AgentWebBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.index = index;
            this.params = params;
            return this;
        }

        public AgentWebBuilder useDefaultIndicator() {
            return this;
        }

        public AgentWebBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public AgentWebBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.viewClient = client;
            return this;
        }

        public AgentWebBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            return this;
        }

        public AgentWebBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentWebBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * Does nothing in this stub. In AgentWeb, this call makes the web client intercept links
         * whose scheme it cannot handle instead of opening them in another app.
         */
        public AgentWebBuilder interceptUnkownUrl() {
            return this;
        }

        public AgentWebBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentWebBuilder createAgentWeb() {
            return this;
        }

        public PreAgentWeb ready() {
            WebView view = webView != null ? webView : new AgentWebView(activity);
            if (chromeClient != null) view.setWebChromeClient(chromeClient);
            view.setWebViewClient(viewClient != null ? viewClient : new android.webkit.WebViewClient());
            if (parent != null) parent.addView(view, index, params);
            return new PreAgentWeb(new AgentWeb(view));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }

        public AgentWeb go(String url) {
            agentWeb.getUrlLoader().loadUrl(url);
            return agentWeb;
        }
    }
}
