/*
 * Runs the app's main screen: a bottom navigation whose four items map to currentTab values 2, 0,
 * 1 and 3, each backed by a BackStackFragment kept in the left container under a tag built from
 * currentTab and preferences.currentProductsTab. A RecommendedVersionPresenter reports config and
 * update state through an inline ConfigView, and reports clipboard share results back to this
 * activity through its ProductView overrides, which drive the floating clipboard button. Child
 * fragments shape the toolbar, app bar scrolling and bottom bar through setOptions and the other
 * ToolbarHost overrides. onResume checks the clipboard for links and syncs region and push
 * settings, with every Rx subscription collected in one CompositeDisposable that onDestroy clears.
 * Subclasses supply handleIntent and setUpdateVisible, and apiService and accountService must be
 * set before the code that uses them runs.
 */
package io.dordabex.android.ui.main

import android.arch.lifecycle.LifecycleObserver
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.bottomnavigation.LabelVisibilityMode
import android.support.design.internal.BaselineLayout
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.dordabex.android.R
import io.dordabex.android.arch.CashMonitorWorker
import io.dordabex.android.arch.ShowcaseWorker
import io.dordabex.android.common.fragment.PushToggleListener
import io.dordabex.android.common.fragment.ToolbarHost
import io.dordabex.android.common.fragment.ToolbarOptions
import io.dordabex.android.common.network.model.NetworkDisposableObserver
import io.dordabex.android.common.network.model.response.ItemProductCommon
import io.dordabex.android.common.utils.AnalyticsUtils.Companion as AnalyticsHelper
import io.dordabex.android.common.utils.AppUtils
import io.dordabex.android.common.utils.FeatureToggle
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.common.utils.RemoteConfig
import io.dordabex.android.common.utils.feed.AlertDialogFragment
import io.dordabex.android.network.account.ApiService
import io.dordabex.android.network.models.request.PushRegionUpdate
import io.dordabex.android.network.models.response.ItemConfig
import io.dordabex.android.network.models.response.ItemProduct
import io.dordabex.android.network.models.response.ItemShare
import io.dordabex.android.network.models.response.PushSettings
import io.dordabex.android.network.models.response.RegionModel
import io.dordabex.android.ui.BackStackFragment
import io.dordabex.android.ui.BaseActivity
import io.dordabex.android.ui.authorization.auth.view.AuthActivity
import io.dordabex.android.ui.main.presenter.RecommendedVersionPresenter
import io.dordabex.android.ui.main.views.ConfigView
import io.dordabex.android.ui.main.views.MainShowcaseFragment
import io.dordabex.android.ui.main.views.MainStoresFragment
import io.dordabex.android.ui.main.views.ProductView
import io.dordabex.android.ui.main.views.FavoritesFragment
import io.dordabex.android.ui.main.views.HistoryFragment
import io.dordabex.android.ui.main.views.ItemWebFragment
import io.dordabex.android.ui.main.views.search.SearchToolbar
import io.dordabex.android.ui.settings.views.SettingsFragment
import io.dordabex.android.ui.update.views.UpdateActivity
import io.dordabex.android.utils.feed.FabClipboardButton
import io.dordabex.android.utils.feed.FeedLoadListener
import io.dordabex.android.utils.feed.ProductListTabBorderline
import io.dordabex.android.utils.feed.SearchHelpView
import io.dordabex.android.utils.feed.ToolbarSearchView
import io.dordabex.android.utils.preferences.SharedSystem
import io.dordabex.android.utils.DeviceUtils
import io.dordabex.android.network.ProductRepository
import io.dordabex.android.ui.view.views.ProductFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response
import java.util.Arrays

abstract class BaseMainActivity : BaseActivity(), LifecycleObserver, PushToggleListener, ToolbarHost, ProductView {

    companion object {

        /**
         * Intent extra keys are the class's simple name plus a suffix, so they stay distinct from
         * other screens' keys; changeFragment reads idExtra, pushExtra and shopExtra, and the
         * sign-up flow puts a product under objectExtra.
         */
        @JvmField val objectExtra = BaseMainActivity::class.java.simpleName + ".object"
        @JvmField val shareExtra = BaseMainActivity::class.java.simpleName + ".share"
        @JvmField val pushExtra = BaseMainActivity::class.java.simpleName + ".push"
        @JvmField val errorExtra = BaseMainActivity::class.java.simpleName + ".error"
        @JvmField val tabExtra = BaseMainActivity::class.java.simpleName + ".tab"
        @JvmField val pageIndexExtra = BaseMainActivity::class.java.simpleName + ".pageIndex"
        @JvmField val productTabExtra = BaseMainActivity::class.java.simpleName + ".productTab"
        @JvmField val shopExtra = BaseMainActivity::class.java.simpleName + ".shop"
        @JvmField val idExtra = BaseMainActivity::class.java.simpleName + ".id"
        @JvmField val siteExtra = BaseMainActivity::class.java.simpleName + ".site"
        @JvmField val warehouseExtra = BaseMainActivity::class.java.simpleName + ".warehouse"
        @JvmField val regionExtra = BaseMainActivity::class.java.simpleName + ".region"

        /**
         * Bundle keys for onSaveInstanceState; the names do not match the fields one to one, since
         * stateClipBoardVisible holds hasClipShare and stateIsShare holds backPressed.
         */
        private val stateClipBoardShare = BaseMainActivity::class.java.simpleName + ".STATE_CLIP_BOARD_SHARE"
        private val stateClipBoardCanVisible = BaseMainActivity::class.java.simpleName + ".STATE_CLIP_BOARD_CAN_VISIBLE"
        private val stateClipBoardVisible = BaseMainActivity::class.java.simpleName + ".STATE_CLIP_BOARD_VISIBLE"
        private val statePageIndex = BaseMainActivity::class.java.simpleName + ".STATE_PAGE_INDEX"
        private val stateIsShare = BaseMainActivity::class.java.simpleName + ".STATE_IS_SHARE"
    }

