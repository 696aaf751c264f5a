package io.dordabex.android.utils.feed

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * A RecyclerView.OnScrollListener used to bind a RecyclerView to endless scrolling.
 */
abstract class EndlessScrollListener
/**
 * @param layoutManager GridLayoutManager to use in the RecyclerView.
 */
protected constructor(
        layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {

    @JvmField var loading: Boolean = false

    // The index of the paging that the backend is starting at.
    private val startingPageIndex: Int = 0

    // The minimum amount of items to have below your current scroll position  before loading.
    private var visibleThreshold = 4

    // The current offset index of data you have loaded
    private var currentPage = 0

    // The total number of items in the dataset after the last load
    private var previousTotal = 0

    // True if we are still waiting for the last set of data to load.
    private var awaitingNewItems = true

    private val layoutManager: RecyclerView.LayoutManager

    init {
        this.layoutManager = layoutManager
        // The threshold counts rows, so it is multiplied by the layout manager's span count. With a
        // value of 2, 4 becomes 8.
        visibleThreshold *= layoutManager.spanCount // Adjust total column
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // While the external loading flag is set, no counters change and no load is requested.
        if (loading) return

        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition: Int
        if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
            lastVisibleItemPosition = findMax(lastVisibleItemPositions)
        } else if (layoutManager is GridLayoutManager) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        } else {
            lastVisibleItemPosition = 0
        }

        // If the total item count is lower than the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startingPageIndex
            this.previousTotal = totalItemCount
            if (totalItemCount == 0) {
                this.awaitingNewItems = true
            }
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the total item count.
        if (awaitingNewItems && totalItemCount > previousTotal) {
            awaitingNewItems = false
            previousTotal = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!awaitingNewItems && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore()
            // Waiting is set again so that one threshold breach requests only one page.
            awaitingNewItems = true
        }
    }

    // Returns the largest of the last visible positions of all spans
    private fun findMax(lastVisibleItemPositions: IntArray): Int {
        // Returns 0 for an empty array. Otherwise the first element seeds the maximum, so negative
        // positions are handled.
        var maxPosition = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxPosition = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxPosition) {
                maxPosition = lastVisibleItemPositions[i]
            }
        }
        return maxPosition
    }

    /**
     * Clears all state of scroll listener.
     */
    fun resetState() {
        this.currentPage = startingPageIndex
        this.previousTotal = 0
        this.awaitingNewItems = true
    }

    /**
     * Execute a pagination request
     */
    abstract fun onLoadMore()
}
