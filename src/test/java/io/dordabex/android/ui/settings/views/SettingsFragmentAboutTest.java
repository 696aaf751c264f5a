/*
 * Opens the about screen from settings, checks that the version line is built from the
 * current_app_version string, and checks that the agreement row starts a VIEW intent for the
 * agreement page.
 */
package io.dordabex.android.ui.settings.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.main.views.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about screen: the app's version and the link to the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentAboutTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    @Test
    public void showsTheVersionAndOpensTheAgreement() {
        MainActivity main = Settings.open();
        Settings.click(main, R.id.settings_about_layout, SettingsFragmentAbout.class);
        assertEquals("Version " + main.getString(R.string.current_app_version),
                Settings.text(main, R.id.header_description_version));

        Settings.tap(Settings.view(main, R.id.body_about_agreement));
        // Robolectric records the activities the app starts instead of launching them, so the
        // agreement intent is read back from the shadow.
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals("https://company.example/info/agreement", agreement.getDataString());
    }
}
