/*
 * Wires a CustomWebView to a WebViewPresenter. When a page starts, the progress bar is shown; when
 * it finishes, the bar is hidden and the page URL is posted as plain text to
 * repository.shareProduct, with the result going to the presenter's ShareObserver. The presenter
 * answers through the ShareView methods, and showShare and both forms of showProduct end in
 * offerTracking, whose snackbar action adds a ProductFragment. The start URL comes from the
 * arguments that newInstance sets. The fragment outlives its view, so the browser's history is
 * saved into webState when the view is destroyed and restored when it is rebuilt.
 */
package io.dordabex.android.ui.main.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.presenter.WebViewPresenter;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.dordabex.android.utils.feed.CustomWebView;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * In-app browser of the store tab. Every page it finishes loading is sent to the server as a
 * share; when the server recognises a product there, the user is offered to track it, which opens
 * the product screen on this tab.
 */
public class ItemWebFragment extends BaseFragment implements ToolbarOptions, ShareView {

    /**
     * Argument key under which newInstance stores the start URL and onCreate reads it back.
     */
    private static final String URL_KEY = "url";

    /**
     * These four fields are filled by appComponent.inject in onCreate, which must run before the
     * presenter is built from repository and schedulers.
     */
    public ProductRepository repository;
    public CompositeDisposable disposables;
    public SchedulerProvider schedulers;
    public SharedSystem preferences;

    private WebViewPresenter presenter;
    private CustomWebView webView;
    private ProgressBar progressBar;
    private String homeUrl;
    /** The last page sent as a share, so a page that reports its end twice is sent once. */
    private String sharedUrl;
    /** The browser's pages while its view is gone, so coming back shows the page that was left. */
    private Bundle webState;

    public static ItemWebFragment newInstance(String url) {
        ItemWebFragment fragment = new ItemWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the shop's browser promotion link, or its plain web link when it has none.
     */
    public static ItemWebFragment newInstance(ShopsModel shop) {
        return newInstance(shop.getAliBrowserPromoUrl() != null ? shop.getAliBrowserPromoUrl() : shop.getWebUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((App) getActivity().getApplication()).appComponent.inject(this);
        super.onCreate(savedInstanceState);
        // Needs an instance made by newInstance, since getArguments is otherwise null.
        homeUrl = getArguments().getString(URL_KEY);
        // The presenter is made once per fragment, while onCreateView attaches each new view to
        // it.
        presenter = new WebViewPresenter(repository, schedulers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_web, container, false);
        webView = view.findViewById(R.id.custom_web_view);
        progressBar = view.findViewById(R.id.web_progress);
        webView.setPageListener(new CustomWebView.PageListener() {
            @Override
            public void onPageStarted(String url) {
                showProgress();
            }

            @Override
            public void onPageFinished(String url) {
                // The progress bar is hidden before the share request starts, and shareUrl drops a
                // URL that repeats the last one sent.
                onComplete();
                shareUrl(url);
            }
        });
        presenter.setView(this);
        // webState is set only by onDestroyView, so the first view loads homeUrl and later views
        // restore the saved pages instead.
        if (webState != null) {
            webView.restoreState(webState);
        } else {
            webView.loadUrl(homeUrl);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching and clearing first disposes any share still in flight, so its result cannot
        // reach a view that is gone.
        presenter.setView(null);
        presenter.getDisposables().clear();
        if (webView != null) {
            // The state is saved before destroy, which leaves nothing to save. The listener is
            // cleared so late page callbacks do not reach this fragment.
            webState = new Bundle();
            webView.saveState(webState);
            webView.setPageListener(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * A view of this fragment's layout, or null while it has none.
     */
    public View getViewById(int id) {
        return getView() != null ? getView().findViewById(id) : null;
    }

    /**
     * Back to the page the browser was opened with.
     */
    public void goHome() {
        if (webView != null) {
            webView.loadUrl(homeUrl);
        }
    }

    private void shareUrl(String url) {
        // Only the last URL is remembered. A page that finishes twice at A sends one request,
        // while A, then B, then A again sends three.
        if (url.equals(sharedUrl)) {
            return;
        }
        sharedUrl = url;
        // The body is the raw URL as text/plain. The subscription joins the presenter's
        // disposables so that onDestroyView can dispose it.
        presenter.getDisposables().add(repository.shareProduct(RequestBody.create(MediaType.parse("text/plain"), url))
                .subscribeOn(SchedulerProvider.Companion.io())
                .observeOn(SchedulerProvider.Companion.mainThread())
                .subscribeWith(presenter.new ShareObserver()));
    }

    private void offerTracking(String productId, String warehouseId, String siteName, String siteRegion) {
        // The action casts the host activity to BaseMainActivity, so this fragment must live in
        // one.
        showSnackbarAction(getView(), getString(R.string.add_product), getString(R.string.product_button_track_price),
                v -> ((BaseMainActivity) getActivity()).addFragment(1,
                        ProductFragment.newInstance(productId, warehouseId, siteName, siteRegion), true));
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShare(ItemShare itemShare) {
        offerTracking(itemShare.getProductId(), itemShare.getWarehouseId(), itemShare.getSiteName(), itemShare.getSiteRegion());
    }

    @Override
    public void showProduct(ItemProduct product, List<ProductReviews> reviews) {
        offerTracking(product.getId(), product.getWarehouseId(), product.getSiteName(), product.getSiteRegion());
    }

    @Override
    public void showProduct(ItemProduct product, List<ProductReviews> reviews, ItemSeller seller) {
        offerTracking(product.getId(), product.getWarehouseId(), product.getSiteName(), product.getSiteRegion());
    }

    /**
     * The page is not a product the server knows, or, with no network, the server could not be asked.
     */
    public void showShareError() {
        showSnackbar(getView(), getString(AppUtils.Companion.isNetworkAvailable(getContext()) ? R.string.product_add_error_wrong_link : R.string.internet_no_connection_subtitle));
    }

    public void showError() {
        // Like showShareError, this picks the message by network state: the server-error text when
        // connected, otherwise the no-connection text.
        showSnackbar(getView(), getString(AppUtils.Companion.isNetworkAvailable(getContext()) ? R.string.error_server : R.string.internet_no_connection_subtitle));
    }

    @Override
    public final boolean isBackVisible() {
        // For this screen the toolbar hides its back button, title, search and menu. getTitle
        // still supplies the application name.
        return false;
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.application_name);
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }
}
