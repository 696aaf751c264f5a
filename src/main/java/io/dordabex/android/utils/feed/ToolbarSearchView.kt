/*
 * Shows a toolbar that switches between a title row and a search input row, and keeps a help view
 * of saved searches in step with the input. The constructor inflates the layout and wires the
 * buttons, the editor action and the text watcher. Text changes flow through the watcher into
 * searchText, the clear button, the SearchTextListener and the help view's visibility. Pressing
 * Enter or Done can store the trimmed query through mRepository once no SearchModel in mRealm
 * already has that text. After construction, configureSearch and configureHelp must be called to
 * attach the listener and the help view.
 */
package io.dordabex.android.utils.feed

import android.app.Activity
import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.dordabex.android.App
import io.dordabex.android.R
import io.dordabex.android.common.utils.AppUtils
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.network.ProductRepository
import io.dordabex.android.network.models.SearchModel
import io.dordabex.android.utils.DeviceUtils
import io.realm.Realm

class ToolbarSearchView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // The application context must be an App instance, or this cast throws ClassCastException.
        // mRealm and mRepository are lateinit and are read by the editor and text listeners, so
        // they must be set before any text event.
        val appComponent = (context.applicationContext as App).appComponent
        appComponent.inject(this)
        searchState = StateSearch.COLLAPSE
        helpState = StateHelp.ENABLE

        removeAllViews()

        // The layout is inflated without attaching and then added, so it becomes the single child
        // left after removeAllViews.
        val mainView = LayoutInflater.from(context).inflate(R.layout.layout_search_view, this, false)
        addView(mainView)

        val searchButton = mainView.findViewById<View>(R.id.search)!!
        // Expanding focuses the input and toggles the keyboard. When helpView's r is null, its
        // keyboardListener is registered on the anchor's layout observer.
        searchButton.setOnClickListener {
            setSearchState(StateSearch.EXPAND)

            editText?.requestFocus()
            DeviceUtils.toggleKeyboard(context)

            searchTextChangeListener?.onSearchExpanded()

            // show help
            if (helpView?.r == null) {
                helpView?.anchorView?.viewTreeObserver?.addOnGlobalLayoutListener(helpView?.keyboardListener)
            }
        }

        openSearchLayout = mainView.findViewById(R.id.layout_open_search)
        closeSearchLayout = mainView.findViewById(R.id.layout_close_search)

        val closeSearchButton = mainView.findViewById<View>(R.id.search_close)!!
        // Clearing the text first fires the watcher, so the listener receives an empty string.
        // Collapsing then nulls searchText and hides the help.
        closeSearchButton.setOnClickListener {
            editText?.setText("")
            setSearchState(StateSearch.COLLAPSE)

            AppUtils.hideSoftInput(context, editText)
            searchTextChangeListener?.onSearchCleared()
        }

        toolbarTitleView = mainView.findViewById(R.id.toolbar_title)
        editText = mainView.findViewById(R.id.edit_search)
        clearButton = mainView.findViewById(R.id.search_clear)
        // Unlike the close button, this one empties the text but leaves the search expanded.
        clearButton?.setOnClickListener {
            editText?.setText("")
            editText?.requestFocus()
            DeviceUtils.toggleKeyboard(context)
        }

        // Every path returns false, so the default IME handling still runs. Blank or
        // whitespace-only text is ignored, because trimming drops every character at or below a
        // space.
        editText?.setOnEditorActionListener(TextView.OnEditorActionListener setOnEditorActionListener@{ v, actionId, event ->
            if (TextUtils.isEmpty(searchText?.trim { it <= ' ' }))
                return@setOnEditorActionListener false
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                LOG.info("Enter pressed")
                // The Realm query prevents duplicates: typing "  shoes " saves "shoes", and a
                // later "shoes" finds one match and is not saved again. Saving only happens when
                // configureSearch enabled it.
                if (searchEnabled && mRealm.where(SearchModel::class.java)
                                .equalTo("searchText", searchText?.trim { it <= ' ' })?.findAll()?.size == 0) {

                    mRepository.saveSearch(searchText?.trim { it <= ' ' });
                }
                helpView?.visible = false
            }
            return@setOnEditorActionListener false
        })
        // Property initializers run before this secondary constructor body, so textWatcher is
        // already non-null here.
        editText?.addTextChangedListener(textWatcher)
        setSearchState(StateSearch.COLLAPSE)
    }

    lateinit var mRepository: ProductRepository
    private var searchText: String? = null;
    internal val LOG = Logger.create(ToolbarSearchView::class.java.simpleName)
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // searchText mirrors the edit text after each change. The clear button is hidden while
            // the text is empty.
            searchText = s.toString();
            clearButton?.visibility = if (TextUtils.isEmpty(searchText)) View.GONE else View.VISIBLE
            searchTextChangeListener?.onSearchTextChanged(searchText)

            helpView?.visible = shouldBeVisible()
        }


        /**
         * True if help search is in ENABLE state, the search text is empty and there are saved searches
         */
        private fun shouldBeVisible(): Boolean {
            // With help enabled, an empty field and at least one saved SearchModel, the help
            // shows. Typing one character hides it again.
            return helpState == StateHelp.ENABLE && TextUtils.isEmpty(searchText) && mRealm.where(SearchModel::class.java).findAll().size > 0
        }


    }
    private var searchTextChangeListener: SearchTextListener? = null
    private var searchEnabled = false
    private var searchState = StateSearch.COLLAPSE
    private var helpState = StateHelp.ENABLE

    private var openSearchLayout: LinearLayout? = null
    private var closeSearchLayout: LinearLayout? = null
    private var toolbarTitleView: TextView? = null
    private var clearButton: ImageView? = null

    lateinit var mRealm: Realm;

    var helpView: SearchHelpView? = null
    private var editText: AppCompatEditText? = null

    /**
     * This is false when no help view is configured.
     */
    val isHelpShowing: Boolean
        get() = helpView?.isHelpShown() == true

    fun setToolbarTitle(title: String?) {
        if (toolbarTitleView != null) {
            toolbarTitleView!!.text = title ?: ""
        }
    }

    /**
     * A null argument becomes an empty string. setText fires the watcher, which sets searchText to
     * the same value, and the cursor is placed at the end.
     */
    fun setSearchText(search: String?) {
        searchText = search
        if (searchText == null) {
            searchText = ""
        }
        editText?.requestFocus()
        editText?.setText(searchText)
        editText?.setSelection(searchText?.length ?: 0)
    }

    fun configureSearch(enabled: Boolean, searchTextChangeListener: SearchTextListener) {
        this.searchEnabled = enabled
        this.searchTextChangeListener = searchTextChangeListener
    }

    /**
     * EXPAND shows the input row and clears the text, which fires the watcher. COLLAPSE shows the
     * title row and nulls searchText.
     */
    fun setSearchState(state: StateSearch) {
        this.searchState = state

        when (searchState) {
            StateSearch.EXPAND -> {
                clearButton?.visibility = View.GONE
                closeSearchLayout?.visibility = View.GONE
                openSearchLayout?.visibility = View.VISIBLE

                editText?.setText("")
            }
            StateSearch.COLLAPSE -> {
                searchText = null
                closeSearchLayout?.visibility = View.VISIBLE
                openSearchLayout?.visibility = View.GONE

                helpView?.visible = false
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Both INVISIBLE and GONE hide the help view.
        if (visibility != View.VISIBLE) {
            helpView?.visible = false
        }
    }

    fun configureHelp(activity: Activity, helpView: SearchHelpView?, helpVisibilityListener: SearchHelpView.HelpVisibilityListener) {
        this.helpView = helpView
        helpView?.helpVisibilityListener = helpVisibilityListener
        // Posting defers the help setup until this view has been through layout, so the heights
        // that ShowHelpTask reads are measured.
        post(ShowHelpTask(this, activity))
    }

    /**
     * This only changes the state read on the next text change. A help view that is already shown
     * stays visible.
     */
    fun setHelpVisible(stateHelp: StateHelp) {
        helpState = stateHelp
    }

    interface SearchTextListener {
        fun onSearchTextChanged(search: String?)

        fun onSearchExpanded()

        fun onSearchCleared()
    }


    class ShowHelpTask(private val toolbarSearchView: ToolbarSearchView, private val activity: Activity) : Runnable {
        override fun run() {
            if (toolbarSearchView.helpView != null) {
                val actionBar = activity.actionBar
                // The base height falls back from the activity's framework action bar to the title
                // row's height, and finally to 0.
                val baseHeight = actionBar?.height ?: toolbarSearchView.closeSearchLayout?.height ?: 0
                toolbarSearchView.helpView?.init(
                        activity,
                        baseHeight,
                        object : SearchHelpView.SearchTextListener {
                            // Picking a suggestion fills the input through setSearchText, which
                            // runs the normal watcher path.
                            override fun onTextSelected(text: String) {
                                toolbarSearchView.setSearchText(text)
                            }
                        })
            }
        }

    }

    enum class StateHelp {
        ENABLE,
        DISABLE
    }

    enum class StateSearch {
        COLLAPSE,
        EXPAND
    }

}
