/*
 * Pins a view to the bottom of a CoordinatorLayout and slides it downward in step with an
 * AppBarLayout as the bar scrolls away. layoutDependsOn makes the coordinator call
 * onDependentViewChanged whenever the bar moves. onLayoutChild places the child at the parent's
 * bottom before the default layout runs.
 */
package com.sydeza.casttv.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class BottomNavigationViewBehavior @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<View>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val lp = dependency.layoutParams as CoordinatorLayout.LayoutParams
        // Scales the bar's top-and-bottom offset by child height over bar height and negates it. The cast fails unless the bar
        // uses AppBarLayout.Behavior.
        child.translationY = (-(lp.behavior as AppBarLayout.Behavior).topAndBottomOffset * child.measuredHeight / dependency.measuredHeight).toFloat()
        // Only the translation changes, not the child's laid-out size or position.
        return false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val childLayoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
        // The top margin is parent height minus child height, so the child's bottom lines up with
        // the parent's bottom.
        childLayoutParams.topMargin = parent.measuredHeight - child.measuredHeight
        return super.onLayoutChild(parent, child, layoutDirection)
    }
}