    /**
     * Nothing in this class assigns it, so it must be initialized before onCreate builds the
     * presenter; reading a lateinit property earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var apiService: ProductRepository
    /**
     * Set only on a first start, inside the remote config block of onCreate, and read again by
     * applyRemoteConfig when the fetch completes.
     */
    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy releases it.
     */
    protected var unbinder: Unbinder? = null
    /**
     * Created in onCreate and set back to null in onDestroy; every other use dereferences it with
     * !!, so those calls are only valid between the two.
     */
    private var presenter: RecommendedVersionPresenter? = null
    /**
     * Collects every Rx subscription started here so onDestroy can stop them all at once.
     */
    private val disposables = CompositeDisposable()

    @BindView(R.id.bottom_navigation)
    lateinit var bottomNavigationView: BottomNavigationView
    @BindView(R.id.toolbar)
    @get:JvmName("toolbarView")
    lateinit var toolbar: Toolbar
    @BindView(R.id.left_container)
    lateinit var leftContainer: FrameLayout
    @BindView(R.id.fab)
    lateinit var actionButton: FloatingActionButton
    @BindView(R.id.toolbar_search_view)
    lateinit var toolbarSearchView: ToolbarSearchView
    @BindView(R.id.update_layout)
    lateinit var updateLayout: RelativeLayout
    @BindView(R.id.tab_layout)
    lateinit var tabLayout: LinearLayout
    @BindView(R.id.tab_history)
    lateinit var tabHistory: TextView
    @BindView(R.id.tab_monitored)
    lateinit var tabMonitored: TextView
    @BindView(R.id.tab_borderline)
    lateinit var tabBorderline: ProductListTabBorderline
    @BindView(R.id.clipboard)
    lateinit var clipBoard: FabClipboardButton
    @BindView(R.id.alert_first_button)
    lateinit var openGooglePlayButton: Button
    @BindView(R.id.coordinator_layout)
    lateinit var coordinatorLayout: CoordinatorLayout
    @BindView(R.id.app_bar)
    lateinit var appBarLayout: AppBarLayout

    /// SHARING ///
    private var hasClipShare: Boolean = false
    /**
     * Whether the current screen allows the clipboard button; the button appears only when this
     * and hasClipShare are both true, as checked in setClipboardVisible.
     */
    private var clipBoardCanVisible: Boolean = false
    /**
     * Must be set before onResume runs for a user whose guest state is 2, where getSettings is
     * called on it.
     */
    lateinit var accountService: ApiService
    /**
     * The last share reported by onSiteShare, also restored from the saved bundle; the clipboard
     * button's onRefresh dereferences it with !!, so it must be set before that button can be
     * tapped.
     */
    private var clipShare: ItemShare? = null
    /**
     * Read and reset by handleBackPressed, and saved and restored under stateIsShare.
     */
    var backPressed: Boolean = false
    /**
     * Hidden when the showcase item is selected; the safe call skips it while it is null.
     */
    private var showcaseBadge: TextView? = null
    /**
     * Selected bottom tab: 0 products, 1 store, 2 showcase, 3 settings, following
     * navigateToMenuItem; it is also part of every fragment tag, so changing it without calling
     * changeFragment leaves currentFragment pointing at a different tag.
     */
    @JvmField protected var currentTab: Int = 0

    @JvmField var pendingText: String? = null
    /**
     * The last clipboard text containing "http" seen in onResume; writing it to preferences once
     * the user acts on the button keeps onResume from sending the same link again.
     */
    var clipboardUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout must be inflated before ButterKnife.bind, which looks up every bound view
        // inside it.
        setContentView(R.layout.activity_main)
        unbinder = ButterKnife.bind(this@BaseMainActivity)
        // Any pending link or shop left in preferences is cleared at every creation.
        preferences.setPendingLink(null)
        preferences.setPendingShop(null)
        ShowcaseWorker.enqueueShowcaseLoad(null, null, true)
        // The presenter needs apiService here, so that property must already be initialized.
        presenter = RecommendedVersionPresenter(apiService, preferences)
        // This activity is the presenter's share view; onSiteShare, onShareCancelled,
        // onShareSuccess and onShareError below receive its results.
        presenter!!.shareView = this
        presenter!!.updateView = object : ConfigView {
            override fun onConfigLoaded(config: ItemConfig?) {
                Logger.verbose("onConfigLoaded ${config.toString()}")
                // The !! throws if the presenter delivers a null config; when the flag is set, one
                // CashMonitorWorker run is queued with empty input data and a connected network as
                // its only constraint.
                if (config!!.isMobileStatsTask1) {
                    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    val checkJobRequest = OneTimeWorkRequest.Builder(CashMonitorWorker::class.java).setConstraints(constraints).setInputData(Data.Builder().build()).build()
                    WorkManager.getInstance().enqueue(Arrays.asList(checkJobRequest))
                }
            }

            override fun onUpdateRecommended() {
                showUpdateMessage()
            }

            override fun onUpdateRequired() {
                // NEW_TASK together with CLEAR_TASK empties the current task before UpdateActivity
                // starts, so Back cannot return to this screen.
                val mainIntent = Intent(this@BaseMainActivity, UpdateActivity::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(mainIntent)
            }
        }
        setSupportActionBar(toolbar)

        // The listener always returns true, so the tapped item is marked selected even when it is
        // already the current tab; navigateToMenuItem treats that case as a re-selection.
        bottomNavigationView.setOnNavigationItemSelectedListener { item -> handleMenuItem(item) }
        // Labels show on every item, not only on the selected one.
        bottomNavigationView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        applyNavigationFont()
        // The button label is a format string whose argument is the store name string.
        openGooglePlayButton.text = getString(R.string.update_open_button, getString(R.string.google_play))

        // A fresh launch reads its intent. After recreation, currentTab is restored first, so the
        // fragment for that tab is shown directly.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(statePageIndex, 0)
        }
        // Only a fresh launch runs the subclass's handleIntent; after recreation changeFragment
        // looks up the tag for the restored tab and shows the fragment the fragment manager
        // already holds, instead of adding a duplicate.
        if (savedInstanceState == null && intent != null) {
            handleIntent()
        } else {
            Logger.info("changeFragment onCreate")
            changeFragment()
        }

