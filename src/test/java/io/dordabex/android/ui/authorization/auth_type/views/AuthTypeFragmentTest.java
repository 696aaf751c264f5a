/*
 * Drives social sign-in end to end under Robolectric. openTypeScreen follows the launcher to
 * AuthActivity's provider buttons, and click captures the SDK activity a button starts for a
 * result. For VK and Facebook, run starts that activity, redirect feeds its web page a provider
 * redirect, and answer hands its result back to the screen; Google's result intent is delivered
 * directly. assertSignedIn checks the next screen, the sign-in the backend rule's server recorded,
 * the guest state and the account the API returns. The last test checks that cancels and denials
 * re-enable the buttons without a message, while a Facebook error shows one.
 */
package io.dordabex.android.ui.authorization.auth_type.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.vk.sdk.VKServiceActivity;
import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;
import io.dordabex.android.utils.feed.SocialAuthButton;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in with Google, Facebook and VK from the launcher on a fresh install. Each SDK's screen is started for a result
 * and answers as on a device: VK's and Facebook's own sign-in activities run, and their web page is sent to the
 * provider's redirect address; Google's answer is the intent its sign-in hub returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.PlayServicesPresent.class)
public class AuthTypeFragmentTest {
    /**
     * Applied around each test; its server records the social sign-ins that assertSignedIn and the
     * failure test compare.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preferences of the same application the screens write to, so the guest state they set after
     * sign-in can be read here.
     */
    private final SharedSystem prefs = new SharedSystem(app);

