package io.dordabex.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.dordabex.android.network.account.ApiClientFactory;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.network.models.request.UserData;
import io.dordabex.android.network.models.response.UserSessions;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the backend stand-in, waiting for the app's background work, a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in and points the app's clients at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("dordabex.api.url", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs a user up or in on the stand-in and keeps the session as the app's e-mail sign-in does. */
    public static void signIn(String email, String password) {
        Context context = RuntimeEnvironment.getApplication();
        SharedSystem prefs = new SharedSystem(context);
        UserSessions session = ApiClientFactory.createApi(context, prefs)
                .createSessionWithEmail(new LoginWithEmail("email", email, password)).blockingFirst().body();
        UserData user = new UserData();
        user.setToken(session.getValue());
        user.setTimeExpired(session.getTimeExpired());
        user.setEmail(email);
        prefs.saveUserData(user);
        prefs.setGuestState(context, 2);
    }

    /** Creates the activity that the given activity started last, as Android would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
