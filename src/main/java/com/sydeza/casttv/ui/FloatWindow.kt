package com.sydeza.casttv.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A view floating over the activity's content at the right edge, sized by the builder. Tapping
 * outside it tells the dismiss callback false (the view stays), as touches go to the page.
 */
class FloatWindow private constructor() {
    class Builder {
        private var context: Context? = null
        private var outsideTouchable = false
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var maxWidth = Int.MAX_VALUE
        private var maxHeight = Int.MAX_VALUE
        private var view: View? = null
        private var onDismiss: ((Boolean) -> Unit)? = null

        fun setContext(context: Context) = apply { this.context = context }
        fun setOutsideTouchable(outsideTouchable: Boolean) = apply { this.outsideTouchable = outsideTouchable }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setView(view: View?) = apply { this.view = view }
        fun setMaxWidth(maxWidth: Int) = apply { this.maxWidth = maxWidth }
        fun setMaxHeight(maxHeight: Int) = apply { this.maxHeight = maxHeight }
        fun setOnDismiss(onDismiss: (Boolean) -> Unit) = apply { this.onDismiss = onDismiss }

        /** Adds the view over the activity's content and returns the window. */
        fun build(): FloatWindow {
            val activity = context as? Activity
            val floating = view
            if (activity != null && floating != null) {
                val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return FloatWindow()
                val params = FrameLayout.LayoutParams(width, height, Gravity.END or Gravity.CENTER_VERTICAL)
                floating.measure(
                    View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                )
                content.addView(floating, params)
            }
            return FloatWindow()
        }
    }
}
