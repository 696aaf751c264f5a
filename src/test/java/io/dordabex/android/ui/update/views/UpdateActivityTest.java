/*
 * Checks the forced-update path from start to end. The test server is set to report 8.5.0 for both
 * versions, the main screen is launched, and the test waits for the intent that replaces it. That
 * intent must target UpdateActivity and clear the task. Building UpdateActivity from it and
 * clicking its button must start a view intent for the store page of the app's package.
 */
package io.dordabex.android.ui.update.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forced update: GET config names a required version above the app's, the main screen gives way to UpdateActivity. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() throws Exception {
        // Guest state lets the main screen start and ask for its config without a sign-in.
        new SharedSystem(RuntimeEnvironment.getApplication()).setGuestState(RuntimeEnvironment.getApplication(), 1);
    }

    @Test
    public void aRequiredVersionAboveTheAppsOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        backend.server.setVersions("8.5.0", "8.5.0");
        BaseMainActivity main = TestSupport.launchMain();
        Intent[] update = new Intent[1];
        TestSupport.await(() -> (update[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(UpdateActivity.class.getName(), update[0].getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks that one flag, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, update[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The update screen is built from the captured intent, so it starts with the same extras
        // the main screen gave it.
        Activity screen = Robolectric.buildActivity(UpdateActivity.class, update[0]).setup().get();
        screen.findViewById(R.id.open_market_button).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=io.dordabex.android", store.getDataString());
    }
}
