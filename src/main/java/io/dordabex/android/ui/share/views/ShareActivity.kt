/*
 * Entry screen for shared text and for http or https links. It turns the incoming intent into a
 * plain-text request body and hands it to SharePresenter. On success it opens the product screen
 * for a tablet or a phone and finishes; on failure it shows an error panel, with a retry button
 * when offline. onCreate builds the presenter and attaches itself as the view, and onDestroy
 * clears subscriptions and detaches it.
 */
package io.dordabex.android.ui.share.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yandex.metrica.YandexMetrica
import io.dordabex.android.App
import io.dordabex.android.R
import io.dordabex.android.common.utils.AnalyticsUtils
import io.dordabex.android.common.utils.AppUtils
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.network.ProductRepository
import io.dordabex.android.network.models.response.ItemShare
import io.dordabex.android.ui.BaseActivity
import io.dordabex.android.ui.home.views.HomeActivity
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity
import io.dordabex.android.ui.main.views.MainActivity
import io.dordabex.android.ui.share.presenter.SharePresenter
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.RequestBody

class ShareActivity : BaseActivity(), ShareView {

    @Inject
    lateinit var mRepository: ProductRepository
    private var sharePresenter: SharePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // mRepository is lateinit and is read when the presenter is built below, so injection has
        // to happen before that.
        App.fromContext(this).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // The app open is reported only on a fresh start, not on recreation with saved state.
        if (savedInstanceState == null) {
            YandexMetrica.reportAppOpen(this)
        }

        // The presenter and view are wired before any fetch, because fetch results are delivered
        // through view.
        sharePresenter = SharePresenter(mRepository)
        sharePresenter?.view = this

        val action = intent?.action
        val type = intent?.type
        val data = intent?.data

        // Two routes exist. ACTION_SEND with text/plain reads EXTRA_TEXT. Otherwise an http link,
        // or an https link with a dataString, is routed by its path. For example, "/PRODUCT"
        // matches "/product" because the comparison ignores case.
        if (Intent.ACTION_SEND == action && "text/plain" == type) {
            handleIntent(intent)
        } else if (intent?.scheme != null && data != null &&
                (intent?.scheme == "http" ||
                        (intent?.scheme == "https" && intent?.dataString != null))) {
            if ("/product".equals(data.path, ignoreCase = true)) {
                fetchProductLink(data)
            } else if ("/favorites".equals(data.path, ignoreCase = true)) {
                // /favorites path
                preferences.setCurrentProductsTab(1)

                val intent2: Intent

                // This activity is not finished after starting the main screen on the favorites
                // tab.
                if (preferences.isTablet) {
                    intent2 = MainTabletActivity.createIntentForTab(this, 0, 1)
                } else {
                    intent2 = MainActivity.newIntentWithPage(this, 0, 1, null)
                }

                startActivity(intent2)
            }
        }

        // Retry clears the error texts, hides the error panel, shows progress and sends the
        // request again. The button then hides itself, and only the offline branch of showError
        // makes it visible again.
        findViewById<TextView>(R.id.try_again)?.setOnClickListener {
            if (intent != null) {
                val isVisibleProgress = findViewById<RelativeLayout>(R.id.progressBarLayout)
                isVisibleProgress?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.share_error_description)?.text = ""
                findViewById<TextView>(R.id.share_error_description_exculsive_ali)?.text = ""
                findViewById<TextView>(R.id.share_error_to_dordabex)?.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.import_error_layout)?.visibility = View.GONE

