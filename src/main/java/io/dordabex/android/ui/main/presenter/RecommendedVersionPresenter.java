/*
 * Checks the server config for required or recommended app updates and also runs product and share
 * requests. It reports to two views: updateView for config and update prompts, and shareView for
 * product and share results. Each request is added to disposables, which the constructor creates
 * and destroy clears. loadConfig subscribes on the io scheduler and delivers on the main thread,
 * while the apply overloads subscribe without setting schedulers here. ConfigObserver compares the
 * server versions with a fixed current version. For a recommended update it calls
 * saveRecommendedVersion, which prompts once per distinct version.
 */
package io.dordabex.android.ui.main.presenter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.PresenterRequest;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.ItemConfig;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;
import io.dordabex.android.ui.main.views.ConfigView;
import io.dordabex.android.ui.main.views.ProductView;
import io.dordabex.android.utils.preferences.SharedSystem;

import okhttp3.RequestBody;

import retrofit2.Response;

public class RecommendedVersionPresenter {
    public io.reactivex.disposables.CompositeDisposable disposables;
    public ProductRepository api;
    public ConfigView updateView;
    Logger log = Logger.create(RecommendedVersionPresenter.class.getSimpleName());
    SharedSystem preferences;
    public ProductView shareView;
    private PresenterRequest request;

    public RecommendedVersionPresenter(ProductRepository apiArg, SharedSystem preferences) {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        request = new PresenterRequest();
        api = apiArg;
        this.preferences = preferences;
    }

