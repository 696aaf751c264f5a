package io.dordabex.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import backend.BackendServer;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.account.ApiClientFactory;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.utils.preferences.SharedSystem;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkDisposableObserverTest {
    private BackendServer server;
    private ApiService api;

    /** Keeps what the observer was told. */
    private static final class Outcome extends NetworkDisposableObserver<Response<ResponseBody>> {
        Response<ResponseBody> success;
        Integer code;
        String message;

        @Override
        protected void onSuccessful(Response<ResponseBody> response) {
            success = response;
        }

        @Override
        protected void onGlobalError(int code, String errorMessage) {
            this.code = code;
            this.message = errorMessage;
        }
    }

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("dordabex.api.url", server.url());
        api = ApiClientFactory.createApi(RuntimeEnvironment.getApplication(), new SharedSystem(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("dordabex.api.url");
    }

    @Test
    public void successServerMessageAndTransportFailureReachTheirCallbacks() {
        Outcome sent = api.sendFeedback("The price chart is empty", "ann@mail.example").subscribeWith(new Outcome());
        assertNotNull(sent.success);
        assertNull(sent.code);
        assertEquals(1, server.feedback().size());

        // A 4xx answer gives its code and the server's {"message"} text.
        Outcome unknown = api.resetPassword("nobody@mail.example").subscribeWith(new Outcome());
        assertNull(unknown.success);
        assertEquals(Integer.valueOf(404), unknown.code);
        assertEquals("No account has this e-mail", unknown.message);

        // With no server the call fails in transport, reported as 500 with the exception text.
        server.stop();
        Outcome down = api.resetPassword("ann@mail.example").subscribeWith(new Outcome());
        assertEquals(Integer.valueOf(500), down.code);
        assertNotNull(down.message);
    }
}
