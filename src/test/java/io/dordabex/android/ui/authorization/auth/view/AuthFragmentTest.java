/*
 * Follows a fresh install through the launcher to the sign-in screen, taps the
 * continue-without-account button, and checks that the tutorial opens next. A second launch then
 * goes straight to the main screen, showing that the guest choice was stored.
 */
package io.dordabex.android.ui.authorization.auth.view;

import static org.junit.Assert.assertEquals;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first sign-in screen's guest path, from the launcher on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class AuthFragmentTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void aGuestGoesOnToTheTutorialAndOnTheNextStartStraightToTheMainScreen() {
        // The cast assumes the launcher's next activity is AuthActivity on a fresh install.
        AuthActivity auth = (AuthActivity) TestSupport.next(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // The button belongs to a fragment added after setup, so the test waits for it.
        TestSupport.await(() -> auth.findViewById(R.id.without_account_auth) != null);
        auth.findViewById(R.id.without_account_auth).performClick();
        assertEquals(TutorialActivity.class, TestSupport.next(auth).getClass());
        assertEquals(MainActivity.class, TestSupport.next(Robolectric.buildActivity(HomeActivity.class).setup().get()).getClass());
    }
}
