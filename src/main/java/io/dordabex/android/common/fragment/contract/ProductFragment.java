/*
 * Provides an abstract product details screen. It has a header with image, name and price, a tab
 * bar whose tabs track the pages of a DataLayout, and a button that resolves a redirect link
 * before opening the product in its store. Subclasses supply loading, favourites and push
 * handling, and take data in or react to failures through the public final methods showProduct,
 * selectTab, showProgress, showContent and showError. The fields product, seller, reviews,
 * favorite and pagerPage are shared state; refreshData and updateTabs push them into the
 * DataLayout and the tab labels. Arguments are read in onCreate and the view is built in
 * onCreateView; onViewCreated then restores saved state and starts loading through hideNoInternet
 * and updateAllData.
 */
package io.dordabex.android.common.fragment.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import io.dordabex.android.common.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.holder.BaseViewHolder;
import io.dordabex.android.common.holder.PriceNotificationHolder;
import io.dordabex.android.common.holder.PriceViewHolder;
import io.dordabex.android.common.network.api.Api;
import io.dordabex.android.common.network.api.RedirectResponse;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.CommonUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.ImageLoader;
import io.dordabex.android.common.utils.feed.product.DataLayout;
import io.dordabex.android.common.utils.feed.product.OpenProductButton;
import io.dordabex.android.common.utils.feed.product.ProductTabType;
import io.dordabex.android.common.utils.feed.product.TabBorderline;
import io.dordabex.android.common.utils.feed.product.tabs.Tab;
import io.dordabex.android.common.utils.feed.product.tabs.TabBar;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base screen for one product. Concrete subclasses decide whether the fragment drives the host's
 * toolbar (hasToolbar), how details are loaded, and how favourites, push registration and settings
 * are stored or shown.
 */
public abstract class ProductFragment extends BaseFragment implements ToolbarOptions {

    public static final String TAG = "b";

    /**
     * Argument keys are prefixed with the simple class name, so they stay unique in a shared
     * bundle.
     */
    public static final String PRODUCT_ID_KEY = ProductFragment.class.getSimpleName() + ".product_id";
    public static final String FAVORITE_SHARE_KEY = ProductFragment.class.getSimpleName() + ".favorite_key_share";
    public static final String FAVORITE_PUSH_KEY = ProductFragment.class.getSimpleName() + ".favorite_key_push";
    public static final String WAREHOUSE_ID_KEY = ProductFragment.class.getSimpleName() + ".warehouse_id";
    public static final String POSITION_KEY = ProductFragment.class.getSimpleName() + ".position";
    /**
     * This key uses the canonical name, so unlike the other keys its prefix includes the package.
     */
    public static final String PRODUCT_BUTTON_STATE_KEY = ProductFragment.class.getCanonicalName() + ".product_button_state";
    public static final String STORE_ID_KEY = ProductFragment.class.getSimpleName() + ".store_id";
    public static final String REGION_KEY = ProductFragment.class.getSimpleName() + ".region";
    protected CoordinatorLayout coordinatorLayout;
    public boolean favorite;

    public ItemProductCommon product;
    public ItemSeller seller;
    /**
     * Running value for the price tab; reportPriceTabTotal logs it and resets it to zero when
     * leaving page 0 or pausing.
     */
    public int priceTabTotal;
    /**
     * Index of the tab and page in view. It is package-private so TabListener can update it when
     * the user swipes the pager.
     */
    int pagerPage;
    public DataLayout dataLayout;
    protected OpenProductButton openButton;
    /**
     * The fragment owns this list instance. showProduct clears and refills it rather than
     * replacing it, and refreshData passes it to the DataLayout.
     */
    private ArrayList<ProductReviews> reviews = new ArrayList<>();
    private LinearLayout tabContainer;
    TabBar tabLayout;
    private MenuItem favoriteMenuItem;

    TabBorderline tabBorderline;
    private ToolbarHost host;
    private ImageView favoriteImage;
    private TextView favoriteName;
    private TextView favoritePrice;

