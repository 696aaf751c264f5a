/*
 * Scales and fades a FrameLayout in a CoordinatorLayout down to nothing on downward nested scrolls
 * and back in on upward ones. onNestedScroll combines the view's visibility with animationState to
 * decide whether a hide or show is already under way, and only otherwise starts a 200 ms
 * ViewPropertyAnimator. The two listener classes set animationState back to idle when their
 * animation ends. The hide listener also makes the view INVISIBLE unless a show cancelled it.
 * animationState is the only state the behavior shares with its listeners.
 */
package io.dordabex.android.utils.behavior

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

@Suppress("unused")
class ScrollAwareFrameLayoutBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<FrameLayout>(context, attrs) {
    // 0 = idle, 1 = hiding, 2 = showing
    private var animationState = 0

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: FrameLayout, directTargetChild: View,
                                     target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Accepts purely vertical scrolls itself; other axes fall back to the base behavior's
        // answer.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout,
                child, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: FrameLayout, target: View,
                                dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        val frameLayout = child
        super.onNestedScroll(coordinatorLayout, frameLayout, target,
                dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type)
        if (!frameLayout.isEnabled || dyConsumed == 0) {
            return
        }
        if (dyConsumed > 0) {
            // User scrolled down -> hide the FrameLayout unless it is or will be hidden
            val isOrWillBeHidden = if (frameLayout.visibility == View.VISIBLE) {
                // Visible with state 1 means a hide is running; not visible means hidden unless a
                // show (state 2) is running.
                animationState == 1
            } else {
                animationState != 2
            }

            if (!isOrWillBeHidden) {
                // A running show is cancelled before the hide starts, and the new state is
                // recorded only after that cancel.
                frameLayout.animate().cancel()
                if (isViewAttached(frameLayout)) {
                    animationState = 1
                    // No start() call is needed, because a ViewPropertyAnimator begins on its own
                    // on the next frame.
                    frameLayout.animate()
                            .scaleX(0f)
                            .scaleY(0f)
                            .alpha(0f)
                            .setDuration(200)
                            .setInterpolator(FastOutSlowInInterpolator())
                            .setListener(HideAnimationListener(this, frameLayout))
                } else {
                    // Detached or preview views skip the animation and are hidden at once.
                    frameLayout.visibility = View.INVISIBLE
                }
            }
        } else {
            // User scrolled up -> show the FrameLayout unless it is or will be shown
            val isOrWillBeShown = if (frameLayout.visibility != View.VISIBLE) {
                // Mirror of the hide test: hidden with state 2 means a show is running; visible
                // means shown unless a hide (state 1) is running.
                animationState == 2
            } else {
                animationState != 1
            }

            if (!isOrWillBeShown) {
                frameLayout.animate().cancel()
                if (isViewAttached(frameLayout)) {
                    animationState = 2
                    // A hidden view grows from zero scale and alpha, while a view caught mid-hide
                    // animates back from its current values.
                    if (frameLayout.visibility != View.VISIBLE) {
                        frameLayout.alpha = 0f
                        frameLayout.scaleY = 0f
                        frameLayout.scaleX = 0f
                    }

                    frameLayout.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .alpha(1f)
                            .setDuration(200)
                            .setInterpolator(FastOutSlowInInterpolator())
                            .setListener(ShowAnimationListener(this, frameLayout))
                } else {
                    // Without animation, the view is made fully visible at full size in one step.
                    frameLayout.visibility = View.VISIBLE
                    frameLayout.alpha = 1f
                    frameLayout.scaleY = 1f
                    frameLayout.scaleX = 1f
                }
            }
        }
    }

    private class HideAnimationListener(private val behavior: ScrollAwareFrameLayoutBehavior, private val layout: FrameLayout) : AnimatorListenerAdapter() {
        /**
         * Set when a show cancels this hide, so the end callback leaves the view visible.
         */
        private var cancelled: Boolean = false

        override fun onAnimationStart(animation: Animator) {
            layout.visibility = View.VISIBLE
            cancelled = false
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            // Runs after both normal completion and cancellation, so the state returns to idle
            // either way.
            behavior.animationState = 0

            if (!cancelled) {
                layout.visibility = View.INVISIBLE
            }
        }
    }

    private class ShowAnimationListener(private val behavior: ScrollAwareFrameLayoutBehavior, private val layout: FrameLayout) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            layout.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            behavior.animationState = 0
        }
    }

    companion object {
        private fun isViewAttached(view: View): Boolean {
            // Returns false when the view is off-window or in the layout editor preview; in those
            // cases the behavior sets the final values directly.
            return ViewCompat.isAttachedToWindow(view) && !view.isInEditMode
        }
    }
}
