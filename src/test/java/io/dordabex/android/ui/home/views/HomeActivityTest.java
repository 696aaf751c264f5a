/*
 * Checks where the launcher sends each stored session state. routedTo builds HomeActivity and
 * returns the class of the activity it started. session stores user data with a token and an
 * expiry a given number of days away, plus guest state 2. Tests change preferences between
 * routings, so the order of steps within a test matters.
 */
package io.dordabex.android.ui.home.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.dordabex.android.network.models.request.UserData;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher's routing through the real App: no session, a guest, a signed-in user and an expired session. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private String routedTo() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private SharedSystem prefs() {
        return new SharedSystem(RuntimeEnvironment.getApplication());
    }

    /**
     * Negative days put the expiry in the past; for example, -1 is this time yesterday, formatted
     * in the default locale.
     */
    private void session(String token, int daysFromNow) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, daysFromNow);
        UserData user = new UserData();
        user.setToken(token);
        user.setTimeExpired(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date.getTime()));
        prefs().saveUserData(user);
        prefs().setGuestState(RuntimeEnvironment.getApplication(), 2);
    }

    @Test
    public void freshInstallGoesToSignInAndAGuestOrSignedInUserToTheMainScreen() {
        assertEquals(AuthActivity.class.getName(), routedTo());
        // A guest of an older version, known by its old flag only.
        prefs().getPrefs().edit().putBoolean("guest", true).commit();
        assertEquals(MainActivity.class.getName(), routedTo());
        // With a token, the session still routes to the main screen 400 days after its expiry.
        session("token", -400);
        assertEquals(MainActivity.class.getName(), routedTo());
    }

    @Test
    public void aSessionWithoutTokenHoldsOnlyUntilItsExpiryDayAndItsEndKeepsTheSettings() {
        // Without a token, an expiry 3 days ahead still routes to the main screen.
        session(null, 3);
        assertEquals(MainActivity.class.getName(), routedTo());
        session(null, -1);
        prefs().setCurrency(RuntimeEnvironment.getApplication(), "GBP");
        prefs().setTutorialShown();
        // One day past expiry sends a tokenless session to sign-in, resets guest state to 0 and
        // keeps the currency and tutorial flags set just before.
        assertEquals(AuthActivity.class.getName(), routedTo());
        assertEquals(0, prefs().getGuestState());
        assertEquals("GBP", prefs().getCurrency());
        assertTrue(prefs().isTutorialShown());
        // An expiry 366 days back also goes to sign-in.
        session(null, -366);
        assertEquals(AuthActivity.class.getName(), routedTo());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aTabletOpensTheTabletMainScreen() {
        // Guest state 1 with the xlarge qualifier routes to the tablet main screen.
        prefs().setGuestState(RuntimeEnvironment.getApplication(), 1);
        assertEquals(MainTabletActivity.class.getName(), routedTo());
    }
}