    /**
     * Comes from the arguments; when true the open button is removed and the data layout loses its
     * padding.
     */
    private boolean openButtonHidden = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host is set only when the activity implements ToolbarHost. Subclasses whose hasToolbar
        // returns true need such an activity, because the menu callbacks call host.getToolbar()
        // without a null check.
        if (context instanceof ToolbarHost) host = (ToolbarHost) context;
    }

    @Override
    public void onDetach() {
        // Drops the activity reference so the detached fragment no longer holds it.
        host = null;
        super.onDetach();
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final boolean isBackVisible() {
        return true;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.check_results);
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called and the
        // favourite item never appears.
        setHasOptionsMenu(true);

        // Logs where the screen was opened from. The share flag is checked first, so if both flags
        // are set only the share source is logged.
        if (getArguments() != null) {
            if (getArguments().getBoolean(FAVORITE_SHARE_KEY, false)) {
                AnalyticsUtils.Companion.logEvent(getContext(), "open_item_source_event", "param_share");
            } else if (getArguments().getBoolean(FAVORITE_PUSH_KEY, false)) {
                AnalyticsUtils.Companion.logEvent(getContext(), "open_item_source_event", "param_push");
            }
        }

        // An existing product object is kept. Each argument overwrites its field only when
        // present, so a missing key leaves the earlier value in place.
        if (product == null) product = new ItemProductCommon();
        if (ensureArguments(savedInstanceState).getString(PRODUCT_ID_KEY) != null)
            product.setId(ensureArguments(savedInstanceState).getString(PRODUCT_ID_KEY));
        if (ensureArguments(savedInstanceState).getString(WAREHOUSE_ID_KEY) != null)
            product.setWarehouseId(ensureArguments(savedInstanceState).getString(WAREHOUSE_ID_KEY));
        if (ensureArguments(savedInstanceState).getString(STORE_ID_KEY) != null)
            product.setSiteName(ensureArguments(savedInstanceState).getString(STORE_ID_KEY));
        if (ensureArguments(savedInstanceState).getString(REGION_KEY) != null)
            product.setSiteRegion(ensureArguments(savedInstanceState).getString(REGION_KEY));
        // getInt yields 0 when the key is absent, so the screen starts on the first tab, the price
        // tab.
        pagerPage = ensureArguments(savedInstanceState).getInt(POSITION_KEY);
        openButtonHidden = ensureArguments(savedInstanceState).getBoolean(PRODUCT_BUTTON_STATE_KEY);
    }

    protected abstract boolean hasToolbar();

    protected abstract PriceViewHolder.TrackListener getPriceListener();

    protected abstract PriceNotificationHolder.PriceNotificationListener getSettingsListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "product_screen");
        View inflate = inflater.inflate(R.layout.fragment_view, container, false);

        tabContainer = (LinearLayout) inflate.findViewById(R.id.tab_container);
        tabBorderline = (TabBorderline) inflate.findViewById(R.id.tab_borderline);
        ViewCompat.setElevation((AppBarLayout) inflate.findViewById(R.id.app_bar), getResources().getDimension(R.dimen.toolbar_elevation));
        coordinatorLayout = (CoordinatorLayout) inflate.findViewById(R.id.coordinatorLayout);
        dataLayout = (DataLayout) inflate.findViewById(R.id.data_layout);
        openButton = (OpenProductButton) inflate.findViewById(R.id.favorite_share_layout);

        // Outline providers exist from API 21; the bounds outline lets the elevation set below
        // cast a shadow shaped like the button.
        if (Build.VERSION.SDK_INT >= 21) {
            openButton.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        ViewCompat.setElevation(openButton, getResources().getDimension(R.dimen.design_bottom_navigation_elevation));
        openButton.setOnClickListener(this::onOpenButtonClick);

        // A hidden button also zeroes all padding on the data layout, so its content is not inset
        // for a button that is not shown.
        if (openButtonHidden) {
            openButton.setVisibility(View.GONE);
            dataLayout.setPadding(0, 0, 0, 0);
        } else
            openButton.setVisibility(View.VISIBLE);

        favoriteImage = (ImageView) inflate.findViewById(R.id.favorite_image);
        favoriteName = (TextView) inflate.findViewById(R.id.favorite_name);
        favoritePrice = (TextView) inflate.findViewById(R.id.favorite_price);

        // getView() is still null inside onCreateView, so this call returns early; the header is
        // filled later by applyProduct or hideNoInternet.
        updateHeader();

        final ProductTabType[] tabs;
        final ProductTabType priceTab = ProductTabType.PRICE;
        final ProductTabType sellerTab = ProductTabType.SELLER;
        final ProductTabType reviewsTab = ProductTabType.REVIEW;
        final ProductTabType dynPriceTab = ProductTabType.SETTINGS;
        // The seller tab is added only for one site name, compared case-insensitively, and the
        // settings tab is dropped inside an instant app. For example, that site outside an instant
        // app gives four tabs (price, seller, review, settings); any other site inside an instant
        // app gives two (price, review).
        String siteName = product != null ? product.getSiteName() : null;
        if (siteName != null && siteName.equalsIgnoreCase("aliexpress")) {
            if (com.google.android.instantapps.InstantApps.isInstantApp(getContext())) {
                tabs = new ProductTabType[]{priceTab, sellerTab, reviewsTab};
            } else {
                tabs = new ProductTabType[]{priceTab, sellerTab, reviewsTab, dynPriceTab};
            }
        } else {
            if (com.google.android.instantapps.InstantApps.isInstantApp(getContext())) {
                tabs = new ProductTabType[]{priceTab, reviewsTab};
            } else {
                tabs = new ProductTabType[]{priceTab, reviewsTab, dynPriceTab};
            }
        }

        // The tab bar gets the same tab order as the DataLayout pages, so a tab index and a page
        // index match. The borderline is split into one part per tab.
        TabBar.Builder builder = TabBar.builder(getContext());
        TabBar.addTabs(builder.tabBar, tabs);
        builder.tabBar.setListener(this::onTabSelected);
        tabLayout = builder.tabBar;
        tabContainer.addView(tabLayout);
        tabBorderline.setPartCount(tabs.length);

        dataLayout.setTabs(tabs);
        // Tab taps go through onTabSelected, and page swipes come back through TabListener, so
        // either side keeps the other in step.
        dataLayout.setListener(new TabListener(this));
        dataLayout.setPriceListener(getPriceListener());
        dataLayout.tabListener = getSettingsListener();

        // Pushes the argument-based product into the layout right away. tabLayout must already
        // exist here because refreshData also runs updateTabs.
        refreshData();

        if (getContext() != null) {
            favoritePrice.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
            favoriteName.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
        }

        return inflate;
    }

    private void onOpenButtonClick(View v) {
        resolveRedirect("item");
    }

    private void resolveRedirect(String redirectSource) {
        // Reads the stored ptk value from the app's private preferences and falls back to "noPTK"
        // when none is stored.
        String ptk = getActivity().getSharedPreferences("io.dordabex.shared", Context.MODE_PRIVATE).getString("ptk", "noPTK");
        String promotionUrl = product.getPromotionUrl();
        try {
            // The store link is carried in the target_url parameter of the promotion URL
            String targetUrl = URLDecoder.decode(promotionUrl.substring(
                    promotionUrl.indexOf("target_url="), promotionUrl.indexOf("&dp")).replace("target_url=", ""));
            // The decoded target is stored before the request, so both the failure path and the
            // empty-redirect path open the store with it.
            product.setPromotionUrl(targetUrl);
            Api.INSTANCE.requestRedirect(ptk, redirectSource, targetUrl).enqueue(new Callback<RedirectResponse>() {
                @Override
                public void onResponse(Call<RedirectResponse> call, Response<RedirectResponse> response) {
                    // Links are rewritten only for a successful, non-empty redirect; in every
                    // other case openInStore still runs with the current links.
                    if (response.isSuccessful() && response.body() != null && !response.body().redirectUrl.equals("")) {
                        try {
                            String promotionUrl = response.body().redirectUrl;
                            String deepLink = URLDecoder.decode(product.getDeepLinkPromotion(), "UTF-8");
                            String deepLinkWithoutTargetUrl = deepLink.substring(0, deepLink.indexOf("http"));
                            product.setDeepLinkPromotion(URLEncoder.encode(deepLinkWithoutTargetUrl + URLDecoder.decode(promotionUrl, "UTF-8"), "UTF-8"));
                            product.setPromotionUrl(URLEncoder.encode(promotionUrl, "UTF-8"));
                            product.setWebUrl(promotionUrl);
                            product.setWebUrlPromotion(promotionUrl);
                            // Clearing the plain deep link leaves the rewritten promotion links
                            // for CommonUtils.openItemProduct to use.
                            product.setDeepLink(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    openInStore();
                }

                @Override
                public void onFailure(Call<RedirectResponse> call, Throwable t) {
                    t.printStackTrace();
                    // Once the fragment is no longer attached, the failure is only printed;
                    // otherwise the store opens with the decoded target URL and a toast is shown.
                    if (!isAdded()) return;
                    openInStore();
                    Toast.makeText(getContext(), "FAILED TO GET REDIRECT URL", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            openInStore();
        }
    }

    private void openInStore() {
        // Inside an instant app the product is not opened; AppUtils.openInAppOrStore is handed the
        // activity instead.
        if (com.google.android.instantapps.InstantApps.isInstantApp(getContext())) {
            AppUtils.Companion.openInAppOrStore(getActivity());
        } else {
            if (product != null) {
                AnalyticsUtils.Companion.logFragmentEvent(this, "open_item_on_store_event", product.getSiteName());
                if (isSharingEnabled()) dismissSettings();
                // The button stays in OPENING until onResume sets it back to NORMAL when the user
                // returns.
                updateOpenButton(OpenProductButton.State.OPENING);
                CommonUtils.Companion.openItemProduct(getContext(), product);
            }
        }
    }

    private void onTabSelected(int position) {
        // The total is reported before pagerPage changes, because reportPriceTabTotal checks the
        // page being left. Going from page 0 to page 2 logs the total and resets it; going from 2
        // to 0 logs nothing.
        if (position != pagerPage) {
            reportPriceTabTotal();
            pagerPage = position;
            dataLayout.scrollToItem(position, true);
        }
    }

    final void reportPriceTabTotal() {
        // Page 0 is the price tab in every tab set built in onCreateView.
        if (pagerPage == 0) {
            AnalyticsUtils.Companion.logEvent(getContext(), "event_price_tab_total", String.valueOf(priceTabTotal));
            priceTabTotal = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPriceTabTotal();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets snapPending on the DataLayout so the layout can react to the size change.
        dataLayout.snapPending = true;
    }

    /**
     * Rebuilds the top label and colours of each tab from the current seller, reviews and product.
     * ProductTabType is an enum, so these fields live on the shared enum constants and every tab
     * of that type sees the values last written.
     */
    private void updateTabs() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            if (tabLayout.getChildAt(i) instanceof Tab) {
                Tab tab = (Tab) tabLayout.getChildAt(i);
                switch (tab.getTabType()) {
                    case SELLER:
                        if (seller != null && seller.getScore() != null) {
                            // "%%" is a literal percent sign, so a score of "87" is shown as
                            // "87%". Without a score the earlier top text stays.
                            tab.getTabType().topText = String.format("%s%%", seller.getScore());
                        }
                        tab.getTabType().unselectedTopTextColorResId = getScoreColorResId();
                        tab.getTabType().selectedTopTextColorResId = getScoreColorResId();
                        break;
                    case REVIEW:
                        tab.getTabType().topText = String.valueOf(reviews.size());
                        break;
                    case PRICE:
                        // A positive price change, a rise, gets the negative colour and a red up
                        // arrow. A negative change gets the positive colour and a green down
                        // arrow. A missing product counts as zero with an empty currency sign.
                        double changeValue = product != null ? product.getPriceDynamics() : 0;
                        String currencySign = product != null ? product.getCurrencySign() : "";
                        tab.getTabType().topText = currencySign;
                        if (changeValue > 0) {
                            tab.getTabType().unselectedTopTextColorResId = R.color.tab_seller_score_negative;
                            tab.getTabType().selectedTopTextColorResId = R.color.tab_seller_score_negative;
                            tab.getTabType().unselectedDrawable = R.drawable.ic_price_up_arrow_red;
                            tab.getTabType().selectedDrawable = R.drawable.ic_price_up_arrow_red;
                        } else if (changeValue < 0) {
                            tab.getTabType().unselectedTopTextColorResId = R.color.tab_seller_score_positive;
                            tab.getTabType().selectedTopTextColorResId = R.color.tab_seller_score_positive;
                            tab.getTabType().unselectedDrawable = R.drawable.ic_price_down_arrow_green;
                            tab.getTabType().selectedDrawable = R.drawable.ic_price_down_arrow_green;
                        } else {
                            tab.getTabType().unselectedTopTextColorResId = R.color.reviews_tab_color;
                        }
                        break;
                    default:
                        break;
                }
                // Redraws the tab from the fields just set; without it the label keeps the
                // previous values.
                tab.bindLabels();
            }
        }
    }

    private int getScoreColorResId() {
        // "positive" and "neutral" map to their own colours, and any other non-null mood maps to
        // the negative colour. A missing seller or mood falls back to the neutral reviews colour.
        if (seller != null && seller.getScoreMood() != null) {
            switch (seller.getScoreMood()) {
                case "positive":
                    return R.color.tab_seller_score_positive;
                case "neutral":
                    return R.color.tab_seller_score_neutral;
                default:
                    return R.color.tab_seller_score_negative;
            }
        } else {
            return R.color.reviews_tab_color;
        }
    }

    /**
     * Before the view exists dataLayout is null and only the tab labels are updated; tabLayout
     * must exist by then, because updateTabs reads it unguarded.
     */
    protected final void refreshData() {
        if (dataLayout != null) {
            dataLayout.showContent();
            dataLayout.setProductData(product, seller, reviews, favorite, pagerPage, isPushAllowed());
        }
        updateTabs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys written here are read back in onViewCreated, not in onCreate.
        outState.putParcelable("itemProduct", product);
        outState.putParcelable("itemSeller", seller);
        outState.putBoolean("isFav", favorite);
        outState.putInt("pagerPage", pagerPage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already drawn the argument-based product, so the saved product and
        // seller replace it here and the UI is refreshed below.
        if (savedInstanceState != null) {
            seller = savedInstanceState.getParcelable("itemSeller");
            product = savedInstanceState.getParcelable("itemProduct");
            setFavorite(savedInstanceState.getBoolean("isFav", false));
            pagerPage = savedInstanceState.getInt("pagerPage");
        }
        // getChildAt returns null for an index past the last tab, and then the selection is left
        // as it is.
        Tab tabAt = (Tab) tabLayout.getChildAt(pagerPage);
        if (tabAt != null) tabLayout.selectTab(tabAt.getTabType());
        if (product != null) applyProduct();
        updateTabs();
        // hideNoInternet also calls updateAllData, so details are requested every time the view is
        // created.
        hideNoInternet();
    }

    public final void updateAllData() {
        Logger.verbose("updateAllData");
        // The spinner replaces the list only when no price history is loaded yet, so a reload with
        // history keeps the list visible. Without a network, loading is skipped and the empty
        // state is shown.
        if (AppUtils.Companion.isNetworkAvailable(getContext())) {
            if (dataLayout != null && (product.getPriceHistory() == null || product.getPriceHistory().size() == 0)) {
                if (dataLayout.progressBar != null)
                    dataLayout.progressBar.setVisibility(View.VISIBLE);
                if (dataLayout.recyclerView != null) dataLayout.recyclerView.setVisibility(View.GONE);
            }
            if (product != null)
                loadProductDetails(product.getId(), product.getSiteName(), product.getWarehouseId(), product.getSiteRegion());
        } else {
            showNoInternet();
        }
    }

    private void applyProduct() {
        // The favourite flag is refreshed from the subclass store keyed by product id before the
        // header is redrawn.
        setFavorite(isFavorite(product.getId()));
        updateHeader();
    }

    /**
     * The negative button switches push off in the data layout; the positive one opens this app's
     * system settings screen.
     */
    public final void showNotificationPrompt() {
        if (!AppUtils.Companion.isActivityDestroyed(getActivity()) && isAdded()) {
            AlertDialog alert = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.alert_notifications_enable_title)
                    .setMessage(R.string.alert_notifications_enable_text)
                    .setCancelable(false)
                    .setNegativeButton(R.string.alert_notifications_enable_cancel, this::onNotificationCancel)
                    .setPositiveButton(R.string.settings_header, this::openAppSettings)
                    .create();
            alert.show();
            AppUtils.Companion.applyDialogTypeface(alert, getContext());
        }
    }

    private void onNotificationCancel(DialogInterface dialog, int which) {
        dataLayout.setPushNotification(false);
        dialog.dismiss();
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        Intent i = new Intent();
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Starts the settings screen in a fresh task of its own.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A "package" URI with this app's package name selects this app's details screen.
        i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(i);
    }

    /**
     * Yes routes into toggleFavorite; cancel switches push off in the data layout.
     */
    public final void showNotificationDialog() {
        if (!AppUtils.Companion.isActivityDestroyed(getActivity()) && isAdded()) {
            AlertDialog alert = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.alert_notifications_enable_title))
                    .setMessage(getString(R.string.alert_notifications_enable_text))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.alert_notifications_enable_yes), this::onEnableNotifications)
                    .setNegativeButton(getString(R.string.alert_notifications_enable_cancel), this::onDismissNotifications)
                    .create();
            alert.show();
            AppUtils.Companion.applyDialogTypeface(alert, getContext());
        }
    }

    private void onEnableNotifications(DialogInterface dialog, int which) {
        toggleFavorite();
    }

    private void onDismissNotifications(DialogInterface dialog, int which) {
        dataLayout.setPushNotification(false);
        dialog.dismiss();
    }

    protected abstract boolean isPushAllowed();

    protected abstract String getDeviceId();

    protected abstract void addFavorite();

    protected abstract void removeFavorite();

    /**
     * Never removes a favourite: for a product already in favourites it asks to enable push, and
     * otherwise it adds the product.
     */
    public final void toggleFavorite() {
        if (favorite) {
            pushFavoriteState(true);
        } else {
            addFavorite();
        }
    }

    /**
     * The field is always updated. The menu icon and the data layout are touched only while the
     * fragment is attached, and only when they exist.
     */
    public final void setFavorite(boolean favorite) {
        Logger.verbose("Favorite " + favorite);
        this.favorite = favorite;
        if (isAdded()) {
            if (favoriteMenuItem != null) {
                if (favorite) {
                    favoriteMenuItem.setIcon(R.drawable.ic_heart_primary);
                } else {
                    favoriteMenuItem.setIcon(R.drawable.ic_heart_outline);
                }
            }
            if (dataLayout == null) return;
            dataLayout.setExpandable(favorite);
            dataLayout.notifyAdapterChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hasToolbar()) {
            Toolbar toolbar = host.getToolbar();
            final Menu toolbarMenu = toolbar.getMenu();
            // The host's toolbar outlives this fragment, so old items are cleared first; otherwise
            // each call would add another copy of the menu.
            if (toolbarMenu != null && toolbarMenu.size() > 0) toolbarMenu.clear();
            toolbar.inflateMenu(R.menu.view_fragment_menu);
            favoriteMenuItem = toolbar.getMenu().findItem(R.id.action_products);
            // Toolbar clicks bypass the normal options-menu dispatch, so they are routed into
            // onOptionsItemSelected by hand.
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        } else {
            inflater.inflate(R.menu.view_fragment_menu, menu);
            favoriteMenuItem = menu.findItem(R.id.action_products);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_products) {
            Logger.verbose("favorites onOptionsItemSelected");
            // For multi-product subclasses the heart opens settings instead of toggling the
            // favourite.
            if (isMultiProduct()) {
                if (getActivity() != null) openSettings();
            } else {
                if (product != null) {
                    if (favorite) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                }
            }
            return true;
        }
        return false;
    }

    private void onDetailClick(View v) {
        openDetails();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Re-applies the heart icon, since the menu item may have just been recreated.
        setFavorite(favorite);
        if (hasToolbar()) {
            Toolbar toolbar = host.getToolbar();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.check_results));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Width in dp is pixels divided by density; for example 1080 px at density 2.625 is
            // about 411 dp. In portrait below 750 dp a back arrow is shown that calls openDetails;
            // in landscape or on wider screens the navigation icon is removed.
            float dpWidth = dm.widthPixels / dm.density;
            if (getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && dpWidth < 750) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                if (getActivity() != null) toolbar.setNavigationOnClickListener(this::onDetailClick);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the button from OPENING after the user returns from the store.
        updateOpenButton(OpenProductButton.State.NORMAL);
    }

    private void updateOpenButton(OpenProductButton.State state) {
        // The icon, label and share text come from the subclass, so each state change re-reads
        // them.
        openButton.update(state, getOpenIconResId(), getOpenLabel(), getShareText());
    }

    @Override
    public void onDestroyView() {
        // Resets every bound holder for a tab position; positions with no bound holder give null
        // and are skipped by the instanceof check.
        if (dataLayout.adapter != null)
            for (int i = 0; i < dataLayout.adapter.tabs.length; ++i) {
                RecyclerView.ViewHolder holder = dataLayout.recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof BaseViewHolder) ((BaseViewHolder) holder).reset();
            }
        dataLayout.adapter = null;
        super.onDestroyView();
    }

    /**
     * Same redirect flow as the open button, but with the caller's source string in place of
     * "item".
     */
    public final void openProductFromSource(String source) {
        if (product != null && isAdded()) {
            resolveRedirect(source);
        }
    }

    protected abstract void openDetails();

    protected abstract int getOpenIconResId();

    protected abstract String getOpenLabel();

    protected abstract String getShareText();

    protected abstract boolean isSharingEnabled();

    protected abstract void dismissSettings();

    private void updateHeader() {
        Logger.verbose("initHeader");
        // Needs both a created view and a product; the image and name are set before the context
        // check, and the price only after it.
        if (getView() == null || product == null) return;
        ImageLoader.getInstance().loadRounded(getContext(), product.getImageUrl(), favoriteImage);
        favoriteName.setText(product.getName(getContext()));
        if (getContext() == null) return;
        SpannableStringBuilder itemPrice;
        // With a minimum price the text also shows the price change; otherwise it is the price
        // with its currency alone.
        if (product.getMinPrice() != null) {
            itemPrice = AppUtils.Companion.buildPriceChangeText(getContext(), product.getPriceWithCurrency(getContext()), product.getPriceDynamics(), product.getFormattedPriceDynamicsWithCurrency());
        } else {
            itemPrice = product.getPriceWithCurrency(getContext());
        }
        favoritePrice.setText(itemPrice);
    }

    protected abstract void loadProductDetails(String productId, String siteName, String warehouseId, String siteRegion);

    protected abstract boolean isMultiProduct();

    protected abstract void openSettings();

    private void showNoInternet() {
        Logger.verbose("showNoInternet");
        dataLayout.showContent();
        dataLayout.updateEmptyState();
    }

    /**
     * Besides showing the list, this restarts the full load, so TabListener's retry and
     * onViewCreated both trigger a request.
     */
    final void hideNoInternet() {
        Logger.verbose("hideNoInternet");
        dataLayout.showList();
        updateHeader();
        updateAllData();
    }

    protected abstract boolean isFavorite(String sku);

    public final void pushFavoriteState(boolean pushEnabled) {
        if (product != null) {
            // Push has to be registered with a token before it can be enabled
            if (pushEnabled && !isPushAllowed()) {
                String pushToken = FirebaseInstanceId.getInstance().getToken();
                if (pushToken != null) {
                    registerPush(new FullPushBody(pushToken, getDeviceId(), true));
                }
            } else {
                product.getId();
                product.getSiteName();
                // Reached when push is being switched off or is already allowed.
                saveFavorite(pushEnabled);
            }
        }
    }

    protected abstract void registerPush(FullPushBody pushBody);

    protected abstract void saveFavorite(boolean pushEnabled);

    public final void selectTab(int position) {
        Logger.verbose("onDataLoadedError");
        // Despite the name, the argument is a status code. 404 hides the whole product UI and adds
        // an empty-state view to the coordinator; any other value shows the no-internet state
        // while attached. favoriteMenuItem must exist by then, because it is hidden without a null
        // check.
        if (position == 404) {
            dataLayout.setVisibility(View.GONE);
            tabContainer.setVisibility(View.GONE);
            openButton.setVisibility(View.GONE);
            favoriteMenuItem.setVisible(false);
            favoritePrice.setVisibility(View.GONE);
            favoriteImage.setVisibility(View.GONE);
            favoriteName.setVisibility(View.GONE);
            tabBorderline.setVisibility(View.GONE);
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_layout, coordinatorLayout, false);
            if (layout != null) {
                coordinatorLayout.addView(layout);

                ImageView icon = (ImageView) layout.findViewById(R.id.empty_icon);
                TextView title = (TextView) layout.findViewById(R.id.empty_title);
                TextView subTitle = (TextView) layout.findViewById(R.id.empty_body);
                TextView action = (TextView) layout.findViewById(R.id.empty_check);

                icon.setImageResource(R.drawable.ic_no_information_grey);
                title.setText(getString(R.string.error_product_empty_title));
                subTitle.setText(getString(R.string.error_product_empty_subtitle_spaces));
                // The empty state offers no action button, so there is no retry from it.
                action.setVisibility(View.GONE);
            }
        } else {
            if (isAdded()) showNoInternet();
        }
    }

    /**
     * Despite the name, this reports a failed product load with a retry snackbar. Offline it also
     * shows the no-internet state and says so in the message.
     */
    public final void showProgress() {
        Logger.verbose("onDataLoadedError");
        if (isAdded()) {
            String message;
            if (AppUtils.Companion.isNetworkAvailable(getContext())) {
                message = getString(R.string.fav_load_fail);
            } else {
                showNoInternet();
                message = getString(R.string.internet_no_connection_subtitle);
            }
            showSnackbarAction(coordinatorLayout, message,
                    getString(R.string.error_retry), this::onRetryProduct);
        }
    }

    private void onRetryProduct(View view) {
        updateAllData();
    }

    /**
     * Same failure handling as showProgress, for sellers, with its own retry handler that also
     * reloads everything.
     */
    public final void showContent() {
        Logger.verbose("onSellersLoadedError");
        if (isAdded()) {
            String message;
            if (AppUtils.Companion.isNetworkAvailable(getContext())) {
                message = getString(R.string.fav_load_fail);
            } else {
                showNoInternet();
                message = getString(R.string.internet_no_connection_subtitle);
            }
            showSnackbarAction(coordinatorLayout, message,
                    getString(R.string.error_retry), this::onRetrySellers);
        }
    }

    private void onRetrySellers(View view) {
        updateAllData();
    }

    public final void showError() {
        Logger.verbose("onReviewsError");
        // Re-applies the state only when it is already false, refreshing the heart and layout; a
        // favourite product is left untouched.
        if (!favorite) setFavorite(false);
    }

    /**
     * reviews and product must be non-null. The push and price-limit settings are written onto the
     * new product before applyProduct, the button and refreshData read it.
     */
    public final void showProduct(ItemProductCommon product, ItemSeller seller, List<ProductReviews> reviews, boolean pushAllowed, boolean pushDynamicPricesEnabled, double dynamicPriceValue, String dynamicPriceCurrency) {
        this.reviews.clear();
        this.reviews.addAll(reviews);
        this.seller = seller;
        this.product = product;
        this.product.setPushEnabled(pushAllowed);
        this.product.setPriceLimitEnabled(pushDynamicPricesEnabled);
        this.product.setPriceLimit(dynamicPriceValue);
        this.product.setPriceLimitCurrency(dynamicPriceCurrency);
        applyProduct();
        updateOpenButton(OpenProductButton.State.NORMAL);
        refreshData();
    }

}
