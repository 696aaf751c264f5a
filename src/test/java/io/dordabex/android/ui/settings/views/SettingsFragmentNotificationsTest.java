/*
 * Exercises the notifications screen against a backend with one account and two favourites. The
 * push switch is toggled off and on, each time waiting for the app's stored flag and then checking
 * the server's flag. Then the reset is confirmed in its dialog, and every favourite on the server
 * must have push turned on.
 */
package io.dordabex.android.ui.settings.views;

import static io.dordabex.android.TestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.request.FavoriteModelRequest;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The notifications screen: push on and off for the account, and every favourite's alerts reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentNotificationsTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    /**
     * Reads the push flag from the server, so the test proves the switch change reached it and did
     * not just change local state.
     */
    private static boolean serverPush() {
        return api().getSettings().blockingFirst().body().isEnablePush();
    }

    @Test
    public void pushTurnsOnAndOffAndResetTurnsOnEveryFavouritesAlerts() {
        // Two favourites are created so that the reset has more than one entry to change.
        api().addFavorite(new FavoriteModelRequest("aliexpress", "1005001", "CN", "US", false, false, 0, "USD")).blockingFirst();
        api().addFavorite(new FavoriteModelRequest("gadgethub", "4401", "US", "US", false, false, 0, "USD")).blockingFirst();
        MainActivity main = Settings.open();
        Settings.click(main, R.id.notification_layout, SettingsFragmentNotifications.class);
        SwitchCompat push = (SwitchCompat) Settings.view(main, R.id.switch_compat);
        // Push starts out on for the account, so the first click turns it off.
        assertTrue(push.isChecked());

        // performClick toggles the switch. The wait is on the locally stored flag; the server is
        // read only after that flag has changed.
        push.performClick();
        TestSupport.await(() -> !new SharedSystem(main).isNotificationOn());
        assertFalse(serverPush());
        push.performClick();
        TestSupport.await(() -> new SharedSystem(main).isNotificationOn());
        assertTrue(serverPush());

        Settings.tap(Settings.view(main, R.id.notifications_reset));
        // The reset asks for confirmation first; the positive button of the most recent dialog is
        // tapped and the looper is run.
        Settings.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(main.getString(R.string.reset_successful), Settings.snackbar(main));
        // After the reset, the row's label reads settings_notifications_reset again.
        assertEquals(main.getString(R.string.settings_notifications_reset), Settings.text(main, R.id.reset_notification));
        for (ItemFavoriteRealm favourite : api().getFavorites("timeCreated", null, null).blockingFirst().body()) {
            assertTrue(favourite.isPushEnabled());
        }
    }
}
