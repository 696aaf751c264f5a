/*
 * Implements AppComponent by plain field assignment. initialize builds eight providers from the
 * builder's two modules, and each inject method reads those providers and writes the target's
 * fields, directly or through accessor and binder helpers. The provider fields are private and
 * assigned only in initialize, so they are the component's whole state after construction.
 * ProductRepository is the delicate case: the first get() on its provider leads back into
 * inject(ProductRepository), so what that method requests decides whether creation can finish.
 */
package io.dordabex.android.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import io.dordabex.android.arch.CashMonitorWorker;
import io.dordabex.android.arch.FavoriteWorker;
import io.dordabex.android.arch.ShowcaseWorker;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.FavoriteSyncManager;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.ui.BaseListFragmentBinder;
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
import io.dordabex.android.ui.main.MainActivityAccessor;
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
import io.dordabex.android.ui.main.views.MainStoresFragmentBinder;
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
import io.dordabex.android.utils.preferences.SharedSystem;
import io.dordabex.android.utils.referring.InstallReferrerReceiver;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import javax.inject.Provider;

/**
 * Most providers are wrapped in DoubleCheck, so each such type is one shared instance per
 * component; CompositeDisposable and Realm are created anew for each request.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized application context from AppModule; every ServiceModule-backed provider that needs a
   * context is given this one.
   */
  private Provider<Context> contextProvider;

  /**
   * One SharedSystem per component, shared by every injected class; ApiClientProvider builds a
   * separate one for the ApiService.
   */
  private Provider<SharedSystem> sharedSystemProvider;

  /**
   * Memoized repository; most inject methods call get() on it, which builds it on first use, while
   * FavoritesPresenter receives it through a Lazy.
   */
  private Provider<ProductRepository> productRepositoryProvider;

  private Provider<ApiService> apiServiceProvider;

  /**
   * Not wrapped in DoubleCheck: every get() returns a new CompositeDisposable.
   */
  private Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Not wrapped in DoubleCheck: every get() calls Realm.getDefaultInstance() again on the calling
   * thread.
   */
  private Provider<Realm> realmProvider;

  /**
   * Memoized FavoriteSyncManager, requested only by inject(ProductRepository).
   */
  private Provider<FavoriteSyncManager> favoriteSyncManagerProvider;

  /**
   * Memoized SchedulerProvider, read by inject for FavoritePresenter, ItemWebFragment and
   * ProductRepository.
   */
  private Provider<SchedulerProvider> schedulersProvider;

  /**
   * The byte argument is ignored; construction goes through the same private constructor and
   * initialize as Builder.build().
   */
  public DaggerAppComponent(final Builder builder, final byte unused) {
    this(builder);
  }

  private DaggerAppComponent(final Builder builder) {

    initialize(builder);
  }

  /**
   * DoubleCheck.provider only wraps a factory and keeps the first successful get() result; it
   * calls no factory itself, so nothing is built here. The one ordering rule is that
   * contextProvider is assigned before the providers that receive it.
   */
  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;
    this.contextProvider = DoubleCheck.provider(new ContextFactory(appModule));
    final ServiceModule serviceModule = builder.serviceModule;
    this.sharedSystemProvider = DoubleCheck.provider(new CacheStorageProvider(serviceModule, contextProvider));
    // First get() creates the repository and injects it through the callback, which itself calls
    // sharedSystemProvider, favoriteSyncManagerProvider and others; those must not depend back on
    // this provider.
    this.productRepositoryProvider = DoubleCheck.provider(new WebSocketClientProvider(serviceModule, contextProvider));
    // Shared ApiService, built from the context and its own SharedSystem rather than from
    // sharedSystemProvider.
    this.apiServiceProvider = DoubleCheck.provider(new ApiClientProvider(serviceModule, contextProvider));
    this.compositeDisposableProvider = new CompositeDisposableProvider(serviceModule);
    this.realmProvider = new RealmProvider(serviceModule);
    // Its first get() also obtains a default Realm inside
    // ServiceModule.provideFavoriteSyncManager.
    this.favoriteSyncManagerProvider = DoubleCheck.provider(new NetworkServiceProvider(serviceModule, contextProvider));
    // PreferenceStoreProvider, despite its name, supplies the SchedulerProvider singleton.
    this.schedulersProvider = DoubleCheck.provider(new PreferenceStoreProvider(serviceModule));
  }

  @Override
  public final void inject(final FavoritePresenter instance) {
    // All injected objects share one SharedSystem and one repository; each gets its own
    // CompositeDisposable.
    instance.prefs = sharedSystemProvider.get();
    instance.api = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
    instance.schedulers = schedulersProvider.get();
  }

  @Override
  public final void inject(final PushSettingsSyncer instance) {
    instance.preferences = sharedSystemProvider.get();
    instance.disposables = compositeDisposableProvider.get();
    instance.networkApi = apiServiceProvider.get();
  }

  @Override
  public final void inject(final ForgotPasswordPresenter instance) {
    instance.disposables = compositeDisposableProvider.get();
    instance.settings = sharedSystemProvider.get();
    instance.productRepository = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final AuthTypePresenter instance) {
    instance.disposables = compositeDisposableProvider.get();
    instance.sessionStore = sharedSystemProvider.get();
    instance.apiClient = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final SharePresenter instance) {
    instance.disposables = compositeDisposableProvider.get();
    instance.api = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final FavoritesPresenter instance) {
    // DoubleCheck.lazy postpones productRepositoryProvider.get() until the presenter first calls
    // get() on the Lazy and then keeps that value, so injecting this presenter never builds the
    // repository.
    instance.apiProvider = DoubleCheck.lazy(productRepositoryProvider);
    instance.disposables = compositeDisposableProvider.get();
    instance.favoritesApi = apiServiceProvider.get();
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final MainPresenter instance) {
    instance.api = productRepositoryProvider.get();
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final ShopsPresenter instance) {
    // The Realm is obtained on the thread running inject, and Realm objects may only be used on
    // that thread.
    instance.realm = realmProvider.get();
    instance.preferences = sharedSystemProvider.get();
    instance.api = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final SearchFragmentAdapter instance) {
    instance.realm = realmProvider.get();
  }

  @Override
  public final void inject(final MainTabletActivity instance) {
    instance.preferences = sharedSystemProvider.get();
    // The repository goes through MainActivityAccessor instead of a field write; the other two
    // fields are assigned directly.
    MainActivityAccessor.setNetworkClient(instance, productRepositoryProvider.get());
    instance.accountService = apiServiceProvider.get();
  }

  @Override
  public final void inject(final AddProductFragment instance) {
    instance.deviceHelper = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final MainActivity instance) {
    instance.preferences = sharedSystemProvider.get();
    // Same wiring as MainTabletActivity.
    MainActivityAccessor.setNetworkClient(instance, productRepositoryProvider.get());
    instance.accountService = apiServiceProvider.get();
  }

  @Override
  public final void inject(final MainShowcaseFragment instance) {
    instance.feedSettings = sharedSystemProvider.get();
    instance.disposables = compositeDisposableProvider.get();
    instance.apiClient = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final MainStoresFragment instance) {
    // Only preferences, written through MainStoresFragmentBinder.
    MainStoresFragmentBinder.setPreferences(instance, sharedSystemProvider.get());
  }

  @Override
  public final void inject(final FavoritesFragment instance) {
    instance.filters = sharedSystemProvider.get();
    instance.network = productRepositoryProvider.get();
    // FavoritesFragment and HistoryFragment share this wiring; each injection passes a new
    // CompositeDisposable and a new Realm lookup to BaseListFragmentBinder.
    BaseListFragmentBinder.setDisposables(instance, compositeDisposableProvider.get());
    BaseListFragmentBinder.setRealm(instance, realmProvider.get());
  }

  @Override
  public final void inject(final HistoryFragment instance) {
    instance.filters = sharedSystemProvider.get();
    instance.network = productRepositoryProvider.get();
    BaseListFragmentBinder.setDisposables(instance, compositeDisposableProvider.get());
    BaseListFragmentBinder.setRealm(instance, realmProvider.get());
  }

  @Override
  public final void inject(final ItemWebFragment instance) {
    instance.repository = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
    instance.schedulers = schedulersProvider.get();
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final FiltersActivity instance) {
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final FilterProductsFragment instance) {
    instance.shopRepository = productRepositoryProvider.get();
    instance.filterPreferences = sharedSystemProvider.get();
    // Each filter fragment receives its own Realm lookup here, made on the injecting thread.
    instance.realm = realmProvider.get();
  }

  @Override
  public final void inject(final FilterShowcaseFragment instance) {
    instance.showcaseRepository = productRepositoryProvider.get();
    instance.filterPreferences = sharedSystemProvider.get();
    instance.realm = realmProvider.get();
  }

  @Override
  public final void inject(final AuthByEmailFragment instance) {
    instance.storage = sharedSystemProvider.get();
    instance.disposables = compositeDisposableProvider.get();
    instance.api = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final AuthActivity instance) {
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final HomeActivity instance) {
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final ShareActivity instance) {
    instance.preferences = sharedSystemProvider.get();
    instance.mRepository = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final SettingsFragment instance) {
    instance.settings = sharedSystemProvider.get();
    instance.repository = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final SettingsFragmentLanguage instance) {
    instance.settingsManager = sharedSystemProvider.get();
    instance.networkService = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final SettingsFragmentCurrency instance) {
    instance.settingsManager = sharedSystemProvider.get();
    instance.networkService = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final SettingsFragmentSupport instance) {
    instance.repository = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
    instance.sharedSystem = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final SettingsFragmentAbout instance) {
    instance.settings = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final SettingsFragmentNotifications instance) {
    instance.preferences = sharedSystemProvider.get();
    instance.repository = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final SettingsUserProfileFragment instance) {
    instance.session = sharedSystemProvider.get();
    instance.networkClient = productRepositoryProvider.get();
    instance.subscriptions = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final SettingsAddPasswordAndEmail instance) {
    instance.session = sharedSystemProvider.get();
    instance.disposables = compositeDisposableProvider.get();
    instance.apiService = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final SettingsChangeEmail instance) {
    instance.userSession = sharedSystemProvider.get();
    instance.apiService = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final SettingsChangePassword instance) {
    instance.userSession = sharedSystemProvider.get();
    instance.apiService = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final SettingsFragmentRegion instance) {
    instance.preferences = sharedSystemProvider.get();
    instance.repository = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final AliFirebaseInstanceIDService instance) {
    instance.disposables = compositeDisposableProvider.get();
    // The instance ID service talks to ApiService, not the repository, and gets its own
    // CompositeDisposable.
    instance.pushService = apiServiceProvider.get();
    instance.pushSettings = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final AliFirebaseMessagingService instance) {
    // Only the shared preferences object; no network dependency.
    instance.pushSettings = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final TutorialActivity instance) {
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final TutorialTabletActivity instance) {
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final TutorialFragment instance) {
    instance.deviceHelper = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final TutorialEndFragment instance) {
    instance.deviceHelper = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final ProductFragment instance) {
    instance.sharedPrefs = sharedSystemProvider.get();
    instance.repository = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final ChangeActionFragment instance) {
    instance.filters = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final InstallReferrerReceiver instance) {
    instance.mSystem = sharedSystemProvider.get();
  }

  /**
   * Runs while productRepositoryProvider.get() is still creating this same repository, so no
   * injected field may ask for ProductRepository or it would recurse into that provider.
   */
  @Override
  public final void inject(final ProductRepository instance) {
    instance.prefs = sharedSystemProvider.get();
    // On first use this builds the FavoriteSyncManager, whose provider also obtains a default
    // Realm on this thread.
    instance.localStore = favoriteSyncManagerProvider.get();
    // ApiClientProvider needs only the context, so this request cannot loop back into the
    // repository provider.
    instance.apiService = apiServiceProvider.get();
    instance.schedulers = schedulersProvider.get();
    // Gets its own Realm instance, separate from those of other injected objects.
    instance.realm = realmProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final ToolbarSearchView instance) {
    instance.mRealm = realmProvider.get();
    instance.mRepository = productRepositoryProvider.get();
  }

  @Override
  public final void inject(final CashMonitorWorker instance) {
    // Workers share the repository but each gets its own CompositeDisposable; only ShowcaseWorker
    // and FavoriteWorker also get preferences.
    instance.api = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final ShowcaseWorker instance) {
    instance.api = productRepositoryProvider.get();
    instance.preferences = sharedSystemProvider.get();
    instance.disposables = compositeDisposableProvider.get();
  }

  @Override
  public final void inject(final FavoriteWorker instance) {
    instance.api = productRepositoryProvider.get();
    instance.disposables = compositeDisposableProvider.get();
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final DeeplinkActivity instance) {
    instance.preferences = sharedSystemProvider.get();
  }

  @Override
  public final void inject(final UpdateActivity instance) {
    instance.preferences = sharedSystemProvider.get();
  }

  /**
   * Returns a builder whose two module fields both start as null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * initialize reads the module fields once and hands them to the factories, so changing a builder
   * field after build() does not affect that component.
   */
  public static final class Builder {
    public AppModule appModule;

    public ServiceModule serviceModule;

    public Builder appModule(final AppModule appModule) {
      this.appModule = appModule;
      return this;
    }

    public Builder serviceModule(final ServiceModule serviceModule) {
      this.serviceModule = serviceModule;
      return this;
    }

    /**
     * Applies no defaults and checks nothing: an AppModule left null surfaces as a
     * NullPointerException on the first context request, not here.
     */
    public AppComponent build() {
      return new DaggerAppComponent(this);
    }

    /**
     * The byte argument is ignored; it just runs the private constructor.
     */
    public Builder(final byte unused) {
      this();
    }

    private Builder() {
    }
  }
}
