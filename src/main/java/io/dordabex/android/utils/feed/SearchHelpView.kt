package io.dordabex.android.utils.feed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import io.dordabex.android.ui.main.adapters.SearchFragmentAdapter
import io.dordabex.android.ui.settings.views.SearchItemListener

/**
 * List of the saved searches shown under the toolbar while the search field is open and empty.
 * Picking one hands its text to the search field. Its height follows the keyboard: it fills the
 * window's visible part below the toolbar.
 */
class SearchHelpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun interface HelpVisibilityListener {
        fun onHelpVisibilityChanged(visible: Boolean)
    }

    interface SearchTextListener {
        fun onTextSelected(text: String)
    }

    var helpVisibilityListener: HelpVisibilityListener? = null

    /** The view whose layout changes tell that the keyboard opened or closed. */
    var anchorView: View? = null

    /** The visible part of the window, null until the keyboard listener first ran. */
    var r: Rect? = null

    private var baseHeight = 0
    private var searchTextListener: SearchTextListener? = null
    private val recyclerView = RecyclerView(context)

    /**
     * Shows or hides the list; the listener hears only of a change.
     */
    var visible: Boolean = false
        set(value) {
            // Taken before the field is written; visibility below is set on every call, but the
            // listener hears only of a change.
            val changed = field != value
            field = value
            visibility = if (value) View.VISIBLE else View.GONE
            if (changed) {
                helpVisibilityListener?.onHelpVisibilityChanged(value)
            }
        }

    /**
     * Does nothing while anchorView is null, that is before init.
     */
    val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val anchor = anchorView ?: return@OnGlobalLayoutListener
        // One Rect is made on the first run, stored in r, and filled again on each later run.
        val frame = r ?: Rect().also { r = it }
        anchor.getWindowVisibleDisplayFrame(frame)
        // E.g. a visible frame 1600 high with baseHeight 200 gives 1400.
        val height = frame.height() - baseHeight
        val params = layoutParams
        // A non-positive height is ignored. Setting layoutParams requests a layout, which runs
        // this listener again, so an unchanged height must not be set again.
        if (height > 0 && params != null && params.height != height) {
            params.height = height
            layoutParams = params
        }
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Matches visible being false at start.
        visibility = View.GONE
    }

    /**
     * baseHeight is the toolbar's height, which the list leaves free above it.
     */
    fun init(activity: Activity, baseHeight: Int, listener: SearchTextListener) {
        this.baseHeight = baseHeight
        this.searchTextListener = listener
        anchorView = activity.findViewById(android.R.id.content)
        // The adapter is made only once. A later init swaps the listener, which the adapter's
        // callback reads at the time of each pick.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = SearchFragmentAdapter(activity, SearchItemListener { text -> searchTextListener?.onTextSelected(text) })
        }
    }

    fun isHelpShown(): Boolean {
        return visible
    }
}
