/*
 * Walks from the launcher through log-in, e-mail sign-in and forgot-password, then exercises the
 * reset form. A malformed address keeps submit disabled, and an address with no account gets a
 * snackbar. A known address is recorded by the backend's server and opens the almost-done screen,
 * whose button returns to e-mail sign-in with the reset form gone.
 */
package io.dordabex.android.ui.authorization.forgot.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.authorization.auth_by_email.views.AuthByEmailFragment;
import io.dordabex.android.ui.home.views.HomeActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgot password, from the e-mail sign-in screen: POST auth/reset-password, its 404, and back to the sign-in form. */
@RunWith(RobolectricTestRunner.class)
public class SignForgotFragmentTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void anUnknownEmailIsRefusedAKnownOneGetsTheResetAndDoneLeadsBackToSignIn() {
        // The account is created through the API first, so the later reset address is one the
        // server knows.
        TestSupport.api().createSessionWithEmail(new LoginWithEmail("email", "ann@example.com", "secret1")).blockingFirst();
        AuthActivity auth = (AuthActivity) TestSupport.next(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // Each button is awaited until shown, since it appears only after the previous click's
        // screen change.
        for (int id : new int[]{R.id.log_in, R.id.auth_social_email, R.id.login_forgot}) {
            TestSupport.await(() -> auth.findViewById(id) != null && auth.findViewById(id).isShown());
            auth.findViewById(id).performClick();
        }
        TestSupport.await(() -> auth.isFragmentVisible(SignForgotFragment.TAG));
        EditText email = auth.findViewById(R.id.reset_email_input);
        // An address with no dot in its domain counts as invalid here, so submit stays disabled.
        email.setText("nobody@example");
        assertFalse(auth.findViewById(R.id.reset_submit).isEnabled());

        email.setText("nobody@example.com");
        auth.findViewById(R.id.reset_submit).performClick();
        // An unknown address is answered with the server's 404, and the form must stay open with a
        // snackbar.
        TestSupport.await(() -> !TestSupport.texts(auth.getWindow().getDecorView(), android.support.design.R.id.snackbar_text).isEmpty());
        assertEquals(Collections.singletonList("No account with this e-mail"),
                TestSupport.texts(auth.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));

        email.setText("ann@example.com");
        auth.findViewById(R.id.reset_submit).performClick();
        TestSupport.await(() -> auth.isFragmentVisible(SignForgotAlmostDoneFragment.TAG));
        // The server must have received the reset for the address typed.
        assertEquals("ann@example.com", backend.server.passwordResets().get(0).get("email"));

        auth.findViewById(R.id.auth_almost_submit).performClick();
        TestSupport.await(() -> auth.isFragmentVisible(AuthByEmailFragment.TAG));
        // Done must remove the forgot screen, not stack the sign-in form on top of it.
        assertTrue(auth.getSupportFragmentManager().findFragmentByTag(SignForgotFragment.TAG) == null);
    }
}
