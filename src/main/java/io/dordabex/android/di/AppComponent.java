/*
 * Declares the field-injection entry points of the graph, one inject overload per class that
 * receives dependencies. DaggerAppComponent implements each overload by writing fields of an
 * object the caller has already constructed; nothing is returned and nothing is constructed for
 * the target itself. Calling inject twice on one object writes its fields again: the memoized
 * dependencies come back as the same objects, but each CompositeDisposable and Realm field gets a
 * fresh value, and the one assigned before is no longer held by that field.
 */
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
import io.dordabex.android.ui.update.views.UpdateActivity;
import io.dordabex.android.ui.view.favorite.FavoritePresenter;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.dordabex.android.utils.cloud.AliFirebaseInstanceIDService;
import io.dordabex.android.utils.cloud.AliFirebaseMessagingService;
import io.dordabex.android.utils.feed.ToolbarSearchView;
import io.dordabex.android.utils.referring.InstallReferrerReceiver;

/**
 * Declares no modules or builder itself; DaggerAppComponent.Builder takes the AppModule and
 * ServiceModule that the implementation reads.
 */
public interface AppComponent {
    /**
     * Every inject overload differs only by parameter type, so the argument's static type picks
     * which fields get set.
     */
    void inject(FavoritePresenter favoritePresenter);

    /**
     * Receives ApiService rather than ProductRepository, so injecting it does not by itself create
     * the repository.
     */
    void inject(PushSettingsSyncer pushSettingsSyncer);

    void inject(ForgotPasswordPresenter forgotPasswordPresenter);

    void inject(AuthTypePresenter authTypePresenter);

    void inject(SharePresenter sharePresenter);

    /**
     * Implemented with a Lazy for the repository, so injecting this presenter does not construct
     * ProductRepository until the presenter first asks for it.
     */
    void inject(FavoritesPresenter favoritesPresenter);

    void inject(MainPresenter mainPresenter);

    /**
     * Receives a Realm from Realm.getDefaultInstance(); Realm instances are confined to the thread
     * that obtained them, so call this on the thread that will use the Realm.
     */
    void inject(ShopsPresenter shopsPresenter);

    /**
     * Sets only a Realm, nothing from the network or preferences.
     */
    void inject(SearchFragmentAdapter searchFragmentAdapter);

    /**
     * Wired the same way as MainActivity: preferences, the repository set through
     * MainActivityAccessor, and ApiService.
     */
    void inject(MainTabletActivity mainTabletActivity);

    void inject(AddProductFragment addProductFragment);

    void inject(MainActivity mainActivity);

    void inject(MainShowcaseFragment mainShowcaseFragment);

    /**
     * Sets only preferences, through MainStoresFragmentBinder instead of a direct field write.
     */
    void inject(MainStoresFragment mainStoresFragment);

    /**
     * FavoritesFragment and HistoryFragment get identical dependencies; their CompositeDisposable
     * and Realm are set through BaseListFragmentBinder.
     */
    void inject(FavoritesFragment favoritesFragment);

    void inject(HistoryFragment historyFragment);

    void inject(ItemWebFragment itemWebFragment);

    void inject(FiltersActivity filtersActivity);

    void inject(FilterProductsFragment filterProductsFragment);

    void inject(FilterShowcaseFragment filterShowcaseFragment);

    void inject(AuthByEmailFragment authByEmailFragment);

    void inject(AuthActivity authActivity);

    void inject(HomeActivity homeActivity);

    void inject(ShareActivity shareActivity);

    void inject(SettingsFragment settingsFragment);

    void inject(SettingsFragmentLanguage settingsFragmentLanguage);

    void inject(SettingsFragmentCurrency settingsFragmentCurrency);

    void inject(SettingsFragmentSupport settingsFragmentSupport);

    void inject(SettingsFragmentAbout settingsFragmentAbout);

    void inject(SettingsFragmentNotifications settingsFragmentNotifications);

    void inject(SettingsUserProfileFragment settingsUserProfileFragment);

    void inject(SettingsAddPasswordAndEmail settingsAddPasswordAndEmail);

    void inject(SettingsChangeEmail settingsChangeEmail);

    void inject(SettingsChangePassword settingsChangePassword);

    void inject(SettingsFragmentRegion settingsFragmentRegion);

    /**
     * Receives ApiService, a CompositeDisposable and preferences, but no repository.
     */
    void inject(AliFirebaseInstanceIDService aliFirebaseInstanceIDService);

    /**
     * Sets only the shared preferences object.
     */
    void inject(AliFirebaseMessagingService aliFirebaseMessagingService);

    void inject(TutorialActivity tutorialActivity);

    void inject(TutorialTabletActivity tutorialTabletActivity);

    void inject(TutorialFragment tutorialFragment);

    void inject(TutorialEndFragment tutorialEndFragment);

    /**
     * inject is overloaded for ProductFragment and ProductRepository; the two fill
     * different field sets.
     */
    void inject(ProductFragment productFragment);

    void inject(ChangeActionFragment changeActionFragment);

    void inject(InstallReferrerReceiver installReferrerReceiver);

    /**
     * Called from the creation callback in ServiceModule with the repository being built; see
     * inject(ProductRepository) in DaggerAppComponent for what it fills.
     */
    void inject(ProductRepository productRepository);

    void inject(ToolbarSearchView toolbarSearchView);

    /**
     * Each worker receives the shared repository and its own CompositeDisposable;
     * CashMonitorWorker gets no preferences, the other two do.
     */
    void inject(CashMonitorWorker cashMonitorWorker);

    void inject(ShowcaseWorker showcaseWorker);

    void inject(FavoriteWorker favoriteWorker);

    void inject(DeeplinkActivity deeplinkActivity);

    void inject(UpdateActivity updateActivity);
}
