/*
 * Changes the e-mail of the e-mail sign-in from the account screen, against a backend that starts
 * with one account. The first test reaches the confirmation screen and then checks the change in
 * two places: the server accepts the new address with the old password, and the app's stored user
 * data holds the new address. The second test walks through which inputs enable the button, then
 * checks that a wrong current password brings up a snackbar and leaves the old sign-in working.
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
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the e-mail of the e-mail sign-in, the current password confirming it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChangeEmailTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    @Test
    public void theNewEmailSignsInOnceChanged() {
        MainActivity main = Settings.openProfile();
        Settings.click(main, R.id.change_email, SettingsChangeEmail.class);
        assertEquals("ann@example.com", Settings.text(main, R.id.current_email_address));
        Settings.type(main, R.id.current_login_password_input, "secret1");
        Settings.type(main, R.id.new_login_email_input, "ann.lee@example.com");

        Settings.click(main, R.id.btn_change, ChangeActionFragment.class);
        // ChangeActionFragment is the shared confirmation screen; its title is what shows which
        // change succeeded.
        assertEquals(main.getString(R.string.settings_profile_email_email_changed_title),
                Settings.text(main, R.id.title));
        // signInStatus asks the server directly; a 200 for the new address with the unchanged
        // password shows that only the e-mail changed.
        assertEquals(200, Settings.signInStatus("ann.lee@example.com", "secret1"));
        assertEquals("ann.lee@example.com", new SharedSystem(main).getUserData().getEmail());
    }

    @Test
    public void theChangeWaitsForAValidEmailAndPasswordAndShowsTheServersRefusal() {
        MainActivity main = Settings.openProfile();
        Settings.click(main, R.id.change_email, SettingsChangeEmail.class);
        View change = Settings.view(main, R.id.btn_change);
        assertFalse(change.isEnabled());
        // The five-character "12345" keeps the button off even with a valid address, and so does
        // the malformed "ann.lee@example" with a long password. The form checks only the shape of
        // the input, so "wrong-password" passes on the client and is refused only by the server.
        Settings.type(main, R.id.current_login_password_input, "12345");
        Settings.type(main, R.id.new_login_email_input, "ann.lee@example.com");
        assertFalse(change.isEnabled());
        Settings.type(main, R.id.current_login_password_input, "wrong-password");
        Settings.type(main, R.id.new_login_email_input, "ann.lee@example");
        assertFalse(change.isEnabled());
        Settings.type(main, R.id.new_login_email_input, "ann.lee@example.com");
        assertTrue(change.isEnabled());

        Settings.tap(change);
        assertEquals("The current password is wrong", Settings.snackbar(main));
        // The old address and password still sign in, so the refused request changed nothing.
        assertEquals(200, Settings.signInStatus("ann@example.com", "secret1"));
    }
}