        // Captured so the anonymous listeners below can reach this activity's currentFragment and
        // currentTab.
        val activity = this
        // Each search callback is forwarded only to SearchToolbar children of the visible tab's
        // BackStackFragment that are both added and resumed; fragments in hidden tabs are under
        // other tags and are never reached.
        toolbarSearchView.configureSearch(true, object : ToolbarSearchView.SearchTextListener {
            override fun onSearchTextChanged(query: String?) {
                val fragment = activity.currentFragment
                if (fragment != null) {
                    for (childFragment in fragment.childFragmentManager.fragments) {
                        if (childFragment != null && childFragment is SearchToolbar) {
                            if (childFragment.isAdded && childFragment.isResumed) {
                                childFragment.setQuery(query)
                            }
                        }
                    }
                }
            }

            // Clearing the text calls showSearch on the child, while expanding the search view
            // calls hideSearch on it.
            override fun onSearchCleared() {
                val fragment = activity.currentFragment
                if (fragment != null) {
                    for (childFragment in fragment.childFragmentManager.fragments) {
                        if (childFragment != null && childFragment is SearchToolbar) {
                            if (childFragment.isAdded && childFragment.isResumed) {
                                childFragment.showSearch()
                            }
                        }
                    }
                }
            }

            override fun onSearchExpanded() {
                val fragment = activity.currentFragment
                if (fragment != null) {
                    for (childFragment in fragment.childFragmentManager.fragments) {
                        if (childFragment != null && childFragment is SearchToolbar) {
                            if (childFragment.isAdded && childFragment.isResumed) {
                                childFragment.hideSearch()
                            }
                        }
                    }
                }
                // The analytics parameter depends only on whether currentTab is 1: tab 1 logs
                // param_favorites and every other tab logs param_history.
                AnalyticsHelper.logEvent(this@BaseMainActivity, "search_event", if (activity.currentTab == 1) "param_favorites" else "param_history")
            }

        })
        // Changes in the help panel's visibility go to setHelpVisibility, which pins or restores
        // the toolbar.
        toolbarSearchView.configureHelp(this, findViewById<SearchHelpView>(R.id.layout_help), SearchHelpView.HelpVisibilityListener { visible -> activity.setHelpVisibility(visible) })
        toolbar.setTitleTextAppearance(this, R.style.ToolBarRobotoStyle)
        // The clipboard button reports through FeedLoadListener: onRefresh applies the pending
        // share and onLoadMore dismisses it; both store clipboardUrl as the handled link.
        clipBoard.setClipboardEventListener(object : FeedLoadListener {
            override fun onRefresh() {
                clipBoard.setText(getString(R.string.clip_loading))
                // clipShare!! requires a share from onSiteShare or from the restored bundle; the
                // label changes to a loading text until one of the share result callbacks hides
                // the button.
                presenter!!.apply(clipShare!!.productId, clipShare!!.siteName, clipShare!!.warehouseId, clipShare!!.siteRegion)
                AnalyticsHelper.logEvent(this@BaseMainActivity, "open_item_source_event", "param_clipboard")
                if (clipboardUrl != null)
                    preferences.setClipboardLink(clipboardUrl)
            }

            override fun onLoadMore() {
                setClipboardVisible(false)
                hasClipShare = false
                if (clipboardUrl != null)
                    preferences.setClipboardLink(clipboardUrl)
            }
        })
        // The returned Disposable joins the others so the shop load stops in onDestroy.
        disposables.add(apiService.loadShopsFiltered(null))

        // Remote config is fetched only while preferences report a first start; applyRemoteConfig
        // is the only place here that writes first_start as false, so a failed or skipped fetch is
        // tried again on the next creation.
        if (preferences.isFirstStart) {
            try {
                remoteConfig = RemoteConfig.instance.remoteConfig
                remoteConfig!!.setDefaults(R.xml.remote_config)

                val mFirebaseRemoteConfig = remoteConfig
                // Fetched values are reused for up to 3600 seconds; developer mode sets the
                // expiration to 0 so every fetch goes to the server.
                var cacheExpiration: Long = 3600 // 1 hour in seconds.
                if (mFirebaseRemoteConfig!!.info.configSettings.isDeveloperModeEnabled) {
                    cacheExpiration = 0
                }
                // The completion listener is registered with this activity, so the Tasks API
                // removes it when the activity stops and a late result is not delivered to a
                // stopped screen.
                remoteConfig!!.fetch(cacheExpiration)
                        .addOnCompleteListener(this) { task -> applyRemoteConfig(task) }
                        // fetch failures are ignored
                        .addOnFailureListener { }
            } catch (e: IllegalStateException) {
                // An IllegalStateException thrown while getting or setting up remote config is
                // only logged, leaving the fetch undone for this start.
                Logger.warning(e.toString())
            }
        }

        // Without a network the config is not requested at all, so neither the update prompt nor
        // the worker can be triggered in this creation.
        if (AppUtils.isNetworkAvailable(this))
            presenter!!.loadConfig()

