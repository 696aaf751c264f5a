package io.dordabex.android.ui.authorization.auth.view;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;
import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first sign-in screen's guest path, from the launcher on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class AuthFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGuestGoesOnToTheTutorialAndOnTheNextStartStraightToTheMainScreen() {
        AuthActivity auth = (AuthActivity) TestSupport.next(Robolectric.buildActivity(HomeActivity.class).setup().get());
        TestSupport.await(() -> auth.findViewById(R.id.without_account_auth) != null);
        auth.findViewById(R.id.without_account_auth).performClick();
        assertEquals(TutorialActivity.class, TestSupport.next(auth).getClass());
        assertEquals(1, new SharedSystem(RuntimeEnvironment.getApplication()).getGuestState());
        assertEquals(MainActivity.class, TestSupport.next(Robolectric.buildActivity(HomeActivity.class).setup().get()).getClass());
    }
}
