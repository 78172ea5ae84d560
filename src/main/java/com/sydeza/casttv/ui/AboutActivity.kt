/*
 * Opens a URL in an in-app WebView under a toolbar that shows a title; both values arrive as
 * Intent extras written by start. The toolbar's back arrow closes the screen. The system back key
 * first walks back through the WebView's page history. onDestroy destroys the WebView before the
 * activity itself goes.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

/**
 * Shows one web page (about us, privacy policy, a scanned link...) under a toolbar with its title.
 */
class AboutActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.about_activity_layout)
        // requireViewById throws if the layout lacks the id, so a layout mismatch fails here
        // instead of later with a null.
        val toolbar = ActivityCompat.requireViewById<Toolbar>(this, ViewIds.toolbar)
        // Without the title extra this is null, and the toolbar shows no title.
        toolbar.title = intent.getStringExtra(KEY_TITLE)
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { finish() }
        webView = ActivityCompat.requireViewById(this, ViewIds.webView)
        // JavaScript is turned on for every page loaded here, including any link passed to start.
        webView.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link taps inside this WebView instead of handing
        // them to an outside browser.
        webView.webViewClient = WebViewClient()
        // A missing url extra loads an empty string instead of passing null.
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Goes back one page while the WebView has history; only on its first page does back close
        // the activity.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, so no other method may touch webView
        // after this point.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"

        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, AboutActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
            // A non-Activity context, such as an application or service, has no task to start
            // into, so FLAG_ACTIVITY_NEW_TASK is required there or startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
