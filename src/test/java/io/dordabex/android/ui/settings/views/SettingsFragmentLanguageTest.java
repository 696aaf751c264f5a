/*
 * Picks a language and checks that the main screen finishes and that the screen started in its
 * place comes up in German, with settings showing the new choice.
 */
package io.dordabex.android.ui.settings.views;

import static org.junit.Assert.assertEquals;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.LocaleContextWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language picker: the app starts again in the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentLanguageTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    @Test
    public void theAppRestartsInTheChosenLanguage() {
        MainActivity main = Settings.open();
        Settings.click(main, R.id.lang_layout, SettingsFragmentLanguage.class);
        Settings.row(main, R.id.language_recycler_view, R.id.language_text, "Deutsch").performClick();
        // Choosing a language finishes the current main screen instead of changing it in place.
        TestSupport.await(() -> main.isFinishing());

        // TestSupport.next takes the activity that the finished screen started, and
        // Settings.open(Activity) goes on from there to the settings page.
        MainActivity restarted = Settings.open(TestSupport.next(main));
        assertEquals("de", LocaleContextWrapper.Companion.getLocale(restarted).getLanguage());
        assertEquals("Deutsch", Settings.text(restarted, R.id.language_selected));
    }
}
