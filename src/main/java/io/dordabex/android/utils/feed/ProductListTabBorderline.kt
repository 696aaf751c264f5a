package io.dordabex.android.utils.feed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import io.dordabex.android.R

/**
 * Line under the selected product list tab (history or favourites). It slides from the tab it is
 * under to the one given.
 */
class ProductListTabBorderline @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lineLeft = 0f
    private var lineRight = 0f
    private var animator: ValueAnimator? = null

    init {
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    /**
     * Moves the line to span left..right, the tab's edges in the tab row; the line spans that row.
     * The first call places it at once; later calls slide it there.
     */
    fun a(left: Int, right: Int) {
        // Stops a slide still running, so it no longer writes the edges; the next slide starts
        // from where it stopped.
        animator?.cancel()
        // Equal edges mean no line is placed yet, so it jumps there; this also holds after a call
        // with left equal to right.
        if (lineLeft == lineRight) {
            lineLeft = left.toFloat()
            lineRight = right.toFloat()
            invalidate()
            return
        }
        // Kept apart because the update listener overwrites lineLeft and lineRight on each frame.
        val fromLeft = lineLeft
        val fromRight = lineRight
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener {
                val fraction = it.animatedValue as Float
                // E.g. sliding from 0..100 towards 200..300, at fraction 0.5 the line spans
                // 100..200.
                lineLeft = fromLeft + (left - fromLeft) * fraction
                lineRight = fromRight + (right - fromRight) * fraction
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(lineLeft, 0f, lineRight, height.toFloat(), paint)
    }
}
