/*
 * Submits the support form from settings and checks what the server records. The first test leaves
 * the e-mail field alone, sends a message with spaces around it, and expects one record with the
 * trimmed text and the account's address. The second test traces the checks in order: a blank
 * message is reported before a bad address, the address is checked once the message is present,
 * and an empty address gets its own error. Nothing is recorded and the form stays open.
 */
package io.dordabex.android.ui.settings.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.main.views.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The support form: a message with a good e-mail goes to the server; an empty one or a bad e-mail does not. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentSupportTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    /**
     * Returns "" when the layout shows no error, so an absent error can be asserted as a plain
     * empty string.
     */
    private static String error(MainActivity main, int layoutId) {
        CharSequence error = ((TextInputLayout) Settings.view(main, layoutId)).getError();
        return error == null ? "" : error.toString();
    }

    @Test
    public void aMessageIsSentWithTheAccountsEmailAndConfirmed() {
        MainActivity main = Settings.open();
        Settings.click(main, R.id.settings_support_layout, SettingsFragmentSupport.class);
        // The spaces around the message check that the server receives it trimmed.
        Settings.type(main, R.id.support_message_input, "  The price chart is empty  ");

        Settings.tap(Settings.view(main, R.id.support_submit));
        assertEquals(main.getString(R.string.feedback_success), Settings.snackbar(main));
        // After a successful send the form closes and settings is shown again.
        TestSupport.await(() -> Settings.page(main) instanceof SettingsFragment);
        // backend.server.feedback() lists what the server received; one entry shows the message
        // was sent exactly once.
        assertEquals(1, backend.server.feedback().size());
        assertEquals("The price chart is empty", backend.server.feedback().get(0).get("content"));
        assertEquals("ann@example.com", backend.server.feedback().get(0).get("email"));
    }

    @Test
    public void anEmptyMessageOrABadEmailIsRefused() {
        MainActivity main = Settings.open();
        Settings.click(main, R.id.settings_support_layout, SettingsFragmentSupport.class);
        // Both fields are bad on this pass, but only the message error is shown: while the message
        // is blank, "ann@" is not reported yet.
        Settings.type(main, R.id.support_message_input, "   ");
        Settings.type(main, R.id.support_email_input, "ann@");
        Settings.tap(Settings.view(main, R.id.support_submit));
        assertEquals(main.getString(R.string.auth_empty_error), error(main, R.id.support_message));
        assertEquals("", error(main, R.id.support_email));

        // With a message present, the same "ann@" now gets the e-mail format error, and the
        // message error is cleared.
        Settings.type(main, R.id.support_message_input, "Hello");
        Settings.tap(Settings.view(main, R.id.support_submit));
        assertEquals("", error(main, R.id.support_message));
        assertEquals(main.getString(R.string.error_auth_email), error(main, R.id.support_email));

        // An emptied address gets the empty-field error instead of the format error.
        Settings.type(main, R.id.support_email_input, "");
        Settings.tap(Settings.view(main, R.id.support_submit));
        assertEquals(main.getString(R.string.auth_empty_error), error(main, R.id.support_email));
        assertTrue(backend.server.feedback().isEmpty());
        assertTrue(Settings.page(main) instanceof SettingsFragmentSupport);
    }
}
