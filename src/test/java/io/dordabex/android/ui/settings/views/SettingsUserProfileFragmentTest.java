/*
 * Tests the account screen of an e-mail account: which sign-ins it shows, linking Google,
 * unlinking VK, and logging out. linked reads the credential type names from the server so that
 * every UI step can be checked against the server's state. confirm taps the positive button of the
 * most recent dialog and is used both to unlink and to log out. The log-out test makes the io
 * scheduler run in place while confirming, so that the log-out request is sent before the token is
 * cleared. It then polls the server with the old token until that token is rejected.
 */
package io.dordabex.android.ui.settings.views;

import static io.dordabex.android.TestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.feed.SocialConnectionButton;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The account screen: its sign-in links, linking and unlinking a social account, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.PlayServicesPresent.class)
public class SettingsUserProfileFragmentTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    /**
     * Keeps the server's order of the credentials, so the list can be compared directly with
     * Arrays.asList.
     */
    private static ArrayList<String> linked() {
        ArrayList<String> types = new ArrayList<>();
        for (UserCredentialsResponse c : api().getCredentials().blockingFirst().body()) types.add(c.getType().getName());
        return types;
    }

    private static void confirm() {
        Settings.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void showsTheSignInsAndLinksGoogleAndUnlinksVk() throws Exception {
        // VK is linked before the screen opens, so its button has to load as ACTIVE while Google
        // stays INACTIVE.
        api().addCredentials(new UserCredentialsRequest(CredentialsType.VK, null, null, "vk-7", "vk-token", null)).blockingFirst();
        MainActivity main = Settings.open();
        Settings.click(main, R.id.settings_email_layout, SettingsUserProfileFragment.class);
        SocialConnectionButton vk = (SocialConnectionButton) Settings.view(main, R.id.social_vk);
        SocialConnectionButton google = (SocialConnectionButton) Settings.view(main, R.id.social_gp);
        TestSupport.await(() -> vk.getState() == SocialConnectionButton.State.ACTIVE);
        assertEquals(SocialConnectionButton.State.INACTIVE, google.getState());
        // An account with an e-mail sign-in shows the change row and hides the row for adding an
        // e-mail and password.
        assertEquals(View.VISIBLE, Settings.view(main, R.id.change_email).getVisibility());
        assertEquals(View.GONE, Settings.view(main, R.id.change_email_and_password).getVisibility());

        // Google: its sign-in screen is started, and the account it answers with (read by the SDK's
        // own reader of a stored account) is linked.
        Settings.tap(google);
        // The sign-in intent is captured so that the result can be delivered back to that same
        // request.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"tokenId\":\"g-token\",\"displayName\":\"Ann Lee\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        // The account goes back under the extra key "googleSignInAccount" with RESULT_OK, as if
        // the Google sign-in screen had answered.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        TestSupport.await(() -> google.getState() == SocialConnectionButton.State.ACTIVE);
        // A linked Google button shows the account's display name.
        assertEquals("Ann Lee", ((TextView) google.findViewById(R.id.social_text)).getText().toString());
        assertTrue(linked().contains("google"));

        // VK: unlinked after the confirmation.
        Settings.tap(vk);
        confirm();
        TestSupport.await(() -> vk.getState() == SocialConnectionButton.State.INACTIVE);
        // Once VK is unlinked, the server lists only email and google, in that order.
        assertEquals(Arrays.asList("email", "google"), linked());
    }

    @Test
    public void logOutEndsTheSessionAndOpensSignIn() {
        // The token is read before logging out, because the app clears the stored one.
        String token = new SharedSystem(RuntimeEnvironment.getApplication()).getBearerToken();
        MainActivity main = Settings.open();
        Settings.click(main, R.id.settings_email_layout, SettingsUserProfileFragment.class);
        Settings.tap(Settings.view(main, R.id.logout));
        // The log-out request is started on the io scheduler right before the stored token is cleared, and reads the
        // token only when it runs: it is run in place here, so that it goes first, as the app's order means it to.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            confirm();
        } finally {
            // Resetting in finally puts the io scheduler back even if confirm throws, so later
            // tests run on the normal scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The server may process the log-out after the sign-in screen has started, so the test
        // polls until the old token is refused.
        TestSupport.await(() -> status(token) == 401);
    }

    /**
     * Uses a plain HTTP request to the server's "user" path instead of api(), so the old token is
     * sent exactly as given. An IOException is rethrown unchecked so that the method can be called
     * inside an await lambda.
     */
    private int status(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.server.url() + "user").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
