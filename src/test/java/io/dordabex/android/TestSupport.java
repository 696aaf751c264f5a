package io.dordabex.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import io.dordabex.android.network.account.ApiClientFactory;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.network.models.request.UserData;
import io.dordabex.android.network.models.response.UserSessions;
import io.dordabex.android.ui.BackStackFragment;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** What the job tests share: the backend stand-in, waiting for the app's background work, a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The port of the first stand-in: a client the app builds once per process (Api.INSTANCE) keeps its address. */
    private static int port;

    /** Starts the backend stand-in and points the app's clients at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(port);
        // Read back from the URL, which holds the port actually used.
        port = URI.create(server.url()).getPort();
        System.setProperty("dordabex.api.url", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before each check so that main-thread work posted by the workers has run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            try {
                // Gives the worker threads time between checks.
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
        UserSessions session = api().createSessionWithEmail(new LoginWithEmail("email", email, password)).blockingFirst().body();
        UserData user = new UserData();
        user.setToken(session.getValue());
        user.setTimeExpired(session.getTimeExpired());
        user.setEmail(email);
        prefs.saveUserData(user);
        prefs.setGuestState(context, 2);
    }

    /** Starts the app from its launcher activity and returns the main screen it routes to, its first page shown. */
    public static BaseMainActivity launchMain() {
        // The cast fails if the launcher routes anywhere other than a BaseMainActivity.
        BaseMainActivity main = (BaseMainActivity) next(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // shown may still be null right after setup, so this waits until a page is visible.
        await(() -> shown(main) != null);
        return main;
    }

    /** The screen on top of the main screen's current page. */
    public static Fragment shown(FragmentActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // The first visible BackStackFragment wins; the result is null when none is visible.
            if (page instanceof BackStackFragment && page.isVisible()) return ((BackStackFragment) page).getCurrentFragment();
        }
        return null;
    }

    /** The texts of the shown views with this id under the given view, top to bottom. */
    public static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        // isShown also needs every ancestor to be visible. A view with this id must be a TextView,
        // or the cast throws.
        if (view.getId() == id && view.isShown()) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /** The device has Google Play services, as a phone with Google sign-in has (use with @Config(shadows = ...)). */
    @Implements(GoogleApiAvailabilityLight.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // 0 is ConnectionResult.SUCCESS, for either overload.
            return 0;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minVersion) {
            return 0;
        }
    }

    /** Creates the activity that the given activity started last, as Android would. */
    public static Activity next(Activity from) {
        // Takes the intent off the queue, so a second call gives the activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The stand-in's API as the signed-in user's app calls it, to set up and check what the server holds. */
    public static ApiService api() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh SharedSystem on each call reads the session saved by signIn at that time.
        return ApiClientFactory.createApi(context, new SharedSystem(context));
    }

    /**
     * The backend stand-in started before each test, with the user signed in if one is given, and stopped after it:
     * {@code @Rule public final TestSupport.Backend backend = new TestSupport.Backend();}
     */
    public static final class Backend extends ExternalResource {
        private final String email;
        private final String password;
        public BackendServer server;

        public Backend() {
            this(null, null);
        }

        public Backend(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        protected void before() throws Exception {
            server = startBackend();
            if (email != null) signIn(email, password);
        }

        @Override
        protected void after() {
            // ExternalResource runs this after a failing test as well.
            server.stop();
        }
    }
}
