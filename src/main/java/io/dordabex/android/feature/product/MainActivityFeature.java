/*
 * Drives an instant-app screen that turns a shared link into a product page. loadProduct reads the
 * url query parameter of the launching intent and hands it to SharePresenter. A good share reply
 * makes onShareSuccess start a product-details request, whose result either swaps a
 * ProductFragment into the container or ends in showError. The progress bar, the empty layout and
 * the install button are toggled so that one state shows at a time, and each presenter callback
 * first checks whether the activity is destroyed before touching views.
 */
package io.dordabex.android.feature.product;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.product.OpenProductButton;
import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;
import io.dordabex.android.feature.product.network.model.response.ItemShareFeature;
import io.fabric.sdk.android.Fabric;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainActivityFeature extends AppCompatActivity implements ProductView {

    Logger logger = Logger.Companion.create(MainActivityFeature.class.getSimpleName());

    /**
     * Created in onCreate and detached in onDestroy; until then it holds this activity as its
     * ProductView.
     */
    private SharePresenter presenter;

    private ProgressBar progressBar;
    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView emptyBody;
    private OpenProductButton installButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_feature);
        Fabric.with(this, new Crashlytics());
        Crashlytics.setBool("InstantApp", com.google.android.instantapps.InstantApps.isInstantApp(this));

        // Lock portrait orientation on screens smaller than large
        if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // The masked size here is SMALL (1) or NORMAL (2), below LARGE (3), so those screens
            // stay portrait while large and xlarge screens can rotate; ProductFragment.hasToolbar
            // uses the inverse test.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        progressBar = findViewById(R.id.progress);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = findViewById(R.id.empty_icon);
        emptyTitle = findViewById(R.id.empty_title);
        emptyBody = findViewById(R.id.empty_body);
        installButton = findViewById(R.id.layout_install_app);

        // The button starts in its normal state with the primary colour and the install label; it
        // is hidden while loading and shown again by showError when the network is up.
        installButton.update(
                OpenProductButton.State.NORMAL,
                ContextCompat.getColor(this, R.color.colorPrimary),
                null,
                getString(R.string.install_full_app));

        // Retry reruns the whole load from the intent url, so a failed request starts again from
        // the share step.
        findViewById(R.id.empty_check).setOnClickListener(view -> onRetryClick(view));
        installButton.setOnClickListener(view -> onInstallClick(view));

        // Built only when missing, then attached so that share and detail callbacks reach this
        // activity.
        if (presenter == null)
            presenter = new SharePresenter(this);
        presenter.attachView(this);

        loadProduct();
    }

    private void onRetryClick(View view){
        loadProduct();
    }

    private void onInstallClick(View view){
        AppUtils.Companion.openInAppOrStore(this);
    }

    private void loadProduct(){
        // Both a data uri and a non-empty url parameter are required; an intent lacking either
        // goes straight to the 404 empty state and no request is made.
        if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getQueryParameter("url"))){
            emptyLayout.setVisibility(View.GONE);
            installButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // The raw url is sent as a text/plain request body; the presenter answers through
            // onShareSuccess or onShareError.
            presenter.share(RequestBody.create(
                    MediaType.parse("text/plain"), getIntent().getData().getQueryParameter("url")));
        } else {
            showError(404);
        }
    }

    @Override
    public final void onShareSuccess(ItemShareFeature shareFeature) {
        logger.info("onShareSuccess");

        // Callbacks can arrive after the activity is gone, and in that case the views are left
        // alone.
        if (AppUtils.Companion.isActivityDestroyed(MainActivityFeature.this))
            return;

        logger.info(String.format("onShareSuccess %s %s %s %s",
                shareFeature.getProductId(),
                shareFeature.getSiteName(),
                shareFeature.getWarehouseId(),
                shareFeature.getSiteRegion()));

        // The ids taken from the share reply are passed unchanged to the second request, whose
        // outcome arrives in onParseContentSuccess or onParseContentError.
        presenter.loadProductDetails(
                shareFeature.getProductId(),
                shareFeature.getSiteName(),
                shareFeature.getWarehouseId(),
                shareFeature.getSiteRegion()
        );
    }

    @Override
    public final void onShareError(int code) {
        logger.info("onShareError");
        if (AppUtils.Companion.isActivityDestroyed(MainActivityFeature.this))
            return;

        // Share failures and parse failures log the same event with param_failure.
        AnalyticsUtils.Companion.logEvent(MainActivityFeature.this, "instant_app_open_product_page",
                "param_failure");

        showError(code);
    }

    /**
     * Maps an error code to the empty layout. Without network the code is ignored: the
     * no-connection texts show and the install button is hidden. Otherwise 500 and any unlisted
     * code show the server error title, 600 (sent by SharePresenter when the share reply lacks a
     * product id or site name) shows the wrong-link title, and 404 shows the empty-product texts,
     * each with the install button visible.
     */
    private void showError(int code){
        logger.info(String.format("codeError = %s", code));
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);

        if (!AppUtils.Companion.isNetworkAvailable(this)) {
            emptyIcon.setImageResource(R.drawable.no_internet_image);
            emptyTitle.setText(R.string.internet_no_connection_title);
            emptyBody.setText(R.string.internet_no_connection_subtitle);
            installButton.setVisibility(View.GONE);
        } else {
            if (code == 500) {
                emptyIcon.setImageResource(R.drawable.no_internet_image);
                emptyTitle.setText(R.string.error_server);
                emptyBody.setText("");
            } else if (code == 600) {
                // No icon is set for 600 or for unlisted codes, so the icon keeps whatever the
                // layout or an earlier call last showed.
                emptyTitle.setText(R.string.product_add_error_wrong_link);
                emptyBody.setText("");
            } else if (code == 404){
                emptyIcon.setImageResource(R.drawable.ic_no_information_grey);
                emptyTitle.setText(R.string.error_product_empty_title);
                emptyBody.setText(R.string.error_product_empty_subtitle_spaces);
            } else {
                emptyTitle.setText(R.string.error_server);
                emptyBody.setText("");
            }
            installButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onParseContentSuccess(ItemProductFeature itemProductFeature) {
        logger.info("onParseContentSuccess");
        // A null product leaves the screen as it is, with the progress bar still showing.
        if (!AppUtils.Companion.isActivityDestroyed(MainActivityFeature.this) && itemProductFeature != null) {
            emptyLayout.setVisibility(View.GONE);
            installButton.setVisibility(View.GONE);

            AnalyticsUtils.Companion.logEvent(MainActivityFeature.this, "instant_app_open_product_page",
                    "param_success");

            progressBar.setVisibility(View.GONE);
            // Puts the product fragment into the container with no tag, replacing any fragment
            // already there, including one restored after recreation.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container,
                            ProductFragment.newInstance(itemProductFeature.getId(),
                                    itemProductFeature.getWarehouseId(),
                                    itemProductFeature.getShopId(new Gson())),
                            null)
                    .commit();
        }
    }

    @Override
    public final void onParseContentError() {
        logger.info("onParseContentError");
        if (AppUtils.Companion.isActivityDestroyed(MainActivityFeature.this))
            return;

        AnalyticsUtils.Companion.logEvent(MainActivityFeature.this, "instant_app_open_product_page",
                "param_failure");

        // Every failed details request is shown as the 404 empty-product state, whatever code the
        // server returned.
        showError(404);
    }

    @Override
    public void onDestroy() {
        // Detaching disposes pending requests and drops the view before the activity goes, so no
        // result is delivered to a destroyed screen.
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }
}
