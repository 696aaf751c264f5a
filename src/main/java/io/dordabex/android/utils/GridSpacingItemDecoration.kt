/*
 * Sets item spacing for a two-column RecyclerView grid. Horizontal insets depend on the column and
 * apply only to view type 0. Top spacing goes to the first row only. Every item gets bottom
 * spacing.
 */
package io.dordabex.android.utils

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacingItemDecoration(private val topSpacing: Int, private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * The span is fixed at 2 and is not read from the layout manager.
     */
    private val spanCount = 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var left: Int
        var right: Int

        val position = parent.getChildAdapterPosition(view)
        // Even positions map to column 0 and odd positions to column 1; for example, position 5
        // gives column 1.
        val column = position % spanCount

        val viewHolder = parent.getChildViewHolder(view)
        // Horizontal offsets are set only when the view type is 0; otherwise left and right keep their
        // incoming values.
        if (viewHolder.itemViewType == 0) {
            if (column == 0) {
                // With topSpacing 16 and bottomSpacing 8, column 0 gets left 16 and right 8 − 8/2
                // = 4. Column 1 gets left 1·8/2 = 4 and right 2·16/2 = 16.
                left = topSpacing - column * topSpacing / spanCount
                right = bottomSpacing - (column + 1) * bottomSpacing / spanCount
            } else {
                left = column * bottomSpacing / spanCount
                right = (column + 1) * topSpacing / spanCount
            }
            outRect.left = left
            outRect.right = right
        }
        // Only positions 0 and 1, the first row, get top spacing. Later rows rely on the bottom
        // spacing of the row above.
        if (position < spanCount) {
            outRect.top = topSpacing
        } else {
            outRect.top = 0
        }
        outRect.bottom = bottomSpacing
    }
}