    public final void loadConfig() {
        disposables.add(api.apiService.getConfig()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new ConfigObserver(this)));
    }

    public final void apply(RequestBody body) {
        disposables.add(api.shareProduct(body).subscribeWith(new ShareObserver(this)));
    }

    public final void apply(String id, String siteName, String warehouseId, String siteRegion) {
        disposables.add(api.getProduct(id, siteName, warehouseId, siteRegion).subscribeWith(new ProductObserver(this)));
    }

    /**
     * clear disposes all pending requests but leaves the container usable, so requests can start
     * again after destroy.
     */
    public final void destroy() {
        disposables.clear();
    }

    /**
     * Prompts for a recommended version only when it differs from the value stored under
     * recommended_version. The version is written only while updateView is attached, so a prompt
     * missed with no view attached can appear on a later config load.
     */
    final void saveRecommendedVersion(String version) {


        String lastSavedRecommendedVersion = preferences.getPrefs() != null ?
                preferences.getPrefs().getString("recommended_version", null) : null;

        // a version that was never saved counts as a new one
        if (TextUtils.equals(lastSavedRecommendedVersion, version)) {
            return;
        }

        if (updateView != null) {

            //show message to update
            updateView.onUpdateRecommended();

            SharedPreferences.Editor editor = null;
            // Without prefs the editor stays null and nothing is stored, even though the prompt
            // has already been shown.
            if (preferences.getPrefs() != null) {
                editor = preferences.getPrefs().edit();
            }

            if (editor != null) {
                editor.putString("recommended_version", version);
            }

            preferences.applyEditor(editor);
        }
    }


    /**
     * Turns the config response into update prompts, then delivers the config to updateView
     * whenever a body exists.
     */
    public final class ConfigObserver extends NetworkDisposableObserver<Response<ItemConfig>> {

        final RecommendedVersionPresenter presenter;

        public ConfigObserver(RecommendedVersionPresenter presenter1) {
            presenter = presenter1;
        }

        @Override
        public void onSuccessful(Response<ItemConfig> l2) {
            ItemConfig itemConfig;

            // An empty body stops all handling, including onConfigLoaded.
            if ((itemConfig = l2.body()) == null) {
                return;
            }

            if (itemConfig.getManualUpdate() != null) {

                String recommendedVersion = itemConfig.getManualUpdate().getRecomendedVersion();
                String requiredVersion = itemConfig.getManualUpdate().getRequiredVersion();

                // Versions are compared segment by segment (major, then minor, then patch) against
                // the fixed 8.4.2, and each string is read as three dot-separated numbers.
                // Example: required 8.5.0 has an equal major and a higher minor, so
                // updateImmediately is set. Required 8.4.2 is equal and sets nothing. Required
                // 7.9.9 has a lower major and stops at the first check.
                String[] versionName = "8.4.2".split("\\.");
                String[] versionRequired = requiredVersion.split("\\.");
                String[] versionRecommended = recommendedVersion.split("\\.");

                boolean updateImmediately = false;
                boolean saveUpdateVersion = false;

                if (Integer.valueOf(versionRequired[0]) >= Integer.valueOf(versionName[0])) {

                    if (Integer.valueOf(versionRequired[0]) > Integer.valueOf(versionName[0])) {

                        updateImmediately = true;

                    } else if (Integer.valueOf(versionRequired[1]) >= Integer.valueOf(versionName[1])) {

                        if (Integer.valueOf(versionRequired[1]) > Integer.valueOf(versionName[1])) {

                            updateImmediately = true;

                        } else if (Integer.valueOf(versionRequired[2]) > Integer.valueOf(versionName[2])) {

                            updateImmediately = true;

                        }
                    }
                }

                // The recommended version is checked only when no forced update applies, using the
                // same rule. Example: recommended 8.4.3 has a higher patch, so it goes to
                // saveRecommendedVersion; 8.3.9 is lower and is ignored. A forced update takes
                // priority and skips the recommended prompt.
                if (!updateImmediately) {

                    if (Integer.valueOf(versionRecommended[0]) >= Integer.valueOf(versionName[0])) {

                        if (Integer.valueOf(versionRecommended[0]) > Integer.valueOf(versionName[0])) {

                            saveUpdateVersion = true;

                        } else if (Integer.valueOf(versionRecommended[1]) >= Integer.valueOf(versionName[1])) {

                            if (Integer.valueOf(versionRecommended[1]) > Integer.valueOf(versionName[1])) {

                                saveUpdateVersion = true;

                            } else if (Integer.valueOf(versionRecommended[2]) > Integer.valueOf(versionName[2])) {

                                saveUpdateVersion = true;

                            }

                        }
                    }
                }


                //show update alerts
                if (updateImmediately) {
                    if (presenter.updateView != null) {
                        presenter.updateView.onUpdateRequired();
                    }
                } else if (saveUpdateVersion) {
                    presenter.saveRecommendedVersion(recommendedVersion);
                }

            }

            //deliver config data
            if (presenter.updateView != null) {
                // Runs whether or not manualUpdate was present and whether or not an update prompt
                // was shown.
                presenter.updateView.onConfigLoaded(l2.body());
            }
        }

        /**
         * Failures are silent here: neither view hears about a failed config load.
         */
        @Override
        public void onGlobalError(int n, String string2) {
        }
    }

    /**
     * Hands a loaded product to shareView.onShareSuccess and forwards the error code on failure.
     */
    public final class ProductObserver extends NetworkDisposableObserver<Response<ItemProduct>> {

        final RecommendedVersionPresenter presenter;

        public ProductObserver(RecommendedVersionPresenter share) {
            presenter = share;
        }

        @Override
        public void onSuccessful(Response<ItemProduct> l2) {
            if (presenter.shareView != null) {
                presenter.shareView.onShareSuccess(l2.body());
            }
        }

        @Override
        public void onGlobalError(int n, String string2) {
            if (presenter.shareView != null) {
                presenter.shareView.onShareError(n);
            }
        }
    }

    /**
     * Forwards a share result only when it names both a product id and a site. A missing or
     * incomplete body gets no callback at all, while a request error goes to onShareCancelled.
     */
    public final class ShareObserver extends NetworkDisposableObserver<Response<ItemShare>> {

        final RecommendedVersionPresenter presenter;

        public ShareObserver(RecommendedVersionPresenter sharePresenter) {
            presenter = sharePresenter;
        }

        @Override
        public void onSuccessful(Response<ItemShare> l2) {
            if (presenter.shareView != null) {
                final ItemShare items = l2.body();

                if (items != null && items.getProductId() != null && items.getSiteName() != null) {
                    presenter.shareView.onSiteShare(items);
                }
            }
        }

        @Override
        public void onGlobalError(int n, String string2) {
            if (presenter.shareView != null) {
                presenter.shareView.onShareCancelled();
            }
        }
    }

}
