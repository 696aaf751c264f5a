/*
 * Changes the password of the e-mail sign-in from the account screen, against a backend that
 * starts with one account. One test checks the change by signing in with the server directly. The
 * other checks which inputs enable the button and that a wrong current password is shown as the
 * server's refusal.
 */
package io.dordabex.android.ui.settings.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.ChangeActionFragment;
import io.dordabex.android.ui.main.views.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the password of the e-mail sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChangePasswordTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    @Test
    public void theNewPasswordSignsInOnceChanged() {
        MainActivity main = Settings.openProfile();
        Settings.click(main, R.id.change_password, SettingsChangePassword.class);
        Settings.type(main, R.id.current_login_password_input, "secret1");
        Settings.type(main, R.id.new_login_password_input, "secret2");

        Settings.click(main, R.id.btn_change, ChangeActionFragment.class);
        assertEquals(main.getString(R.string.settings_profile_email_password_changed_title),
                Settings.text(main, R.id.title));
        // The new password gives 200 and the old one 401, which shows the old password was
        // replaced rather than a second one added.
        assertEquals(200, Settings.signInStatus("ann@example.com", "secret2"));
        assertEquals(401, Settings.signInStatus("ann@example.com", "secret1"));
    }

    @Test
    public void theChangeWaitsForBothPasswordsAndShowsTheServersRefusal() {
        MainActivity main = Settings.openProfile();
        Settings.click(main, R.id.change_password, SettingsChangePassword.class);
        View change = Settings.view(main, R.id.btn_change);
        assertFalse(change.isEnabled());
        // With the current password alone, or with the five-character new password "short", the
        // button stays off; the seven-character "secret2" turns it on. The current password is
        // never checked on the client, so "secret9" reaches the server.
        Settings.type(main, R.id.current_login_password_input, "secret9");
        assertFalse(change.isEnabled());
        Settings.type(main, R.id.new_login_password_input, "short");
        assertFalse(change.isEnabled());
        Settings.type(main, R.id.new_login_password_input, "secret2");
        assertTrue(change.isEnabled());

        // tap, because the refusal keeps this page open and Settings.click would wait for another
        // screen.
        Settings.tap(change);
        assertEquals("The current password is wrong", Settings.snackbar(main));
        // The account still signs in with its original password after the refusal.
        assertEquals(200, Settings.signInStatus("ann@example.com", "secret1"));
    }
}
