/*
 * Checks whether GDPR handling applies and adds a credential from a request, reporting results to
 * a GdprView. getGDR shows the GDPR notice with the body's European Union flag, or hides it when
 * the body is missing or the call fails. addUsername sends the request and, on success, reports
 * the request's email back to the view. setView may be called before or after a request starts,
 * because the observers read presenter.view on delivery.
 */
package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.GdprModel;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.ui.settings.views.GdprView;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.Response;

public final class GdprPresenter {
    public ProductRepository network;
    public CompositeDisposable disposables;
    public GdprView view;

    public GdprPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    public final void setView(GdprView view) {
        this.view = view;
    }

    public final void getGDR() {
        disposables.add(network.getGdpr().subscribeWith(new GdprObserver(this)));
    }

    public final void addUsername(UserCredentialsRequest request) {
        disposables.add(network.addCredentials(request).subscribeWith(new AddUsernameObserver(this, request)));
    }

    static final class GdprObserver extends NetworkDisposableObserver<Response<GdprModel>> {
        final GdprPresenter presenter;

        GdprObserver(GdprPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        public final void onSuccessful(Response<GdprModel> response){
            // Returning early means the body is never read while no view is attached.
            if (presenter.view == null) return;
            // Retrofit's body() returns the same stored object on each call, so this null check
            // also covers the call on the next line.
            if (response.body() != null) {
                presenter.view.showGdpr(response.body().isEuropeanUnion());
            } else {
                // A missing body is handled like a failure: the notice is hidden rather than shown
                // with a default flag.
                presenter.view.hideGdpr();
            }
        }

        public final void onGlobalError(int errCode, String message){
            if (presenter.view != null) presenter.view.hideGdpr();
        }
    }

    static final class AddUsernameObserver extends NetworkDisposableObserver<Response<Void>> {
        final GdprPresenter presenter;
        final UserCredentialsRequest request;

        AddUsernameObserver(GdprPresenter presenter, UserCredentialsRequest request) {
            super();
            this.presenter = presenter;
            this.request = request;
        }

        public final void onSuccessful(Response<Void> response){
            if (presenter.view != null) {
                // The email comes from the request that was sent, not from the response, which
                // carries no body.
                presenter.view.onEmailAdded(request.getEmail());
            }
        }

        public final void onGlobalError(int errCode, String message){
            if (presenter.view != null) {
                presenter.view.onGlobalError(errCode, message);
            }
        }
    }
}
