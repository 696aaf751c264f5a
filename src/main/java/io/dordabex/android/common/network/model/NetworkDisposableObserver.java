/*
 * Routes each Retrofit Response emitted by an Rx stream to one of two subclass callbacks.
 * Successful responses go to onSuccessful. Unsuccessful responses and stream errors go to
 * onGlobalError with a status code and a message.
 */
package io.dordabex.android.common.network.model;

import io.dordabex.android.common.utils.Logger;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public abstract class NetworkDisposableObserver<E extends Response> extends DisposableObserver<E> {

    private Logger LOG = Logger.create(NetworkDisposableObserver.class.getSimpleName());

    @Override
    public void onNext(E response) {
        if (response.isSuccessful()) {
            onSuccessful(response);
        } else {
            ResponseBody errorBody = response.errorBody();
            String str = null;
            String errorMessage = null;
            if (errorBody != null) {
                try {
                    str = errorBody.string();
                    if (str.length() > 0) {
                        // An error body such as {"message":"Out of stock"} yields "Out of stock".
                        // An empty body leaves errorMessage null, and so does a body that is not
                        // JSON or lacks the key, because the exception is caught.
                        errorMessage = new JSONObject(str).getString("message");
                    }
                } catch (Exception ignored) {
                    if (str != null)
                        String.format("onNext: %s", str);
                    ignored.printStackTrace();
                }
            }
            // Falls back to the HTTP status text when no message could be taken from the body.
            onGlobalError(response.code(), errorMessage == null ? response.message() : errorMessage);
        }
    }

    @Override
    public void onError(Throwable e) {
        String callFailMessage = "500 " + e.getMessage();
        // A failure with no HTTP response is reported as code 500 with the exception's message,
        // which may be null.
        onGlobalError(500, e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccessful(E response);

    protected abstract void onGlobalError(int code, String errorMessage);
}
