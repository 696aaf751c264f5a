package io.dordabex.android.di;

import io.dordabex.android.arch.CashMonitorWorker;
import io.dordabex.android.arch.FavoriteWorker;
import io.dordabex.android.arch.ShowcaseWorker;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.ui.ChangeActionFragment;
import io.dordabex.android.ui.authorization.auth.settings.PushSettingsSyncer;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.authorization.auth_by_email.views.AuthByEmailFragment;
import io.dordabex.android.ui.authorization.auth_type.presenter.AuthTypePresenter;
import io.dordabex.android.ui.authorization.forgot.presenter.ForgotPasswordPresenter;
import io.dordabex.android.ui.deeplink.DeeplinkActivity;
import io.dordabex.android.ui.filters.view.FilterProductsFragment;
import io.dordabex.android.ui.filters.view.FilterShowcaseFragment;
import io.dordabex.android.ui.filters.view.FiltersActivity;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.ui.main.adapters.SearchFragmentAdapter;
import io.dordabex.android.ui.main.presenter.FavoritesPresenter;
import io.dordabex.android.ui.main.presenter.MainPresenter;
import io.dordabex.android.ui.main.presenter.SharePresenter;
import io.dordabex.android.ui.main.presenter.ShopsPresenter;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.AddProductFragment;
import io.dordabex.android.ui.main.views.FavoritesFragment;
import io.dordabex.android.ui.main.views.HistoryFragment;
import io.dordabex.android.ui.main.views.ItemWebFragment;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.main.views.MainShowcaseFragment;
import io.dordabex.android.ui.main.views.MainStoresFragment;
import io.dordabex.android.ui.settings.views.SettingsAddPasswordAndEmail;
import io.dordabex.android.ui.settings.views.SettingsChangeEmail;
import io.dordabex.android.ui.settings.views.SettingsChangePassword;
import io.dordabex.android.ui.settings.views.SettingsFragment;
import io.dordabex.android.ui.settings.views.SettingsFragmentAbout;
import io.dordabex.android.ui.settings.views.SettingsFragmentCurrency;
import io.dordabex.android.ui.settings.views.SettingsFragmentLanguage;
import io.dordabex.android.ui.settings.views.SettingsFragmentNotifications;
import io.dordabex.android.ui.settings.views.SettingsFragmentRegion;
import io.dordabex.android.ui.settings.views.SettingsFragmentSupport;
import io.dordabex.android.ui.settings.views.SettingsUserProfileFragment;
import io.dordabex.android.ui.share.views.ShareActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;
import io.dordabex.android.ui.tutorial.views.TutorialEndFragment;
import io.dordabex.android.ui.tutorial.views.TutorialFragment;
import io.dordabex.android.ui.tutorial.views.TutorialTabletActivity;
import io.dordabex.android.ui.view.favorite.FavoritePresenter;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.dordabex.android.utils.cloud.AliFirebaseInstanceIDService;
import io.dordabex.android.utils.cloud.AliFirebaseMessagingService;
import io.dordabex.android.utils.feed.ToolbarSearchView;
import io.dordabex.android.utils.referring.InstallReferrerReceiver;

/**
 * Member-injection entry points; each call fills the fields of an already built object from the
 * component's providers.
 */
public interface AppComponent {
    /**
     * The five injectAuthPresenter overloads differ only by parameter type, so the argument's
     * static type picks which fields get set.
     */
    void injectAuthPresenter(FavoritePresenter favoritePresenter);

    void injectAuthPresenter(PushSettingsSyncer pushSettingsSyncer);

    void injectAuthPresenter(ForgotPasswordPresenter forgotPasswordPresenter);

    void injectAuthPresenter(AuthTypePresenter authTypePresenter);

    void injectAuthPresenter(SharePresenter sharePresenter);

    /**
     * FavoritesPresenter gets its repository as a Lazy, so the ProductRepository is only built on
     * first use.
     */
    void injectMainRouter(FavoritesPresenter favoritesPresenter);

    void injectMainViewHelper(MainPresenter mainPresenter);

    void injectMainController(ShopsPresenter shopsPresenter);

