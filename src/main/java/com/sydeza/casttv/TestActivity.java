/*
 * Test screen that hosts a JavaScript-enabled WebView. onCreate reads a script through
 * AppUtils.readAssetDecrypted, configures the WebView, and loads a start page. Each time a finger
 * lifts, onTouch stores the touch point, converted to dp, in window globals. It then evaluates the
 * script as the argument of parseIVIVideoUrl on the parse_video_url bridge. The WebViewClient
 * keeps every link navigation inside this same WebView.
 */
package com.sydeza.casttv;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.ui.DensityUtils;
import com.sydeza.casttv.ui.LayoutResources;
import com.sydeza.casttv.ui.ViewIds;

public class TestActivity extends AppCompatActivity implements View.OnTouchListener {
    private WebView webView;
    /**
     * Trimmed asset text that onTouch splices unescaped into a javascript: URL, so it has to be a
     * valid JS expression.
     */
    private String scriptText;

    /**
     * Must run after webView is assigned in onCreate; it loads the page last, so all settings, the
     * bridge and the client are in place before the first load.
     */
    private void setupWebView() {
        webView.resumeTimers();
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        webView.buildLayer();
        WebSettings webSetting = webView.getSettings();
        // setSafeBrowsingEnabled exists only from API 26, so older devices skip it.
        if (AppUtils.isSdkAtLeast(26)) {
            webSetting.setSafeBrowsingEnabled(false);
        }
        // 是否支持JS脚本
        webSetting.setJavaScriptEnabled(true);
        // 图片资源
        webSetting.setBlockNetworkImage(false);
        // A fixed mobile user agent, so pages serve their mobile layout whatever WebView version
        // the device has.
        String mobileUserAgent = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.119 Mobile Safari/537.36";
        webSetting.setUserAgentString(mobileUserAgent);
        // 可以加载插件
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLoadWithOverviewMode(true);
        // 缩放操作
        webSetting.setSupportZoom(true);
        // 设置内置缩放控制
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        // 不显示缩放按钮
        webSetting.setDisplayZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        webSetting.supportMultipleWindows();
        webSetting.setNeedInitialFocus(true);// 当webview调用requestFocus时为webview设置节点
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSetting.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSetting.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(false);
        //设宽点击获取焦点
        webView.requestFocusFromTouch();
        //添加javascript接口，以便在js脚本中回调app的方法
        webView.addJavascriptInterface(new VideoParseBridge(), "parse_video_url");
        // Both overloads load the target in this same WebView and return true to cancel the
        // default handling; the String form covers API levels that predate the request-based one.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

        });
        webView.loadUrl("https://www.baidu.com");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_test);
        // Read before setupWebView, so the script is ready for the first touch.
        scriptText = AppUtils.readAssetDecrypted(this, "jp.bin").trim();
        webView = (WebView) findViewById(ViewIds.web_view_container);
        // The activity itself handles touches, which lets it inject the script on each finger
        // lift.
        webView.setOnTouchListener(this);
        setupWebView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //当触摸view放开手指的时候，调用执行js脚本
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //执行之前，先将点击坐标保存在js环境中
            webView.loadUrl("javascript:window.__touchPoint_x=" + DensityUtils.px2dp(this, event.getX()));
            webView.loadUrl("javascript:window.__touchPoint_y=" +DensityUtils.px2dp(this, event.getY()));
            //开始执行js脚本
            webView.loadUrl("javascript:window.parse_video_url.parseIVIVideoUrl(" + scriptText + ")");
        }
        // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
        // taps.
        return false;
    }


    final class VideoParseBridge {

        @JavascriptInterface
        public void parseIVIVideoUrl(String url) {
        }
    }

}