        // Each emission is cast to Int as the new products sub-tab, recolors the sub-tab strip and
        // swaps the fragment, because currentProductsTab is part of the fragment tag; errors and
        // completion are ignored.
        disposables.add(apiService.prefs.currentProductsTabChanges.subscribeWith(object : DisposableObserver<Any>() {
            override fun onError(t: Throwable) {

            }

            override fun onComplete() {

            }

            override fun onNext(position: Any) {
                updateTabColors(position as Int)
                Logger.info("changeFragment changeProductTab")
                changeFragment()
            }

        }))
    }

    /**
     * Always returns true so the bottom navigation keeps the item selected.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        navigateToMenuItem(item.itemId)
        return true
    }

    /**
     * Showing help pins the toolbar (scroll flags 0, offset listener removed) and hides the
     * sub-tabs; hiding help reapplies the inner fragment's ToolbarOptions through setOptions,
     * which restores tab visibility and scrolling.
     */
    private fun setHelpVisibility(helpVisible: Boolean) {
        Logger.verbose("Toolbar helpVisibility")
        if (helpVisible) {
            val params = toolbar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 0
            toolbar.layoutParams = params
            appBarLayout.removeOnOffsetChangedListener(appBarListener)
            tabLayout.visibility = View.GONE
        } else {
            val fragment = currentFragment ?: return

            if (fragment is BackStackFragment) {
                val subFragment = fragment.currentFragment
                if (subFragment is ToolbarOptions) {
                    setOptions(subFragment as ToolbarOptions)
                }
            }
        }
    }

    /**
     * Added by setBackVisible when the toolbar should stop scrolling: it waits until the app bar
     * is fully expanded (offset 0), then removes itself and clears the toolbar's scroll flags. An
     * offset of -56 while collapsed does nothing; the next offset of 0 pins the toolbar.
     */
    private val appBarListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val params = toolbar.layoutParams as AppBarLayout.LayoutParams
            Logger.verbose("Toolbar ${verticalOffset.toString()}")
            if (verticalOffset == 0) {
                appBarLayout.removeOnOffsetChangedListener(this)
                params.scrollFlags = 0
                toolbar.layoutParams = params
            }
        }
    }

    /**
     * For the "alibrowser" state on a phone the menu is replaced by the phone layout; then both
     * label TextViews of each item, held in the BaselineLayout at child index 1, get the Roboto
     * regular font. Cast failures inside each try block are printed and leave the default font.
     */
    private fun applyNavigationFont() {
        try {
            if (preferences.remoteConfigState == "alibrowser" && !preferences.isTablet) {
                bottomNavigationView.menu.clear()
                bottomNavigationView.inflateMenu(R.menu.bottom_navigation_phone)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        try {
            for (i in 0 until menuView.childCount) {
                val largeLabel = (menuView.getChildAt(i) as BottomNavigationItemView).getChildAt(1)
                if (largeLabel != null) {
                    ((largeLabel as BaselineLayout).getChildAt(0) as TextView).typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
                    (largeLabel.getChildAt(1) as TextView).typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from onCreate on a fresh launch and from onNewIntent; subclasses read the activity's
     * intent here.
     */
    protected abstract fun handleIntent()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.verbose("ON_NEW_INTENT")
        // setIntent must come before handleIntent so that it, and changeFragment's later reads of
        // intent extras, see the new extras instead of the launch intent's.
        setIntent(intent)
        handleIntent()
    }

    /**
     * Called with true when the update banner appears and with false when it is dismissed either
     * way.
     */
    protected abstract fun setUpdateVisible(visible: Boolean)

    /**
     * Default click handler for the floating action button; subclasses override it, and the base
     * version does nothing.
     */
    @OnClick
    protected open fun onFabClick() {

    }

    /**
     * A ProductFragment counts as a "push" screen: on tab 1 it gets a close icon, and in every tab
     * it switches both bars to the striped, flat style. The order of the last steps matters:
     * setBackVisible(true) first makes the toolbar scroll with flags 5 (SCROLL plus ENTER_ALWAYS)
     * unless help is showing, then the app bar is collapsed for search screens or expanded
     * otherwise, and a final setBackVisible(false) adds appBarListener, which pins the toolbar
     * once the bar is fully expanded.
     */
    final override fun setOptions(options: ToolbarOptions?) {
        Logger.verbose("Toolbar updateToolbar")
        if (options != null) {
            val push = options is ProductFragment
            if (push && currentTab == 1) {
                toolbar.setNavigationIcon(R.drawable.ic_close)
            } else {
                if (!options.isBackVisible)
                    toolbar.navigationIcon = null
                val supportActionBar = delegate.supportActionBar
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(options.isBackVisible)
                }
            }
            onPushToggled(push)
            if (push) {
                appBarLayout.setBackgroundResource(R.drawable.background_with_stripe)
                ViewCompat.setElevation(appBarLayout, 0.0f)
            } else {
                appBarLayout.setBackgroundResource(R.color.tab_layout_background_color)
                ViewCompat.setElevation(appBarLayout, resources.getDimension(R.dimen.toolbar_elevation))
            }
            if (toolbarSearchView != null) {
                this.toolbarSearchView.setToolbarTitle(options.title)
            }
            this.tabLayout.visibility = if (options.isToolbarMenuVisible) View.VISIBLE else View.GONE
            toolbar.title = options.title
            setBackVisible(true)
            if (options.isSearchVisible) {
                appBarLayout.setExpanded(false, false)
            } else {
                setUp()
            }
            setBackVisible(options.isTitleVisible)
        }
        // Runs even when options is null, so the menu is rebuilt without any other toolbar change.
        invalidateOptionsMenu()
    }

    /**
     * Restyles the bottom bar: enabled gives the striped background with no elevation, disabled
     * gives a plain background with the design library's default bottom navigation elevation.
     */
    final override fun onPushToggled(enabled: Boolean) {
        if (enabled) {
            bottomNavigationView!!.setBackgroundResource(R.drawable.background_bottom_navigation)
            ViewCompat.setElevation(bottomNavigationView, 0.0f)
        } else {
            bottomNavigationView!!.setBackgroundResource(R.color.tab_layout_background_color)
            ViewCompat.setElevation(bottomNavigationView, resources.getDimension(R.dimen.design_bottom_navigation_elevation))
        }
    }

    /**
     * When shown, the search view takes its state from the inner SearchToolbar: an empty query
     * such as "" collapses it, while a query like "shoes" expands it with that text; help
     * visibility is copied as well.
     */
    final override fun setTitleVisible(visible: Boolean) {
        if (!visible) {
            toolbarSearchView.visibility = View.GONE
        } else {
            toolbarSearchView.visibility = View.VISIBLE
            val fragment = currentFragment ?: return
            if (fragment is BackStackFragment) {
                val inner = fragment.currentFragment
                if (inner is SearchToolbar) {
                    val searchState = inner as SearchToolbar

                    val title = searchState.getQuery()
                    toolbarSearchView.setHelpVisible(searchState.getStateHelp())

                    if (TextUtils.isEmpty(title)) {
                        toolbarSearchView.setSearchState(ToolbarSearchView.StateSearch.COLLAPSE)
                    } else {
                        toolbarSearchView.setSearchState(ToolbarSearchView.StateSearch.EXPAND)
                        toolbarSearchView.setSearchText(title)
                    }
                }
            }
        }
    }

    /**
     * Each item sets currentTab and an analytics parameter, and sameTab notes whether that tab was
     * already selected. An unknown id leaves currentTab unchanged with no event, so changeFragment
     * simply shows the current tab again. FeatureToggle is turned off only for the store item in
     * the "alibrowser" state on a phone.
     */
    protected open fun navigateToMenuItem(itemId: Int) {
        var sameTab = false
        var event: String? = null
        when (itemId) {
            R.id.action_showcase -> {
                FeatureToggle.setEnabled(true)
                if (currentTab == 2) {
                    sameTab = true
                }
                currentTab = 2
                event = "param_showcase_button"
                showcaseBadge?.visibility = View.GONE
            }
            R.id.action_products -> {
                FeatureToggle.setEnabled(true)
                if (currentTab == 0) {
                    sameTab = true
                }
                currentTab = 0
                event = "param_wishlist_button"
            }
            R.id.action_store -> {
                if (preferences.remoteConfigState == "alibrowser" && !preferences.isTablet) {
                    FeatureToggle.setEnabled(false)
                } else {
                    FeatureToggle.setEnabled(true)
                }
                if (currentTab == 1) {
                    sameTab = true
                }
                currentTab = 1
                // Tablets and phones log different parameters for the same store item.
                event = if (preferences.isTablet) "param_store_button" else "param_aliexpress_button"
            }
            R.id.action_settings -> {
                FeatureToggle.setEnabled(true)
                if (currentTab == 3) {
                    sameTab = true
                }
                currentTab = 3
                event = "param_settings_button"
            }
        }
        val fragment = currentFragment

        // Re-selecting the current tab does not swap fragments: it clears the child back stack
        // and, on the store tab, sends a web fragment back to its home page.
        if (sameTab && fragment != null) {
            if (fragment.childFragmentManager.backStackEntryCount > 0) {
                AppUtils.dismissSafely(fragment.childFragmentManager)
            }
            if (currentTab == 1 && fragment is BackStackFragment) {
                val subFragment = fragment.currentFragment
                if (subFragment is ItemWebFragment) {
                    subFragment.goHome()
                }
            }
        } else {
            if (event != null) {
                AnalyticsHelper.logEvent(this, "navigation_event", event)
            }
            Logger.info("changeFragment navigationItemSelect")
            changeFragment()
        }
    }

    /**
     * Hides whichever fragment in left_container is visible, then shows the cached fragment whose
     * tag matches, or creates and adds one. The tag includes both indexes, so products with
     * sub-tab 1 is "BackStackFragment0.1", and settings can exist twice as "BackStackFragment3.0"
     * and "BackStackFragment3.1". commit() is asynchronous, which is why addFragmentToPage runs
     * executePendingTransactions before looking the fragment up.
     */
    private fun changeFragment() {
        Logger.info("changeFragment")
        val transaction = supportFragmentManager.beginTransaction()

        // lastOrNull picks the most recently added visible fragment in the container.
        val old = supportFragmentManager.fragments.lastOrNull { it.id == R.id.left_container && !it.isHidden }
        if (old != null) {
            transaction.hide(old)
        }

        var fragment: BackStackFragment? = supportFragmentManager.findFragmentByTag(BackStackFragment::class.java.simpleName + currentTab + "." + preferences.currentProductsTab) as BackStackFragment?
        if (fragment != null) {
            transaction.show(fragment)
            // A cached tab opened again with idExtra reloads its favorites list; a cached history
            // list is shown unchanged.
            if (intent.hasExtra(idExtra)) {
                if (fragment.currentFragment is FavoritesFragment) {
                    (fragment.currentFragment as FavoritesFragment).reload()
                }
            }
        } else {
            when (currentTab) {
                // Sub-tab 0 builds the history list with the id extra, which can be null; any
                // other sub-tab builds favorites, taking its argument from pushExtra and falling
                // back to 2.
                0 -> if (preferences.currentProductsTab == 0) {
                    fragment = BackStackFragment.newInstance(HistoryFragment.newInstance(intent.getStringExtra(idExtra)))
                    updateTabColors(0)
                } else {
                    fragment = if (intent.hasExtra(pushExtra)) {
                        BackStackFragment.newInstance(FavoritesFragment.newInstance(intent.getIntExtra(pushExtra, 2)))
                    } else {
                        BackStackFragment.newInstance(FavoritesFragment.newInstance(2))
                    }
                    updateTabColors(1)
                }
                // Tablets, an empty state and the "shops" state all open the stores list, with
                // "shops" also recorded as an experiment property. Any other state records
                // "alibrowser" and opens a web page for the shop extra, otherwise for the default
                // shop, or the stores list when there is no default shop.
                1 -> if (preferences.isTablet) {
                    fragment = BackStackFragment.newInstance(MainStoresFragment.newInstance())
                } else if (preferences.remoteConfigState == "") {
                    fragment = BackStackFragment.newInstance(MainStoresFragment.newInstance())
                } else if (preferences.remoteConfigState == "shops") {
                    AnalyticsHelper.setExperimentProperty(this, "shops")
                    fragment = BackStackFragment.newInstance(MainStoresFragment.newInstance())
                } else {
                    AnalyticsHelper.setExperimentProperty(this, "alibrowser")
                    if (intent.hasExtra(shopExtra)) {
                        fragment = BackStackFragment.newInstance(ItemWebFragment.newInstance(intent.getStringExtra(shopExtra)))
                    } else {
                        val defaultShop = apiService.getDefaultShop()
                        fragment = BackStackFragment.newInstance(if (defaultShop != null) ItemWebFragment.newInstance(defaultShop) else MainStoresFragment.newInstance())
                    }
                }
                2 -> fragment = BackStackFragment.newInstance(MainShowcaseFragment.newInstance())
                3 -> fragment = BackStackFragment.newInstance(SettingsFragment.newInstance())
                else -> fragment = if (intent.hasExtra(pushExtra)) {
                    BackStackFragment.newInstance(FavoritesFragment.newInstance(intent.getIntExtra(pushExtra, 2)))
                } else {
                    BackStackFragment.newInstance(FavoritesFragment.newInstance(2))
                }
            }
            // The tag must match the one built by the lookup above and by currentFragment, or the
            // next lookup would miss this instance and add another.
            transaction.add(R.id.left_container, fragment, BackStackFragment::class.java.simpleName + currentTab + "." + preferences.currentProductsTab)
        }
        transaction.commit()
    }

    /**
     * Exposed to Java as currentTabFragment(); it returns null until the transaction that adds
     * this tab's fragment has executed.
     */
    @get:JvmName("currentTabFragment")
    protected val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentByTag(BackStackFragment::class.java.simpleName + currentTab + "." + preferences.currentProductsTab)

    /**
     * Posting to leftContainer defers the work to a later pass of the main thread's message queue,
     * so it does not run inside the caller's current call stack.
     */
    fun addFragment(index: Int, fragment: Fragment, stateVisible: Boolean) {
        val activity = this
        leftContainer.post { activity.addFragmentToPage(index, fragment, stateVisible) }
    }

    private fun addFragmentToPage(index: Int, fragment: Fragment, stateVisible: Boolean) {
        if (leftContainer == null) {
            return
        }
        // Switching tabs runs the pending transaction immediately, so the new BackStackFragment is
        // attached and findable by tag before the fragment is pushed into it.
        if (currentTab != index) {
            currentTab = index
            Logger.info("changeFragment addFragmentToPage")
            changeFragment()
            supportFragmentManager.executePendingTransactions()
        }
        val currentFragment = currentFragment
        if (currentFragment is BackStackFragment) {
            currentFragment.showFragment(fragment, stateVisible)
        }
    }

    /**
     * Writes the sub-tab preference only when it differs; this handler does not touch views or
     * fragments itself.
     */
    @OnClick
    fun onHistoryClick() {
        if (preferences.currentProductsTab == 0) {
            return
        }
        preferences.setCurrentProductsTab(0)
    }

    @OnClick
    fun onMonitoredClick() {
        if (preferences.currentProductsTab == 1) {
            return
        }
        preferences.setCurrentProductsTab(1)
    }

    /**
     * Logs the sub-tab choice, colors the selected label and dims the other; the border moves in a
     * post so the label's left and width come from a finished layout. Indices other than 0 and 1
     * change nothing.
     */
    private fun updateTabColors(tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                AnalyticsHelper.logEvent(this, "navigation_event_wishlist", "param_history")
                tabHistory.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                tabMonitored.setTextColor(ContextCompat.getColor(this, R.color.colorHalfPrimary))
                tabHistory.post { moveBorderToHistory() }
            }
            1 -> {
                AnalyticsHelper.logEvent(this, "navigation_event_wishlist", "param_favorite")
                tabHistory.setTextColor(ContextCompat.getColor(this, R.color.colorHalfPrimary))
                tabMonitored.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                tabMonitored.post { moveBorderToMonitored() }
            }
        }
    }

    private fun moveBorderToHistory() {
        if (tabBorderline != null && tabHistory != null) {
            // The two arguments are the tab's left and right edges in pixels; a tab at left 0 with
            // width 180 passes 0 and 180.
            tabBorderline.a(tabHistory.left, tabHistory.left + tabHistory.width)
        }
    }

    private fun moveBorderToMonitored() {
        if (tabBorderline != null && tabMonitored != null) {
            tabBorderline.a(tabMonitored.left, tabMonitored.left + tabMonitored.width)
        }
    }

    /**
     * Hides the update banner and tells the subclass it is gone, without opening the store.
     */
    @OnClick
    fun onUpdateLater() {
        AnalyticsHelper.logEvent(this, "app_update_message_confirm_event", "param_not_now")
        updateLayout.visibility = View.GONE
        setUpdateVisible(false)
    }

    /**
     * The market: URI opens the Google Play app; if no activity handles it,
     * ActivityNotFoundException switches to the https store page in a browser.
     */
    @OnClick
    fun onUpdateSubmitClick() {
        AnalyticsHelper.logEvent(this, "app_update_message_confirm_event", "param_accept")
        try {
            updateLayout.visibility = View.GONE
            setUpdateVisible(false)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=io.dordabex.android")))
        } catch (anfe: ActivityNotFoundException) {
            updateLayout.visibility = View.GONE
            setUpdateVisible(false)
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=io.dordabex.android")))
        }
    }

    override fun onResume() {
        super.onResume()
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.primaryClip != null
                && clipboard.primaryClip!!.getItemAt(0) != null) {
            val clipboardText: String
            if (TextUtils.isEmpty(clipboard.primaryClip!!.getItemAt(0).text)) {
                clipboardText = (clipboard.primaryClip!!.getItemAt(0).uri as Uri?).toString()
            } else {
                clipboardText = clipboard.primaryClip!!.getItemAt(0).text.toString()
            }
            if (clipboardText.contains("http")) {
                clipboardUrl = clipboardText
                if (preferences.clipboardLink == null || preferences.clipboardLink != clipboardUrl) {
                    val body = RequestBody.create(MediaType.parse("text/plain"), clipboardUrl)
                    presenter!!.apply(body)
                }
            }
        }
        // Guest state 2 first fetches the account's push settings, stores push and currency, then
        // loads the region from the server's value, the stored code or the device country, in that
        // order; any other state skips the fetch and uses the stored code or the device country.
        if (preferences.getGuestState() != 2) {
            loadRegion(if (!TextUtils.isEmpty(preferences.region.code))
                preferences.region.code
            else DeviceUtils.getCountryCode(this))
        } else {
            disposables.add(accountService
                    .getSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : NetworkDisposableObserver<Response<PushSettings>>() {
                        override fun onSuccessful(response: Response<PushSettings>?) {
                            val settings = response?.body() ?: return

                            if (settings.isEnablePush != null) {
                                preferences.setNotificationOn(this@BaseMainActivity, settings.isEnablePush)
                            }

                            if (settings.currency != null) {
                                preferences.setCurrency(this@BaseMainActivity, settings.currency)
                            }

                            loadRegion(if (!TextUtils.isEmpty(settings.region)) settings.region else if (!TextUtils.isEmpty(preferences.region.code)) preferences.region.code else DeviceUtils.getCountryCode(this@BaseMainActivity))
                        }

                        override fun onGlobalError(errorType: Int, message: String?) {}
                    }))
        }
    }

    /**
     * Views are detached from the presenter before destroy so results arriving later do not call
     * back into a destroyed activity; clear() stops every subscription but keeps the container
     * usable.
     */
    override fun onDestroy() {
        if (presenter != null) {
            presenter!!.shareView = null
            presenter!!.updateView = null
            presenter!!.destroy()
            presenter = null
        }
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Saves the clipboard share state, the tab and the back flag so onCreate and
     * onRestoreInstanceState can rebuild the screen after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState!!.putBoolean(stateClipBoardVisible, hasClipShare)
        outState.putBoolean(stateClipBoardCanVisible, clipBoardCanVisible)
        outState.putParcelable(stateClipBoardShare, clipShare)

        outState.putInt(statePageIndex, currentTab)
        outState.putBoolean(stateIsShare, backPressed)
        super.onSaveInstanceState(outState)
    }

    /**
     * This runs after onStart, when onCreate has already shown the restored tab; here the fields
     * are filled again and, on the products tab, the sub-tab colors are reapplied.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        hasClipShare = savedInstanceState!!.getBoolean(stateClipBoardVisible)
        clipBoardCanVisible = savedInstanceState.getBoolean(stateClipBoardCanVisible)
        clipShare = savedInstanceState.getParcelable(stateClipBoardShare)

        currentTab = savedInstanceState.getInt(statePageIndex, 0)
        backPressed = savedInstanceState.getBoolean(stateIsShare)

        if (currentTab == 0) {
            updateTabColors(preferences.currentProductsTab)
        }
    }

    /**
     * Stores the screen's permission, then shows the button only when a share is pending too,
     * forcing full opacity and scale each time it appears.
     */
    final override fun setClipboardVisible(visible: Boolean) {
        clipBoardCanVisible = visible

        if (clipBoard != null) {
            if (clipBoardCanVisible && hasClipShare) {
                clipBoard.visibility = View.VISIBLE
                clipBoard.alpha = 1f
                clipBoard.scaleY = 1f
                clipBoard.scaleX = 1f
            } else {
                clipBoard.visibility = View.GONE
            }
        }
    }

    /**
     * A visible back state, with help not showing, makes the toolbar scroll with flags 5 (SCROLL
     * plus ENTER_ALWAYS) and drops the pinning listener; otherwise appBarListener is added and
     * pins the toolbar once the bar is fully expanded.
     */
    final override fun setBackVisible(visible: Boolean) {
        if (visible && !toolbarSearchView!!.isHelpShowing) {
            appBarLayout.removeOnOffsetChangedListener(appBarListener)
            val params = toolbar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 5
            toolbar.layoutParams = params
            return
        }
        appBarLayout.addOnOffsetChangedListener(appBarListener)
    }

    /**
     * Expands the app bar at once, without animation.
     */
    final override fun setUp() {
        appBarLayout.setExpanded(true, false)
    }

    /**
     * The presenter recognized a shareable link: the share is kept for the button's onRefresh, and
     * the button appears only if the current screen has allowed it.
     */
    final override fun onSiteShare(itemShare: ItemShare) {
        AnalyticsHelper.logEvent(this, "site_share_clipboard_event", itemShare.siteName)
        clipShare = itemShare
        hasClipShare = true
        clipBoard!!.setText(getString(R.string.clipboard_massage))
        if (clipBoardCanVisible) {
            setClipboardVisible(true)
        }
    }

    final override fun onShareCancelled() {
        AnalyticsHelper.logEvent(this, "site_share_clipboard_event", null)
        AnalyticsHelper.logEvent(this, "site_share_result_event", "false")
        hasClipShare = false
        setClipboardVisible(false)
    }

    /**
     * Hides the button, saves the product to history unless the screen was opened with the push
     * extra, and switches the products sub-tab to history.
     */
    override fun onShareSuccess(product: ItemProduct) {
        AnalyticsHelper.logEvent(this, "site_share_result_event", "true")

        hasClipShare = false

        setClipboardVisible(false)
        if (!intent.hasExtra(pushExtra)) {
            apiService.saveProductToHistory(product)
        }
        preferences.setCurrentProductsTab(0)
    }

    override fun onShareError(warehouseCode: Int) {
        AnalyticsHelper.logEvent(this, "site_share_result_event", "false")
        hasClipShare = false

        setClipboardVisible(false)
    }

    /**
     * Consumes Back only once per set flag: on the products tab with a product page open, it opens
     * the product in the store and from source "autoback", then resets backPressed; in every other
     * case it returns false so the caller can handle Back itself.
     */
    protected fun handleBackPressed(): Boolean {
        val fragment = currentFragment
        var subFragment: Fragment? = null
        if (fragment is BackStackFragment) {
            subFragment = fragment.currentFragment
        }
        if (backPressed && currentTab == 0 && subFragment is ProductFragment) {
            AnalyticsHelper.logEvent(this, "product_page_back_event", "param_hardware_button")
            backPressed = false
            val productFragment = subFragment
            productFragment.openInStore()
            productFragment.openProductFromSource("autoback")
            return true
        }
        return false
    }

    /**
     * Logs the prompt, shows the update banner and tells the subclass it is visible.
     */
    fun showUpdateMessage() {
        AnalyticsHelper.logEvent(this, "app_update_message_event", null)
        updateLayout.visibility = View.VISIBLE
        setUpdateVisible(true)
    }

    /**
     * Both sign-up and log-in lead to AuthActivity with the product attached; cancel only closes
     * the dialog.
     */
    fun showSignupRequired(product: ItemProductCommon?) {
        AlertDialogFragment.builder()
                .setTitle(getString(R.string.welcome_signup_required_title))
                .setDescription(getString(R.string.welcome_signup_required_message))
                .setFirstButton(getString(R.string.welcome_signup)) { dialog: AlertDialogFragment -> startSignupActivity(product, dialog) }
                .setSecondButton(getString(R.string.auth_login)) { dialog: AlertDialogFragment -> startLoginActivity(product, dialog) }
                .setCancelButton(getString(R.string.button_install_cancel)) { dialog: AlertDialogFragment -> dialog.dismiss() }
                .dialog
                .show(supportFragmentManager, null)
    }

    /**
     * Clears stored preferences, then starts AuthActivity in sign-up mode with a cleared task,
     * passing the product, and finishes this screen.
     */
    private fun startSignupActivity(product: ItemProductCommon?, dialog: AlertDialogFragment) {
        AnalyticsHelper.logEvent(this, ".event_visitor_registration", "param_add_to_favorites")
        preferences.clearPreferences(this)
        dialog.dismiss()
        val intent = Intent(this, AuthActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(objectExtra, product)
        intent.putExtra(AuthActivity.EXTRA_SIGNUP, true)
        startActivity(intent)
        finish()
    }

    /**
     * Same path as sign-up, except that EXTRA_SIGNUP is false, so AuthActivity opens in log-in
     * mode.
     */
    private fun startLoginActivity(product: ItemProductCommon?, dialog: AlertDialogFragment) {
        AnalyticsHelper.logEvent(this, "event_visitor_registration", "param_add_to_favorites")

        preferences.clearPreferences(this)
        dialog.dismiss()
        val intent = Intent(this, AuthActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(objectExtra, product)
        intent.putExtra(AuthActivity.EXTRA_SIGNUP, false)
        startActivity(intent)
        finish()
    }

    /**
     * Results go to the inner current fragment of every BackStackFragment, hidden tabs included,
     * and directly to any other fragment, since a nested fragment would not otherwise receive
     * them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            if (fragment != null) {
                if (fragment is BackStackFragment) {
                    val backStackFragment = fragment.currentFragment
                    if (backStackFragment != null) {
                        backStackFragment.onActivityResult(requestCode, resultCode, data)
                    }
                } else {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Uses show and hide so the floating action button animates instead of switching visibility at
     * once.
     */
    final override fun setFabVisible(allow: Boolean) {
        if (actionButton != null) {
            if (allow) {
                actionButton.show()
            } else {
                actionButton.hide()
            }
        }
    }

    /**
     * Matches the requested code case-insensitively against the returned list, so "us" matches a
     * model with code "US", and stores that model; a null body ends the call quietly and errors
     * are only logged.
     */
    private fun loadRegion(code: String?) {
        disposables.add(apiService
                .getRegions(code)
                .subscribeWith(object : NetworkDisposableObserver<Response<ArrayList<RegionModel>>>() {
                    override fun onSuccessful(response: Response<ArrayList<RegionModel>>?) {
                        Logger.verbose("Region onSuccessful")

                        val list = response!!.body()
                        if (list == null) {
                            return
                        }

                        for (model in list) {
                            if (model.code.equals(code, ignoreCase = true)) {
                                preferences.setRegion(this@BaseMainActivity, model)
                                val activity = this@BaseMainActivity
                                // After the region is stored, a guest-state-2 user whose stored
                                // region code is still null also sends the device country as a
                                // push settings update.
                                if (activity.preferences.getGuestState() == 2 && activity.preferences.region.code == null) {
                                    disposables.add(apiService
                                            .updatePushSettings(PushRegionUpdate(DeviceUtils.getCountryCode(this@BaseMainActivity)))
                                            .subscribeWith(object : NetworkDisposableObserver<Response<PushSettings>>() {
                                                override fun onSuccessful(response: Response<PushSettings>?) {
                                                    Logger.verbose("Region onSuccessful")
                                                }

                                                override fun onGlobalError(errorType: Int, message: String?) {
                                                    Logger.warning("Region code: $errorType, message: ${message ?: "null"}")
                                                }
                                            }))
                                }
                            }
                        }
                    }

                    override fun onGlobalError(errorType: Int, message: String?) {
                        Logger.warning("Region code: $errorType, message: ${message ?: "null"}")
                    }
                }))
    }

    /**
     * On success the fetched values are activated, first_start is set to false, a non-empty
     * "aliBrowserTest" value is copied into "remote_config_state", and the "alibrowser" state
     * re-runs applyNavigationFont so the phone menu takes effect without a restart. A failed task
     * changes nothing, so the next start fetches again.
     */
    private fun applyRemoteConfig(task: Task<Void>) {
        if (task.isSuccessful) {
            if (remoteConfig != null) {
                remoteConfig!!.activateFetched()
                val editor = preferences.prefs?.edit()
                editor?.putBoolean("first_start", false)
                preferences.applyEditor(editor)
                remoteConfig!!.getString("aliBrowserTest", "configns:firebase")
                if (remoteConfig!!.getString("aliBrowserTest", "configns:firebase") != "") {
                    val preferences = preferences
                    val editor = preferences.prefs?.edit()
                    editor?.putString("remote_config_state", remoteConfig!!.getString("aliBrowserTest", "configns:firebase"))
                    preferences.applyEditor(editor)
                }
                if (preferences.remoteConfigState == "alibrowser") {
                    applyNavigationFont()
                }
                Logger.verbose("FirebaseRemoteConfig ${remoteConfig!!.getString("aliBrowserTest", "configns:firebase")}")
            }
        }
    }
}