    void injectSearchFragmentAdapter(SearchFragmentAdapter searchFragmentAdapter);

    void injectMainTabletActivity(MainTabletActivity mainTabletActivity);

    void injectAddProductFragment(AddProductFragment addProductFragment);

    void injectMainActivity(MainActivity mainActivity);

    void injectMainShowcaseFragment(MainShowcaseFragment mainShowcaseFragment);

    void injectMainStoresFragment(MainStoresFragment mainStoresFragment);

    /**
     * Method names here do not match their parameter types; overload resolution goes by the type,
     * so keep names and types in step with DaggerAppComponent.
     */
    void injectMainHeaderView(FavoritesFragment favoritesFragment);

    void injectMainPageView(HistoryFragment historyFragment);

    void injectMainBottomBarView(ItemWebFragment itemWebFragment);

    void injectFiltersActivity(FiltersActivity filtersActivity);

    void injectFilterProductsFragment(FilterProductsFragment filterProductsFragment);

    void injectFilterShowcaseFragment(FilterShowcaseFragment filterShowcaseFragment);

    void injectAuthByEmailFragment(AuthByEmailFragment authByEmailFragment);

    void injectAuthActivity(AuthActivity authActivity);

    void injectHomeActivity(HomeActivity homeActivity);

    void injectShareActivity(ShareActivity shareActivity);

    void injectSettingsFragment(SettingsFragment settingsFragment);

    void injectSettingsFragmentLanguage(SettingsFragmentLanguage settingsFragmentLanguage);

    void injectSettingsFragmentCurrency(SettingsFragmentCurrency settingsFragmentCurrency);

    void injectSettingsFragmentSupport(SettingsFragmentSupport settingsFragmentSupport);

    void injectSettingsFragmentAbout(SettingsFragmentAbout settingsFragmentAbout);

    void injectSettingsFragmentNotifications(SettingsFragmentNotifications settingsFragmentNotifications);

    void injectSettingsUserProfileFragment(SettingsUserProfileFragment settingsUserProfileFragment);

    void injectSettingsAddPasswordAndEmail(SettingsAddPasswordAndEmail settingsAddPasswordAndEmail);

    void injectSettingsChangeEmail(SettingsChangeEmail settingsChangeEmail);

    void injectSettingsChangePassword(SettingsChangePassword settingsChangePassword);

    void injectSettingsFragmentRegion(SettingsFragmentRegion settingsFragmentRegion);

    /**
     * The Firebase services are injected by the component, not built by it, so they must call this
     * themselves before using their fields.
     */
    void injectAliFirebaseInstanceIDService(AliFirebaseInstanceIDService aliFirebaseInstanceIDService);

    void injectAliFirebaseMessagingService(AliFirebaseMessagingService aliFirebaseMessagingService);

    void injectTutorialActivity(TutorialActivity tutorialActivity);

    void injectTutorialTabletActivity(TutorialTabletActivity tutorialTabletActivity);

    void injectTutorialFragment(TutorialFragment tutorialFragment);

    void injectTutorialEndFragment(TutorialEndFragment tutorialEndFragment);

    /**
     * injectSplashView is overloaded for ProductFragment and ProductRepository; the two fill
     * different field sets.
     */
    void injectSplashView(ProductFragment productFragment);

    void injectChangeActionFragment(ChangeActionFragment changeActionFragment);

    /**
     * InstallReferrerReceiver only receives preferences.
     */
    void injectInstallReferrerReceiver(InstallReferrerReceiver installReferrerReceiver);

    /**
     * Called back from ServiceModule while ProductRepository is being created, so it runs inside
     * the repository provider's first get().
     */
    void injectSplashView(ProductRepository productRepository);

    void injectToolbarSearchView(ToolbarSearchView toolbarSearchView);

    /**
     * Workers are injected here because they are built outside the component, not through
     * constructor injection.
     */
    void injectCashMonitorWorker(CashMonitorWorker cashMonitorWorker);

    void injectShowcaseWorker(ShowcaseWorker showcaseWorker);

    void injectFavoriteWorker(FavoriteWorker favoriteWorker);

    void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity);
}