                findViewById<RelativeLayout>(R.id.progressBarLayout)?.visibility = View.VISIBLE
                // A deep-link "/product" launch is re-requested from its "url" query parameter;
                // other launches go through the EXTRA_TEXT path.
                val retryData = intent.data
                // For an ACTION_SEND intent with EXTRA_TEXT, the else branch is taken. For a
                // /favorites link, handleIntent finds no EXTRA_TEXT and sends nothing.
                if (retryData != null && "/product".equals(retryData.path, ignoreCase = true) && intent.getStringExtra(Intent.EXTRA_TEXT) == null) {
                    fetchProductLink(retryData)
                } else {
                    handleIntent(intent)
                }

            }
            it.visibility = View.GONE
        }

        findViewById<TextView>(R.id.share_error_to_dordabex)?.setOnClickListener {
            intent = Intent(this@ShareActivity, HomeActivity::class.java)
            startActivity(intent)
            this@ShareActivity.finish()
        }
    }

    private fun fetchProductLink(data: Uri) {
        // The product link is read from the "url" query parameter and sent as plain text to the
        // share endpoint; a link without it is a wrong link.
        val param = data.getQueryParameter("url")
        // A link without the parameter reuses code 600, the same code the presenter uses for a
        // missing productId.
        if (param != null) {
            val url = RequestBody.create(MediaType.parse("text/plain"), param)
            sharePresenter?.fetchShare(url)
        } else {
            showError(600)
        }
    }

    private fun handleIntent(intent: Intent) {
        // TextUtils.isEmpty treats null and "" alike, so an empty share sends no request and shows
        // no error.
        intent.getStringExtra(Intent.EXTRA_TEXT).let {
            if (!TextUtils.isEmpty(it)) {
                val url = RequestBody.create(MediaType.parse("text/plain"), it)
                sharePresenter?.fetchShare(url)
            }
        }
    }

    /**
     * The activity is finished explicitly after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this@ShareActivity.finish()
    }

    /**
     * Subscriptions are cleared before the view is detached, so pending callbacks are cancelled.
     * The presenter is then nulled, which turns later calls through it into no-ops.
     */
    override fun onDestroy() {
        sharePresenter?.let {
            it.disposables.clear()
            it.view = null
            sharePresenter = null
        }
        super.onDestroy()
    }

    /**
     * The new intent is stored, then this instance finishes and a fresh one is started with that
     * intent, so the whole onCreate routing runs again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.verbose("ON_NEW_INTENT")
        YandexMetrica.reportAppOpen(this)
        setIntent(intent)
        intent?.let {
            finish()
            startActivity(intent)
        }
    }

    /**
     * Sets a default region if none is stored and selects products tab 0. It then opens the
     * product screen with productId, siteName, warehouseId and siteRegion, and finishes so that
     * back does not return here.
     */
    override fun showShare(itemShare: ItemShare) {
        AnalyticsUtils.logEvent(this, "site_share_app_event", itemShare.siteName)

        if (TextUtils.isEmpty(preferences.region.code)) {
            preferences.setDefaultRegion(this, 1)
        }

        preferences.setCurrentProductsTab(0)

        AnalyticsUtils.logEvent(this, "site_share_result_event", true.toString())
        if (preferences.isTablet) startActivity(MainTabletActivity.createIntentForItem(this, itemShare.productId, itemShare.siteName, itemShare.warehouseId, itemShare.siteRegion))
        else startActivity(MainActivity.newIntentWithProductData(this, itemShare.productId, itemShare.siteName, itemShare.warehouseId, itemShare.siteRegion))
        finish()
    }

    // code is either an HTTP status or one of the presenter's codes (404, 100, 600)
    override fun showError(code: Int) {
        AnalyticsUtils.logEvent(this, "site_share_app_event", null)
        // The network check comes first, so any code shows the lost-connection message while
        // offline. Code 500 and unknown codes show the same server message. 404 also enlarges the
        // text and swaps the icon.
        if (!AppUtils.isNetworkAvailable(this)) {
            showErrorMessage(resources.getText(R.string.error_lost_connection).toString())
            findViewById<TextView>(R.id.share_error_description_exculsive_ali)?.text = resources.getText(R.string.error_check_network).toString()
            findViewById<TextView>(R.id.try_again)?.visibility = View.VISIBLE
        } else if (code == 500) {
            showErrorMessage(resources.getText(R.string.error_server).toString())
            findViewById<TextView>(R.id.share_error_description_exculsive_ali)?.text = ""
        } else if (code == 100) {
            showErrorMessage(resources.getText(R.string.error_product_from_another_store).toString())
            findViewById<TextView>(R.id.share_error_description_exculsive_ali)?.text = resources.getText(R.string.error_home_check_shops).toString()
        } else if (code == 600) {
            showErrorMessage(resources.getText(R.string.product_add_error_wrong_link).toString())
            findViewById<TextView>(R.id.share_error_description_exculsive_ali)?.text = ""
        } else if (code == 404) {
            showErrorMessage(resources.getText(R.string.error_product_empty_title).toString())
            findViewById<TextView>(R.id.share_error_description)?.textSize = 21f
            findViewById<TextView>(R.id.share_error_description_exculsive_ali)?.text = resources.getText(R.string.error_product_empty_subtitle_spaces).toString()
            findViewById<ImageView>(R.id.image_bulb_error)?.setImageResource(R.drawable.ic_no_information)
            // New LayoutParams replace any rules the image had, leaving only horizontal centering.
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            findViewById<ImageView>(R.id.image_bulb_error)?.layoutParams = params
        } else {
            showErrorMessage(resources.getText(R.string.error_server).toString())
            findViewById<TextView>(R.id.share_error_description_exculsive_ali)?.text = ""
        }
    }

    /**
     * Shared by every error branch: sets the main text, hides progress and shows the error panel.
     */
    private fun showErrorMessage(error: String) {
        findViewById<TextView>(R.id.share_error_description)?.text = error
        findViewById<RelativeLayout>(R.id.progressBarLayout)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.import_error_layout)?.visibility = View.VISIBLE
    }
}
