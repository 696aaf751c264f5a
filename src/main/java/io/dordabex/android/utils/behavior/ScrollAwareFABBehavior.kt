/*
 * Hides a FloatingActionButton while the nested scroll content moves down and shows it again when
 * it moves up, spinning it half a turn each time. The coordinator calls onStartNestedScroll first,
 * and only when that returns true do later onNestedScroll calls reach this behavior.
 * onNestedScroll then reads the consumed vertical distance to choose between hiding and showing.
 */
package io.dordabex.android.utils.behavior

import android.animation.ObjectAnimator
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View

@Suppress("unused")
class ScrollAwareFABBehavior(context: Context, attrs: AttributeSet?) : FloatingActionButton.Behavior(context, attrs) {
    /**
     * Passed to hide() so that, once hidden, the button ends up INVISIBLE.
     */
    class HideListener : FloatingActionButton.OnVisibilityChangedListener() {

        override fun onHidden(fab: FloatingActionButton?) {
            super.onHidden(fab)
            fab?.visibility = View.INVISIBLE
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Claims purely vertical scrolls; any other mix of axes is left to the base behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child,
                directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, target: View,
                                dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
                                dyUnconsumed: Int, type: Int) {
        val fab = child
        super.onNestedScroll(coordinatorLayout, fab,
                target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        if (!fab.isEnabled || dyConsumed == 0) return
        // A positive dyConsumed, for example 30 px of content scrolled down, hides the button only
        // while it is visible.
        if (dyConsumed > 0 && fab.visibility == View.VISIBLE) {
            ObjectAnimator
                    .ofFloat(fab, "rotation", 180f, 0f)
                    .setDuration(200)
                    .start()
            fab.hide(HideListener())
        } else if (dyConsumed < 0) {
            // The spin plays only when the button was not visible, but show() is called on every
            // upward step.
            if (fab.visibility != View.VISIBLE) {
                ObjectAnimator
                        .ofFloat(fab, "rotation", -180f, 0f)
                        .setDuration(200)
                        .start()
            }
            fab.show()
        }
    }

}
