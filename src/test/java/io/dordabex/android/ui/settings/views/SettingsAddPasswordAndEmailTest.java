/*
 * Drives the form that adds an e-mail and password to an account whose only sign-in is a social
 * one, going from the settings page through the account screen to the form. socialAccount stores a
 * country, signs in by e-mail, links a VK credential and then deletes the e-mail one; openForm
 * waits for the account screen to offer the add row before clicking it. With a German region, two
 * consent switches must both be on before the add button is enabled. With a US region, the consent
 * block is hidden and the server refuses an e-mail that another account already uses.
 */
package io.dordabex.android.ui.settings.views;

import static io.dordabex.android.TestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.ui.ChangeActionFragment;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding an e-mail sign-in to an account made with a social one, with the consent an EU country asks for. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAddPasswordAndEmailTest {

    /**
     * Built with no account, unlike the rules in the other settings tests, because each test here
     * creates its accounts through TestSupport.signIn.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** An account of the given country that signs in with VK only. */
    private static void socialAccount(String country) {
        // The country is stored before the main screen is opened; the two tests then expect the
        // consent block to be shown for DE and hidden for US.
        Context context = RuntimeEnvironment.getApplication();
        RegionModel region = new RegionModel();
        region.setCode(country);
        new SharedSystem(context).setRegion(context, region);
        TestSupport.signIn("ann@example.com", "secret1");
        // The social credential is added before the e-mail one is deleted, so VK is left as the
        // account's only sign-in; that state makes the account screen show the add row instead of
        // the change row.
        api().addCredentials(new UserCredentialsRequest(CredentialsType.VK, null, null, "vk-7", "vk-token", null)).blockingFirst();
        api().deleteCredentials("email").blockingFirst();
    }

    private static SettingsAddPasswordAndEmail openForm(MainActivity main) {
        Settings.click(main, R.id.settings_email_layout, SettingsUserProfileFragment.class);
        // The account screen makes the add row visible only after it has loaded the sign-ins, so
        // clicking earlier would find the row hidden.
        TestSupport.await(() -> Settings.view(main, R.id.change_email_and_password).getVisibility() == View.VISIBLE);
        return Settings.click(main, R.id.change_email_and_password, SettingsAddPasswordAndEmail.class);
    }

    @Test
    public void anEuAccountAddsItsEmailOnceBothConsentsAreGiven() {
        socialAccount("DE");
        MainActivity main = Settings.open();
        openForm(main);
        // The consent block appears only after the form has set itself up, so the test waits for
        // it instead of reading it at once.
        TestSupport.await(() -> Settings.view(main, R.id.gdpr).getVisibility() == View.VISIBLE);
        Settings.type(main, R.id.login_email_input, "ann.lee@example.com");
        Settings.type(main, R.id.login_password_input, "secret2");
        View add = Settings.view(main, R.id.btn_add);
        // A valid address and password are already typed, so only the consents hold the button
        // back: off with neither switch, still off with terms alone, on once the policy switch is
        // also set.
        assertFalse(add.isEnabled());
        ((SwitchCompat) Settings.view(main, R.id.switch_compat_terms)).setChecked(true);
        assertFalse(add.isEnabled());
        ((SwitchCompat) Settings.view(main, R.id.switch_compat_policy)).setChecked(true);
        assertTrue(add.isEnabled());

        Settings.click(main, R.id.btn_add, ChangeActionFragment.class);
        assertEquals(main.getString(R.string.settings_profile_email_email_added_title), Settings.text(main, R.id.title));
        boolean found = false;
        // The result is checked on the server, not just on the confirmation screen, by looking for
        // an EMAIL credential with the new address.
        for (UserCredentialsResponse c : api().getCredentials().blockingFirst().body()) {
            found |= c.getType() == CredentialsType.EMAIL && "ann.lee@example.com".equals(c.getEmail());
        }
        assertTrue(found);
    }

    @Test
    public void outsideTheEuNoConsentIsAskedAndTheEmailAndPasswordMustBeValidAndFree() {
        TestSupport.signIn("bob@example.com", "secret1");
        socialAccount("US");
        MainActivity main = Settings.open();
        openForm(main);
        TestSupport.await(() -> Settings.view(main, R.id.gdpr_linear_layout).getVisibility() == View.GONE);
        View add = Settings.view(main, R.id.btn_add);
        // Button state traced: "bob@example" with a valid password stays disabled, a valid address
        // with the five-character "12345" stays disabled, and the seven-character "secret2"
        // enables it.
        Settings.type(main, R.id.login_email_input, "bob@example");
        Settings.type(main, R.id.login_password_input, "secret2");
        assertFalse(add.isEnabled());
        Settings.type(main, R.id.login_email_input, "bob@example.com");
        Settings.type(main, R.id.login_password_input, "12345");
        assertFalse(add.isEnabled());
        Settings.type(main, R.id.login_password_input, "secret2");
        assertTrue(add.isEnabled());

        // tap, not Settings.click, because the refusal keeps the same page and click would wait
        // for a different screen.
        Settings.tap(add);
        assertEquals("This e-mail is already in use", Settings.snackbar(main));
        assertTrue(Settings.page(main) instanceof SettingsAddPasswordAndEmail);
    }
}
