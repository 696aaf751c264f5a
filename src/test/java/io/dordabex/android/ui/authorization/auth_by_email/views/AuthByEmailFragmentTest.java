/*
 * Covers e-mail sign-up and sign-in through the screens a user walks through, using
 * TestSupport.api() to set up or inspect accounts on the backend. openEmailScreen goes from the
 * launcher to a mode button and then the e-mail button, waiting at each step for the next
 * fragment's view, and type fills the two fields. The tests check the consent switches that gate
 * submit for an EU SIM country, the up arrow unwinding the screens, the settings and token kept
 * after sign-in, a passed-in product becoming a favourite, and input validation with the error for
 * a wrong password. Outcomes are read from preferences, the next started activity and the backend.
 */
package io.dordabex.android.ui.authorization.auth_by_email.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up and sign-in with e-mail and password, from the launcher on a fresh install, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthByEmailFragmentTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    /**
     * prefs reads the same preference store the screens write, so assertions see the app's saved
     * state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedSystem prefs = new SharedSystem(app);

    /** The launcher, then sign-up or log-in, then the e-mail button of the sign-in type screen. */
    private AuthActivity openEmailScreen(int modeButton) {
        AuthActivity auth = (AuthActivity) TestSupport.next(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // Each await covers a fragment change: the next view exists only once the fragment from
        // the previous click is shown.
        TestSupport.await(() -> auth.findViewById(modeButton) != null);
        auth.findViewById(modeButton).performClick();
        TestSupport.await(() -> auth.findViewById(R.id.auth_social_email) != null);
        auth.findViewById(R.id.auth_social_email).performClick();
        TestSupport.await(() -> auth.findViewById(R.id.login_email) != null);
        return auth;
    }

    /** An account made earlier on another device: the stand-in knows it, this device holds no session. */
    private void accountMadeElsewhere(String email, String password) {
        // Only the backend learns of the account; the returned session is discarded and nothing
        // goes into preferences, so the device stays signed out.
        TestSupport.api().createSessionWithEmail(new LoginWithEmail("email", email, password)).blockingFirst();
    }

    /** Taps the up arrow of the shown screen's toolbar. */
    private static void up(AuthActivity auth) {
        Toolbar toolbar = auth.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the up arrow is expected to be one of
        // them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    private void type(AuthActivity auth, String email, String password) {
        ((EditText) auth.findViewById(R.id.login_email)).setText(email);
        ((EditText) auth.findViewById(R.id.login_password)).setText(password);
    }

    @Test
    public void signUpFromAnEuCountryAsksForConsentThenKeepsTheNewAccountsSession() {
        // The SIM country fr puts the device in the EU case, which the await below expects to show
        // the consent layout.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        AuthActivity auth = openEmailScreen(R.id.sign_up);
        TestSupport.await(() -> auth.findViewById(R.id.gdpr_layout).getVisibility() == View.VISIBLE);
        type(auth, "new@example.com", "secret1");
        View submit = auth.findViewById(R.id.login_submit);
        // Even with valid input, submit stays off until both consent switches are on.
        assertFalse(submit.isEnabled());

        auth.findViewById(R.id.agreement_terms).performClick();
        // Each link tap starts a view intent that the test takes off the queue, so later checks
        // start from an empty queue.
        assertEquals("https://shop-helper.example/info/agreement", shadowOf(app).getNextStartedActivity().getDataString());
        auth.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://shop-helper.example/info/policy", shadowOf(app).getNextStartedActivity().getDataString());
        auth.findViewById(R.id.switch_pattern).performClick();
        auth.findViewById(R.id.switch_policy).performClick();
        assertTrue(submit.isEnabled());

        submit.performClick();
        TestSupport.await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(TutorialActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // Guest state goes from 0, as in the refused case below, to 2 after sign-up.
        assertEquals(2, prefs.getGuestState());
        // The new e-mail is the first credential the backend lists for the session now stored.
        List<UserCredentialsResponse> credentials = TestSupport.api().getCredentials().blockingFirst().body();
        assertEquals("new@example.com", credentials.get(0).getEmail());
    }

    @Test
    public void upFromSigningUpByEmailGoesBackThroughTheSignUpScreens() {
        AuthActivity auth = openEmailScreen(R.id.sign_up);
        up(auth);
        TestSupport.await(() -> auth.findViewById(R.id.login_email) == null && auth.findViewById(R.id.auth_social_email) != null);
        assertEquals(auth.getString(R.string.welcome_signup_with), ((Toolbar) auth.findViewById(R.id.toolbar)).getTitle().toString());
        up(auth);
        TestSupport.await(() -> auth.findViewById(R.id.sign_up) != null);
    }

    @Test
    public void signInKeepsTheTokenAndBringsInTheUsersSettings() {
        // the account's settings as changed on another device; then this device starts afresh
        TestSupport.signIn("ann@example.com", "secret1");
        // Saves currency EUR and notifications off on the account; clearing all preferences then
        // forgets the session and the local settings.
        TestSupport.api().updatePushSettings(new FullPushBody(null, "EUR", false)).blockingFirst();
        prefs.getPrefs().edit().clear().commit();

        AuthActivity auth = openEmailScreen(R.id.log_in);
        type(auth, "ann@example.com", "secret1");
        auth.findViewById(R.id.login_submit).performClick();
        // The currency arrives asynchronously after sign-in, so the test waits for it before the
        // other checks.
        TestSupport.await(() -> "EUR".equals(prefs.getCurrency()));
        assertFalse(prefs.isNotificationOn());
        assertEquals("ann@example.com", prefs.getUserData().getEmail());
        assertEquals(2, prefs.getGuestState());
        assertEquals(TutorialActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // Signing in again reuses the account, leaving one credential rather than adding another.
        assertEquals(1, TestSupport.api().getCredentials().blockingFirst().body().size());
    }

    @Test
    public void aProductHandedInIsAddedToFavouritesAfterSignIn() {
        accountMadeElsewhere("ann@example.com", "secret1");
        ItemProduct product = TestSupport.api().getProduct("1005001", "aliexpress", "CN", "US").blockingFirst().body();
        // With the tutorial marked as shown, sign-in goes to the main screen instead of the
        // tutorial.
        prefs.setTutorialShown();

        // as the main screen's "sign in to save" starts it
        Intent intent = new Intent(app, AuthActivity.class).putExtra(BaseMainActivity.objectExtra, product)
                .putExtra(AuthActivity.EXTRA_SIGNUP, false);
        // Started directly, not from the launcher, so the login mode comes from EXTRA_SIGNUP set
        // to false.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        TestSupport.await(() -> auth.findViewById(R.id.auth_social_email) != null);
        auth.findViewById(R.id.auth_social_email).performClick();
        TestSupport.await(() -> auth.findViewById(R.id.login_email) != null);
        type(auth, "ann@example.com", "secret1");
        auth.findViewById(R.id.login_submit).performClick();
        TestSupport.await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        ApiService api = TestSupport.api();
        // The favourite is added asynchronously, so the test polls the backend until the list is
        // not empty.
        TestSupport.await(() -> !api.getFavorites(null, null, null).blockingFirst().body().isEmpty());
        assertEquals("1005001", api.getFavorites(null, null, null).blockingFirst().body().get(0).getId());
    }

    @Test
    public void anEmptyOrMalformedEmailOrAShortPasswordKeepSubmitOffAndAWrongPasswordIsRefused() {
        accountMadeElsewhere("ann@example.com", "secret1");
        AuthActivity auth = openEmailScreen(R.id.log_in);
        View submit = auth.findViewById(R.id.login_submit);
        // Each case changes one field from a valid pair, so a disabled submit points at that field
        // alone.
        type(auth, "", "secret1");
        assertFalse(submit.isEnabled());
        type(auth, "ann@example", "secret1");
        assertFalse(submit.isEnabled());
        // A five-character password is too short, while the seven-character secret1 used elsewhere
        // passes.
        type(auth, "ann@example.com", "12345");
        assertFalse(submit.isEnabled());

        // A well-formed but wrong password enables submit; only the backend refuses it.
        type(auth, "ann@example.com", "wrong-password");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // the message the code has for any failed e-mail sign-in
        TestSupport.await(() -> !TestSupport.texts(auth.getWindow().getDecorView(), android.support.design.R.id.snackbar_text).isEmpty());
        assertEquals(Collections.singletonList("Could not add the e-mail"),
                TestSupport.texts(auth.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        // The refused sign-in leaves guest state at 0 and starts no activity.
        assertEquals(0, prefs.getGuestState());
        assertEquals(null, shadowOf(auth).peekNextStartedActivity());
    }
}
