package io.dordabex.android.utils.feed

/**
 * Interface for listening to download requests.
 */
interface FeedLoadListener {
    /**
     * Request to download new data.
     */
    fun onRefresh()

    /**
     * Request to download some further data for pagination.
     */
    fun onLoadMore()
}
