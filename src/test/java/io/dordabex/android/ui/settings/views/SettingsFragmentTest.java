/*
 * Checks the settings page against a backend with one account: the rows showing the account's
 * e-mail and current values, the tutorial row starting TutorialActivity, and the share row
 * starting a chooser around a SEND intent with the app's sharing text.
 */
package io.dordabex.android.ui.settings.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings page: its rows with the current values, the tutorial again, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    @Test
    public void rowsShowTheAccountAndCurrentValuesAndOpenTutorialAndSharing() {
        MainActivity main = Settings.open();
        // E-mail, currency and language are read at once after Settings.open, while notifications
        // and region are awaited because those rows are filled in later.
        assertEquals("ann@example.com", Settings.text(main, R.id.settings_email));
        assertEquals("USD", Settings.text(main, R.id.currency_selected));
        assertEquals("English", Settings.text(main, R.id.language_selected));
        TestSupport.await(() -> "On".equals(Settings.text(main, R.id.notification_selected)));
        TestSupport.await(() -> "United States".equals(Settings.text(main, R.id.region_selected)));

        Settings.tap(Settings.view(main, R.id.settings_tutorial));
        assertEquals(TutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Settings.tap(Settings.view(main, R.id.settings_share));
        // Sharing goes through a chooser, so the SEND intent is taken from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.sharing_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
