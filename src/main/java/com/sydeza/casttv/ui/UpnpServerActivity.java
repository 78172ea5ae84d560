/*
 * Hosts a full-size AgentWeb browser inside the layout's root view and loads a fixed site.
 * initView builds the browser, then turns JavaScript on and sets the user agent from the Java
 * http.agent system property. initData does nothing.
 */
package com.sydeza.casttv.ui;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.sydeza.casttv.R;
import com.sydeza.casttv.base.BaseKotlinActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpnpServerActivity extends BaseKotlinActivity<UpnpServerBinding> {
    private ConstraintLayout rootLayout;
    private AgentWeb agentWeb;

    @Override
    public UpnpServerBinding createBinding() {
        UpnpServerBinding binding = UpnpServerBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }


    @Override
    public void initView() {
        // 直接依附Activity
        this.rootLayout = (ConstraintLayout)this.findViewById(R.id.root);
         // The browser uses strict security checks and forbids opening other pages or apps for
         // links. Unknown URL schemes are intercepted, and a failed main-frame load shows the web
         // error layout.
         agentWeb = AgentWeb.with(this)
                .setAgentWebParent(this.rootLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                 .setMainFrameErrorView(R.layout.web_error_layout, -1)
                 .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("https://tv.almanasa.tv");

        // These settings are applied after go has already been called on the browser.
        IAgentWebSettings settings = agentWeb.getAgentWebSettings();
        settings.getWebSettings().setJavaScriptEnabled(true);
        // Replaces the web view's default user agent string with the JVM's http.agent property
        // value.
        settings.getWebSettings().setUserAgentString(System.getProperty("http.agent"));
    }

    @Override
    public void initData() {

    }
}
