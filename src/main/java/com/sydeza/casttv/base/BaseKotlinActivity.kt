/*
 * Base activity that draws edge to edge and pads its own layout for the system bars. onCreate
 * wraps the subclass's binding root in a FrameLayout behind which sits a strip in statusBarColor,
 * and an insets listener sizes that strip and offsets the content by the bar insets. Subclasses
 * supply the binding through createBinding, then get initView and initData called in that order
 * once the layout is set. Volume keys are also forwarded through AppUtils.sendKey, and a helper
 * shows a HintDialog.
 */
package com.sydeza.casttv.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.sydeza.casttv.R
import com.sydeza.casttv.ui.AppUtils
import com.sydeza.casttv.ui.HintDialog

abstract class BaseKotlinActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate before initView and initData run, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    private lateinit var rootContainer: FrameLayout

    abstract fun createBinding(): ViewBinding

    abstract fun initView()

    abstract fun initData()

    /**
     * Read once in onCreate to paint the strip behind the status bar; override to use another
     * color.
     */
    open val statusBarColor: Int
        get() = ContextCompat.getColor(this, R.color.colorPrimary)

    /**
     * Called on every insets dispatch after the strip and margins are updated, with the status bar
     * top and navigation bar bottom in pixels.
     */
    open fun onApplySystemInsets(topInset: Int, bottomInset: Int) {}

    // True when the night mode flag is not set
    private fun isNightMode(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the decor no longer fitting the system windows, nothing pads the content
        // automatically; the listener below does it.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        applySystemBarStyle()

        rootContainer = FrameLayout(this)

        // Status bar background
        val statusBarBg = View(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0
            )
            setBackgroundColor(statusBarColor)
        }
        rootContainer.addView(statusBarBg)

        // Content view from ViewBinding
        binding = createBinding() as VB
        val contentView: View = binding.root
        rootContainer.addView(contentView)

        // Apply window insets listener
        ViewCompat.setOnApplyWindowInsetsListener(rootContainer) { _, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            // With a 24 px status bar and a 48 px navigation bar, the strip becomes 24 px tall and
            // the content gets a 24 px top and 48 px bottom margin.
            statusBarBg.layoutParams.height = topInset

            (contentView.layoutParams as FrameLayout.LayoutParams).apply {
                this.topMargin = topInset
            }
            (contentView.layoutParams as FrameLayout.LayoutParams).apply {
                this.bottomMargin = bottomInset
            }

            onApplySystemInsets(topInset, bottomInset)
            // Consuming the insets keeps child views from applying them a second time.
            WindowInsetsCompat.CONSUMED
        }

        super.setContentView(rootContainer)
        AppUtils.verifyAppIdentity(this)

        initView()
        initData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys are forwarded before the default handling
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Down is sent as 100 and up as 99; the event still reaches super, so normal volume
            // handling also runs.
            AppUtils.sendKey(
                if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) 100
                else 99,
                this, false
            )
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun applySystemBarStyle() {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            // Light-appearance bars use dark icons, chosen here when the night flag is absent.
            isAppearanceLightStatusBars = isNightMode()
            isAppearanceLightNavigationBars = isNightMode()
        }
    }

    fun showPointOutDialog(
        title: String,
        content: String,
        hintDialogListener: HintDialog.HintDialogListener
    ) {
        HintDialog.newInstance(title, content).apply {
            setListener(hintDialogListener)
        }.show(supportFragmentManager, "")
    }
}
