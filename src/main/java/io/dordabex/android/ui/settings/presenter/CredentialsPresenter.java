/*
 * Manages linked credentials: adding one, removing one by type name, listing all, and deleting the
 * session. Each method starts a request on the repository or its apiService and runs it on an I/O
 * scheduler. Results are observed on the main thread, and the subscription joins the shared
 * CompositeDisposable. Success and failure are forwarded to credentialsView, which is checked for
 * null at delivery time, so results for a detached view are dropped. The anonymous observers
 * capture the method arguments and echo them back to the view.
 */
package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.ui.settings.views.CredentialsView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class CredentialsPresenter {
    static Logger logger = Logger.create(CredentialsPresenter.class.getSimpleName());
    public CredentialsView credentialsView;
    public ProductRepository network;
    public CompositeDisposable disposables;

    public CredentialsPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    public final void updateCredentials(final CredentialsType type, final String value1, final String value2, final String userToken) {
        // Only type and the two values are filled in the request; the other three constructor
        // arguments are null.
        disposables.add(network.addCredentials(new UserCredentialsRequest(type, null, null, value1, value2, null)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<Void>>() {
            @Override
            public void onSuccessful(Response<Void> response) {
                if (credentialsView != null) {
                    // userToken is not sent with the request; it is only handed back to the view,
                    // together with type and value1, on success.
                    credentialsView.onSocialConnected(type, value1, userToken);
                }
            }

            @Override
            public void onGlobalError(int errCode, String message) {
                if (credentialsView != null) {
                    credentialsView.onSocialConnectError(type, errCode, message);
                }
            }
        }));
    }

    public final void deleteCredentials(final CredentialsType type) {
        // The server is addressed by type.getName(), while the view callbacks receive the
        // CredentialsType itself.
        disposables.add(network.apiService.deleteCredentials(type.getName())
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<Void>>() {

            @Override
            public void onSuccessful(Response<Void> response) {
                if (credentialsView != null) {
                    credentialsView.onSocialDisconnected(type);
                }
            }

            @Override
            public void onGlobalError(int errCode, String message) {
                if (credentialsView != null) {
                    credentialsView.onSocialDisconnectError(type, errCode, message);
                }
            }
        }));
    }

    public final void getUserCredentials() {
        disposables.add(network.apiService.getCredentials()
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new CredentialsObserver(this)));
    }

    public final void logout() {
        // LogoutObserver's callbacks are empty, so no view hears back from this call.
        disposables.add(network.apiService.deleteSession()
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new LogoutObserver(this)));
    }

    /**
     * Static nested class holding the presenter, so credentialsView is read when the response
     * arrives rather than when the request starts.
     */
    static final class CredentialsObserver extends NetworkDisposableObserver<Response<ArrayList<UserCredentialsResponse>>> {
        final CredentialsPresenter presenter;

        CredentialsObserver(CredentialsPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        public final void onSuccessful(Response<ArrayList<UserCredentialsResponse>> response){
            // Only the response object is null-checked; a null body still reaches setCredentials.
            if (presenter.credentialsView != null
                    && response != null) {
                presenter.credentialsView.setCredentials(response.body());
            }
        }

        public final void onGlobalError(int errCode, String message){
            if (presenter.credentialsView != null) {
                CredentialsView view = presenter.credentialsView;
            }
        }
    }

    static final class LogoutObserver extends NetworkDisposableObserver<Response<ResponseBody>> {
        final CredentialsPresenter presenter;

        LogoutObserver(CredentialsPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        public final void onSuccessful(Response<ResponseBody> response){
        }

        public final void onGlobalError(int errCode, String message){
        }
    }
}
