package io.dordabex.android.utils.feed

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Floating button offering the link found on the clipboard. A tap asks for the link to be loaded
 * (onRefresh); a sideways swipe dismisses it (onLoadMore) after it fades and shrinks away. The
 * owner shows it again with alpha and scale back at 1.
 */
class FabClipboardButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var listener: FeedLoadListener? = null
    /**
     * Horizontal movement up to this distance still counts as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var dragging = false

    init {
        isClickable = true
        setOnClickListener { listener?.onRefresh() }
    }

    fun setClipboardEventListener(listener: FeedLoadListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen x is used because the view itself moves with translationX, which
                // would shift view-relative x.
                downX = event.rawX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true
                    // Stops a scrolling parent from taking over the swipe.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    // A swipe is not a tap: the press begun on touch down is cancelled.
                    val cancel = MotionEvent.obtain(event)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(cancel)
                    cancel.recycle()
                }
                if (dragging) {
                    translationX = dx
                    // The button fades with distance. For example, with width 300, dx 150 gives
                    // alpha 0.5, and 300 or more gives 0.
                    alpha = 1f - Math.min(1f, Math.abs(dx) / width)
                    return true
                }
            }
            // A cancelled swipe always slides back and never dismisses.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // Past a third of its width the swipe dismisses the button; short of that it
                // slides back.
                if (event.actionMasked == MotionEvent.ACTION_UP && Math.abs(translationX) > width / 3f) {
                    hide()
                } else {
                    animate().translationX(0f).alpha(1f).setDuration(150).start()
                }
                return true
            }
        }
        // Taps that stay within the slop reach TextView, so the click listener fires.
        return super.onTouchEvent(event)
    }

    private fun hide() {
        // onLoadMore runs only after the fade ends. translationX is reset, while alpha and scale
        // stay at 0 for the owner to restore.
        animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(200).withEndAction {
            translationX = 0f
            listener?.onLoadMore()
        }.start()
    }
}
