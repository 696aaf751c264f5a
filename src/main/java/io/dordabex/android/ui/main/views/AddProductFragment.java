/*
 * Turns a product link copied to the clipboard into a product preview. onResume reads the
 * clipboard, and a link is sent to SharePresenter.loadShare. onShareSuccess then asks for the
 * product with loadProduct, and onParseContentSuccess shows the result through bindProduct.
 * Failures and non-link text go through showError, which picks either a "waiting for link" prompt
 * with a spinning icon or an empty-product panel. When the device is offline, a connectivity
 * receiver is registered and re-runs the clipboard check once the network returns. Tablets get
 * extra toolbar handling, and phones close the screen through AppUtils.dismissSafely.
 */
package io.dordabex.android.ui.main.views;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.ImageLoader;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.presenter.SharePresenter;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;
import io.dordabex.android.ui.tutorial.views.TutorialTabletActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddProductFragment extends BaseFragment implements ToolbarOptions, StoreClickListener {
    /**
     * Set in onCreateView and released in onDestroyView, which nulls every bound view; the posted
     * callbacks check views for null because of this.
     */
    private Unbinder unbinder;
    @BindView(R.id.error_view)
    TextView errorView;

    /**
     * Used for tablet checks and for storing the chosen link. onCreate passes this fragment to
     * appComponent.inject before anything reads it.
     */
    public SharedSystem deviceHelper;

    @BindView(R.id.layout_copy_link)      LinearLayout layoutCopyLink;
    @BindView(R.id.view_spinner)          ImageView viewSpinner;
    @BindView(R.id.text_waiting_link)     TextView textWaitingLink;
    @BindView(R.id.text_waiting_link_info) TextView textWaitingLinkInfo;

    @BindView(R.id.layout_product)        LinearLayout layoutProduct;
    @BindView(R.id.favorite_image)        ImageView favoriteImage;
    @BindView(R.id.favorite_name)         TextView favoriteName;
    @BindView(R.id.favorite_seller)       TextView favoriteSeller;
    @BindView(R.id.favorite_percent)      TextView favoritePercent;
    @BindView(R.id.favorite_price)        TextView favoritePrice;

    @BindView(R.id.empty_layout)          RelativeLayout emptyLayout;
    @BindView(R.id.empty_icon)            ImageView      emptyIcon;
    @BindView(R.id.empty_title)           TextView       emptyTitle;
    @BindView(R.id.empty_body)            TextView       emptyBody;
    @BindView(R.id.add_product_frame_layout) FrameLayout  mFrameLayout;
    @BindView(R.id.product_layout_detail) FrameLayout    mProductLayoutDetail;
    @BindView(R.id.empty_check)           TextView       emptyCheck;

    private ToolbarHost toolbarHost;

    private SharePresenter presenter;

    /**
     * Null until a product has been parsed. onResume uses this to choose between reading the
     * clipboard and re-binding the stored product.
     */
    private ItemProduct product;
    /**
     * The last clipboard text containing "http" that was sent to the presenter.
     * onOpenProductDetailClick does nothing while it is null.
     */
    private String productUrl;
    /**
     * Shared between bindProduct, which replaces it, and the price watcher, which edits it in
     * place to insert a line break.
     */
    private SpannableStringBuilder priceText;

    /**
     * Non-null only while registered, so at most one receiver exists at a time.
     */
    private BroadcastReceiver connectivityReceiver;

    public static AddProductFragment newInstance() {
        return new AddProductFragment();
    }

    /**
     * The code is stored under "code_error" and passed to showError in onViewCreated. Any
     * arguments bundle triggers that call, and a missing key reads as 0.
     */
    public static AddProductFragment newErrorInstance(int errorCode) {
        AddProductFragment fragment = new AddProductFragment();

        Bundle args = new Bundle();
        args.putInt("code_error", errorCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        toolbarHost = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ((App) getActivity().getApplication()).appComponent.inject(this);

        super.onCreate(savedInstanceState);
        // The presenter reports results back through its view field, which calls onShareSuccess,
        // onShareError and the parse callbacks below.
        presenter = new SharePresenter(getContext());
        presenter.view = this;
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "add_product_screen");
        View view = inflater.inflate(R.layout.fragment_add_product, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0);

        // Starts empty so the watcher always has a builder, even before bindProduct has run.
        priceText = new SpannableStringBuilder();

        favoritePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posted because getLineCount is only meaningful after the new text has been laid
                // out.
                favoritePrice.post(this::insertLineBreak);
            }

            // Puts the price change on its own line once the price text wraps
            private void insertLineBreak() {
                // favoritePrice is null once the views are unbound. A null tag means the text has
                // no price-change part to move.
                if (favoritePrice == null || favoritePrice.getTag() == null) {
                    return;
                }

                // Any line count other than one triggers the break. The tag holds the base price
                // length that bindProduct stored.
                if (favoritePrice.getLineCount() != 1) {
                    int position = (int) favoritePrice.getTag();
                    // Cleared before setText, because setText fires afterTextChanged again. The
                    // next pass then returns early instead of replacing a second time.
                    favoritePrice.setTag(null);

                    // With a tag of 7, the single character at index 8 of priceText becomes a
                    // newline.
                    priceText.replace(position + 1, position + 2, "\n");
                    favoritePrice.setText(priceText);
                }
            }
        });

        // Only newErrorInstance sets arguments, so a plain newInstance skips this.
        if (getArguments() != null) {
            showError(getArguments().getInt("code_error"));
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setupNavigation();
        }

        // Every item counts as handled, including items other than home.
        return true;
    }

    private void setupNavigation() {
        // On a tablet in narrow portrait, this only installs a navigation click listener and
        // closes nothing. Wider tablets do nothing here.
        if (deviceHelper.isTablet()) {
            // Check if tablet is in portrait mode
            DisplayMetrics dm = getResources().getDisplayMetrics();

            float dpWidth = dm.widthPixels / dm.density;
            // Width in dp: 1600 px at density 2.0 gives 800 dp, a large tablet. 1200 px at 2.0
            // gives 600 dp, which gets the listener.
            boolean isLargeTablet = dpWidth >= 750F;

            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT && !isLargeTablet) {
                toolbarHost.getToolbar().setNavigationOnClickListener(this::onNavigateBackTablet);
            }
        } else {
            // On phones, home closes this screen through the fragment manager.
            AppUtils.Companion.dismissSafely(getFragmentManager());
        }
    }

    private void onNavigateBackTablet(View v) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    /**
     * The pivot is the view's left and top plus half its width and height. For example, left 40
     * and right 120 give x = 80. These bounds exist only after layout, which is why callers post
     * the start.
     */
    private Animation createSpinnerAnimation(int duration) {
        final int x = viewSpinner.getLeft() +
                (viewSpinner.getRight() - viewSpinner.getLeft()) / 2;
        final int y = viewSpinner.getTop() +
                (viewSpinner.getBottom() - viewSpinner.getTop()) / 2;

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, x, y);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Spins until clearAnimation is called, and each start clears the previous spin first.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(duration);

        return rotateAnimation;
    }

    private void showLinkPrompt(final String error) {
        // Presenter callbacks can arrive after the view is gone, so this skips the update when
        // there is nothing to show it on.
        if (!isAdded() || getView() == null) {
            return;
        }

        viewSpinner.post(this::startSpinnerSlow);

        // A null error shows the plain waiting text. A message shows the error line and switches
        // to the "waiting for another link" wording.
        if (error == null) {
            errorView.setVisibility(View.GONE);
            textWaitingLink.setText(R.string.add_product_waiting_for_link);
        } else {
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
            textWaitingLink.setText(R.string.add_product_waiting_for_another_link);
        }

        textWaitingLinkInfo.setText(R.string.add_product_copy_product_link);

        layoutCopyLink.setVisibility(View.VISIBLE);
        layoutProduct.setVisibility(View.GONE);
    }

    private void startSpinnerSlow() {
        if (viewSpinner != null) {
            viewSpinner.clearAnimation();
            // One full turn per 1000 ms, twice as slow as the processing spinner.
            viewSpinner.startAnimation(createSpinnerAnimation(1000));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // On tablets, the host toolbar's existing items are removed and its item clicks are routed
        // to onOptionsItemSelected.
        if (deviceHelper.isTablet()) {
            Toolbar toolbar = toolbarHost.getToolbar();

            Menu toolbarMenu = toolbar.getMenu();
            if (toolbarMenu != null && toolbarMenu.size() > 0) {
                toolbarMenu.clear();
            }

            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void onNavigateBack(View v) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Tablet only. This shows the host toolbar with this screen's title, and adds a back arrow
        // only in the same narrow-portrait case as setupNavigation.
        if (deviceHelper.isTablet()) {
            Toolbar toolbar = toolbarHost.getToolbar();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.add_product));

            // Check if tablet is in portrait mode
            DisplayMetrics dm = getResources().getDisplayMetrics();

            float dpWidth = dm.widthPixels / dm.density;
            boolean isLargeTablet = dpWidth >= 750F;

            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT && !isLargeTablet) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                toolbar.setNavigationOnClickListener(this::onNavigateBack);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen with no product re-reads the clipboard, so a link copied
        // elsewhere is picked up automatically.
        if (product == null) {
            checkClipboard();
        } else {
            bindProduct();
        }
    }

    private void showProcessing() {
        // Same layout as the link prompt, but with processing text and a faster spin.
        viewSpinner.post(this::startSpinnerFast);

        errorView.setVisibility(View.GONE);
        textWaitingLink.setText(R.string.add_product_processing_link);
        textWaitingLinkInfo.setText(R.string.add_product_just_moment);

        layoutCopyLink.setVisibility(View.VISIBLE);
        layoutProduct.setVisibility(View.GONE);
    }

    private void startSpinnerFast() {
        if (viewSpinner != null) {
            viewSpinner.clearAnimation();
            // One turn per 500 ms.
            viewSpinner.startAnimation(createSpinnerAnimation(500));
        }
    }

    /**
     * Starts the add flow from the clipboard contents, choosing among processing, an error, or the
     * waiting prompt.
     */
    private void checkClipboard() {
        ClipboardManager clipboard =
                (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard != null && clipboard.hasPrimaryClip()) {
            // The first item's text is used when it is non-empty, and its URI otherwise.
            Object clipContent =
                    !TextUtils.isEmpty(clipboard.getPrimaryClip().getItemAt(0).getText()) ?
                            clipboard.getPrimaryClip().getItemAt(0).getText() :
                            clipboard.getPrimaryClip().getItemAt(0).getUri();

            // String.valueOf turns a null text or URI into the string "null", which takes the
            // non-link branch below.
            String text = String.valueOf(clipContent);

            // Any text containing "http" counts as a link and is sent as a text/plain body.
            if (text.contains("http")) {
                productUrl = text;
                RequestBody body =
                        RequestBody.create(MediaType.parse("text/plain"), productUrl);

                showProcessing();
                // The answer comes back through onShareSuccess or onShareError.
                presenter.loadShare(body);
            } else {
                // Non-link text calls showError(0). Online, 0 matches no case, so the plain prompt
                // is shown. Offline, the lost-connection message appears.
                if (text.length() > 0) {
                    showError(0);
                } else {
                    showLinkPrompt(null);
                }
            }
        } else {
            showLinkPrompt(null);
        }
    }

    @OnClick(R.id.text_show_how)
    public void onShowNowClick() {
        AnalyticsUtils.Companion.logFragmentEvent(this, "open_tutorial_event", "param_add_new_product");
        if (deviceHelper.isTablet()) {
            startActivity(new Intent(getActivity(), TutorialTabletActivity.class));
        } else {
            startActivity(new Intent(getActivity(), TutorialActivity.class));
        }
    }

    @OnClick(R.id.add_another_product)
    public void onAddAnotherProductClick() {
        AnalyticsUtils.Companion.logFragmentEvent(this, "add_another_product_event", null);
        // Clearing the product also makes later onResume calls read the clipboard again.
        product = null;
        layoutCopyLink.setVisibility(View.VISIBLE);
        layoutProduct.setVisibility(View.GONE);
        checkClipboard();
    }

    @OnClick(R.id.open_product_details)
    public void onOpenProductDetailClick() {
        if (productUrl != null) {
            AnalyticsUtils.Companion.logFragmentEvent(this, "open_item_source_event", "param_plus");
            // The link is stored through deviceHelper before the product is handed to the
            // activity.
            deviceHelper.setClipboardLink(productUrl);
            if (getActivity() instanceof BaseMainActivity) {
                ((BaseMainActivity) getActivity()).onShareSuccess(product);
                setupNavigation();
            }
        }
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    public boolean isToolbarMenuVisible() {
        return false;
    }

    @Override
    public boolean isSearchVisible() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.add_product);
    }

    @Override
    public void onShareSuccess(ItemShare share) {
        Logger.info("onShareSuccess");
        if (!isAdded() || getView() == null) {
            return;
        }

        AnalyticsUtils.Companion.logFragmentEvent(this, "site_share_plus_event", share.getSiteName());
        errorView.setVisibility(View.GONE);

        presenter.loadProduct(share.getProductId(), share.getSiteName(), share.getWarehouseId(), share.getSiteRegion());
    }

    @Override
    public void onShareError(int errorCode) {
        Logger.info("onShareError");
        // These analytics events are logged before the attached check, so they are recorded even
        // when the view is gone.
        AnalyticsUtils.Companion.logFragmentEvent(this, "site_share_plus_event", null);
        AnalyticsUtils.Companion.logFragmentEvent(this, "site_share_result_event", "false");
        if (!isAdded() || getView() == null) {
            return;
        }
        showError(errorCode);
    }

    private void showError(int errorCode) {
        // Connectivity is checked before the code, so while offline every code shows the
        // lost-connection message. Known codes are 500, 100, 600 and 404, and any other code gives
        // the plain prompt.
        if (getContext() == null) return;

        // NO INTERNET CASE
        if (!AppUtils.Companion.isNetworkAvailable(getContext())) {
            showLinkPrompt(String.valueOf(getResources().getText(R.string.error_lost_connection)));
            // Offline is the only case that waits for the network to come back.
            registerConnectivityReceiver();
        }
        // SERVER ERROR (NETWORK CASE)
        else if (errorCode == 500) {
            showLinkPrompt(String.valueOf(getResources().getText(R.string.error_server)));
        }
        // STORE ERROR CASE
        else if (errorCode == 100) {
            showLinkPrompt(String.valueOf(getResources().getText(R.string.error_product_add_wrong_store)));
        }
        // WRONG LINK CASE
        else if (errorCode == 600) {
            showLinkPrompt(String.valueOf(getResources().getText(R.string.product_add_error_wrong_link)));
        }
        // EMPTY PRODUCT CASE
        else if (errorCode == 404) {
            // 404 replaces the prompt with the product panel, which shows the empty state instead
            // of product details.
            layoutProduct.setVisibility(View.VISIBLE);
            layoutCopyLink.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            mProductLayoutDetail.setVisibility(View.GONE);
            emptyCheck.setVisibility(View.GONE);
            emptyIcon.setImageResource(R.drawable.ic_no_information_grey);
            emptyTitle.setText(getString(R.string.error_product_empty_title));
            emptyBody.setText(getString(R.string.error_product_empty_subtitle_spaces));
            // Removes the frame padding and sets the background colour for the empty state.
            // onParseContentSuccess does not restore these.
            mFrameLayout.setPadding(0,0,0,0);
            mFrameLayout.setBackgroundColor(getResources().getColor(R.color.colorBg));
        }
        // ANOTHER ERROR CASE
        else {
            showLinkPrompt(null);
        }
    }

    private void registerConnectivityReceiver() {
        // Does nothing when the activity is destroyed or a receiver is already registered, so
        // repeated offline errors do not stack receivers.
        if (AppUtils.Companion.isActivityDestroyed(getActivity()) || connectivityReceiver != null) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logger.verbose("Network connectivity change - " + AppUtils.Companion.isNetworkAvailable(context));

                if (AppUtils.Companion.isNetworkAvailable(context)) {
                    // Unregistered before re-checking, because checkClipboard may land in
                    // showError and register a fresh receiver.
                    unregisterConnectivityReceiver();
                    checkClipboard();
                }
            }
        };

        getActivity().registerReceiver(connectivityReceiver, intentFilter);
    }

    private void unregisterConnectivityReceiver() {
        if (AppUtils.Companion.isActivityDestroyed(getActivity()) || connectivityReceiver == null) {
            return;
        }

        getActivity().unregisterReceiver(connectivityReceiver);
        connectivityReceiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver only lives while the screen is in the foreground. onResume re-runs
        // checkClipboard, which can register it again.
        unregisterConnectivityReceiver();
    }

    @Override
    public void onParseContentSuccess(ItemProduct product) {
        Logger.info("onParseContentSuccess");
        if (!isAdded() || getView() == null) {
            return;
        }

        AnalyticsUtils.Companion.logFragmentEvent(this, "site_share_result_event", "true");
        emptyLayout.setVisibility(View.GONE);
        mProductLayoutDetail.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        layoutCopyLink.setVisibility(View.GONE);
        layoutProduct.setVisibility(View.VISIBLE);

        // Stored so onResume can re-bind the product instead of reading the clipboard again.
        this.product = product;
        bindProduct();
    }

    @Override
    public void onParseContentError() {
        Logger.info("onParseContentError");
        if (!isAdded() || getView() == null) {
            return;
        }

        AnalyticsUtils.Companion.logFragmentEvent(this, "site_share_result_event", "false");
        // A failed parse reuses the empty-product panel from the 404 case. Offline, showError
        // shows the lost-connection prompt instead.
        showError(404);
    }

    /**
     * Requires product to be non-null. It fills the preview from the stored product and rebuilds
     * priceText.
     */
    private void bindProduct() {
        ImageLoader.getInstance().loadRounded(getContext(), product.getImageUrl(), favoriteImage);
        favoriteName.setText(product.getName());

        // A null shop name is passed on as an empty string.
        String siteName = product.getShopName(new Gson());

        SpannableStringBuilder shopString =
                product.getShopName(favoriteSeller.getContext(),
                        AppUtils.Companion.dpToPx(getContext(), 14), siteName == null ? "" : siteName);

        // The seller line is hidden when the built shop text is null or empty.
        if (shopString != null && shopString.length() > 0) {
            favoriteSeller.setText(shopString);
            favoriteSeller.setVisibility(View.VISIBLE);
        } else {
            favoriteSeller.setVisibility(View.GONE);
        }

        // The percent badge appears only when the product has a store.
        if (product.getStore() != null) {
            favoritePercent.setText(product.getProc());
            favoritePercent.setBackgroundResource(product.getPercentDrawableId());
            favoritePercent.setVisibility(View.VISIBLE);
        } else {
            favoritePercent.setVisibility(View.GONE);
        }

        SpannableStringBuilder priceString = product.getPriceWithCurrency(getContext());

        // A price-change suffix is added only when a minimum price exists. Otherwise priceText is
        // the plain price.
        if (product.getMinPrice() != null) {
            priceText = AppUtils.Companion.buildPriceChangeText(getContext(), priceString, product.getPriceDynamics(),
                    product.getFormattedPriceDynamicsWithCurrency());
        } else {
            priceText = priceString;
        }

        // The tag is the base price length only when the suffix made the text longer. It is set
        // before setText so the watcher's posted check already sees it.
        favoritePrice.setTag(priceText.length() != priceString.length() ? priceString.length() : null);
        favoritePrice.setText(priceText);
    }
}