    @Before
    public void setUp() {
        // granted at install, as every manifest permission of this kind
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // a fresh install holds no Facebook session (the SDK keeps one per process, and this process runs many tests)
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Starts from the launcher, not AuthActivity: on a fresh install TestSupport.next yields the
     * sign-in screen the launcher started. The VK button appearing after the log-in click is the
     * signal that the provider buttons are laid out.
     */
    private AuthActivity openTypeScreen() {
        AuthActivity auth = (AuthActivity) TestSupport.next(Robolectric.buildActivity(HomeActivity.class).setup().get());
        TestSupport.await(() -> auth.findViewById(R.id.log_in) != null);
        auth.findViewById(R.id.log_in).performClick();
        TestSupport.await(() -> auth.findViewById(R.id.auth_social_vk) != null);
        return auth;
    }

    /** Clicks a provider's button and returns the SDK screen it started for a result. */
    private static IntentForResult click(AuthActivity auth, int button) {
        auth.findViewById(button).performClick();
        // A start for a result is also queued as a plain start. Draining it here means
        // assertSignedIn's later peek sees only what the screen starts after sign-in, not this SDK
        // intent.
        shadowOf(auth).getNextStartedActivity();
        return shadowOf(auth).getNextStartedActivityForResult();
    }

    /** Runs the SDK's activity started for a result, with the caller Android gives it. */
    private static <T extends Activity> T run(AuthActivity auth, Class<T> sdk, IntentForResult started) {
        // The SDK activity gets the exact intent the screen sent, with whatever extras the SDK put
        // into it.
        ActivityController<T> controller = Robolectric.buildActivity(sdk, started.intent);
        // Set before setup so getCallingActivity already answers while the activity is created, as
        // when Android starts it for a result.
        shadowOf(controller.get()).setCallingActivity(auth.getComponentName());
        return controller.setup().get();
    }

    /** The SDK's sign-in web page goes on to the address given: the provider's redirect after the user's answer. */
    private static void redirect(String url) {
        // Only the most recently shown dialog is searched, because the failure test opens several
        // SDK screens in turn and earlier dialogs stay in this list.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        WebView page = webView(dialogs.get(dialogs.size() - 1).getWindow().getDecorView());
        // Calling the page's WebViewClient directly plays the browser reaching the redirect,
        // leaving the SDK's own client to turn its fragment or query into a token or an error.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private static WebView webView(View view) {
        // Depth-first search that returns the first WebView found; it returns null when there is
        // none, and redirect would then fail on a null page.
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Hands the finished SDK activity's result back to the sign-in screen. */
    private static void answer(AuthActivity auth, IntentForResult started, Activity sdk) {
        // Result code and data are read only once the SDK activity is finishing, after it has set
        // them.
        TestSupport.await(sdk::isFinishing);
        // Delivered to the screen's onActivityResult under the request code the original intent
        // was started with.
        shadowOf(auth).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }

    /** Waits for the main flow to go on, then checks the stand-in's sign-in and the kept session's account. */
    private void assertSignedIn(AuthActivity auth, String type, String userId, String accessToken) {
        // Sign-in continues asynchronously. The peek waits without consuming, so the next line
        // still reads the same intent.
        TestSupport.await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(TutorialActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // Exactly one sign-in may reach the server, carrying type, user id and token as the
        // provider returned them.
        assertEquals(Collections.singletonList(Map.of("type", type, "userId", userId, "accessToken", accessToken)),
                backend.server.socialSignIns());
        // State 2 is also what HomeActivityTest's session helper writes for a saved session.
        assertEquals(2, prefs.getGuestState());
        // The credentials the API now returns must belong to the same user id.
        assertEquals(userId, TestSupport.api().getCredentials().blockingFirst().body().get(0).getUserId());
    }

    private static List<String> snackbar(Activity activity) {
        // Texts of all snackbar text views under the decor view; the list is empty when no
        // snackbar is shown.
        return TestSupport.texts(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
    }

    @Test
    public void googleSignInSendsTheAccountsIdAndTokenAndKeepsTheSession() throws Exception {
        AuthActivity auth = openTypeScreen();
        IntentForResult started = click(auth, R.id.auth_social_gp);
        // Only the class of the Google hub intent is checked; the test then answers with the
        // result intent itself.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.intent.getComponent().getClassName());
        // The account is built from its JSON form; id and tokenId are what the screen must send as
        // userId and accessToken.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"tokenId\":\"g-token\",\"displayName\":\"Ann Lee\","
                + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        // The account travels under the googleSignInAccount extra, the key the Google library
        // reads back.
        shadowOf(auth).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertSignedIn(auth, "google", "g-42", "g-token");
    }

    @Test
    public void facebookSignInSendsTheAccountsIdAndTokenAndKeepsTheSession() {
        AuthActivity auth = openTypeScreen();
        IntentForResult started = click(auth, R.id.auth_social_fb);
        FacebookActivity facebook = run(auth, FacebookActivity.class, started);
        // signed_request is two dot-joined parts; the second is URL-safe Base64, without padding
        // or wraps, of a JSON payload whose user_id fb-55 is the id assertSignedIn expects.
        String signedRequest = "signature." + Base64.encodeToString("{\"user_id\":\"fb-55\"}".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // Success comes in the redirect's fragment: the token, a lifetime in seconds and the
        // signed request.
        redirect("fbconnect://success#access_token=fb-token&expires_in=3600&signed_request=" + signedRequest);
        answer(auth, started, facebook);
        assertSignedIn(auth, "facebook", "fb-55", "fb-token");
    }

    @Test
    public void vkSignInSendsTheAccountsIdAndTokenAndKeepsTheSession() {
        AuthActivity auth = openTypeScreen();
        IntentForResult started = click(auth, R.id.auth_social_vk);
        VKServiceActivity vk = run(auth, VKServiceActivity.class, started);
        // VK also reports success in the fragment; user_id 777 becomes the expected userId.
        redirect("https://oauth.vk.com/blank.html#access_token=vk-token&expires_in=0&user_id=777");
        answer(auth, started, vk);
        assertSignedIn(auth, "vk", "777", "vk-token");
    }

    @Test
    public void aCancelledSignInResetsTheButtonsAndAFailedOneShowsTheProvidersError() {
        AuthActivity auth = openTypeScreen();
        SocialAuthButton google = auth.findViewById(R.id.auth_social_gp);
        IntentForResult started = click(auth, R.id.auth_social_gp);
        // Clicking one provider makes the buttons unclickable until the attempt ends.
        assertTrue(!google.isClickable());
        // A cancel is RESULT_CANCELED with a SIGN_IN_CANCELLED status; the buttons must come back
        // with no snackbar.
        shadowOf(auth).receiveResult(started.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        TestSupport.await(google::isClickable);
        assertEquals(Collections.emptyList(), snackbar(auth));

        started = click(auth, R.id.auth_social_vk);
        VKServiceActivity vk = run(auth, VKServiceActivity.class, started);
        // A user's denial comes back as an error in VK's fragment and is treated like a cancel:
        // buttons back, no message.
        redirect("https://oauth.vk.com/blank.html#error=access_denied&error_reason=user_denied");
        answer(auth, started, vk);
        TestSupport.await(google::isClickable);
        assertEquals(Collections.emptyList(), snackbar(auth));

        started = click(auth, R.id.auth_social_fb);
        FacebookActivity facebook = run(auth, FacebookActivity.class, started);
        // Facebook's error comes in the query string, not the fragment, and unlike the other two
        // it must produce an error snackbar.
        redirect("fbconnect://success?error_code=190&error_message=Error+validating+application");
        answer(auth, started, facebook);
        TestSupport.await(() -> !snackbar(auth).isEmpty());
        assertEquals(Collections.singletonList("Could not sign in with Facebook"), snackbar(auth));
        assertTrue(google.isClickable());
        // None of the three attempts reached the server, and the guest state stayed 0.
        assertEquals(Collections.emptyList(), backend.server.socialSignIns());
        assertEquals(0, prefs.getGuestState());
    }
}
