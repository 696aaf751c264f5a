/*
 * Exercises the monitored tab's favourites for a signed-in user and for a guest. Favourites are
 * added through the API before launch. They are then read back from three places: the rows on
 * screen, the server's list and the local Realm copy. The guest case follows the heart on a
 * showcase item to the sign-up dialog and on to the sign-in screen, which receives the product.
 */
package io.dordabex.android.ui.main.views;

import static io.dordabex.android.TestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.network.models.request.FavoriteModelRequest;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.realm.Realm;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites page of the products tab: the list the server keeps, its price-drop sort and swipe delete. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theServersFavouritesAreListedSortedByPriceDropAndDeletedBySwipe() {
        TestSupport.signIn("fav@example.com", "secret1");
        api().addFavorite(new FavoriteModelRequest("gadgethub", "4401", "US", "US", true, false, 0, "USD")).blockingFirst();
        api().addFavorite(new FavoriteModelRequest("aliexpress", "1005001", "CN", "US", true, false, 0, "USD")).blockingFirst();
        BaseMainActivity main = TestSupport.launchMain();
        main.findViewById(R.id.tab_monitored).performClick();
        // Both conditions are needed, since the fragment appears before its rows are filled from
        // the server.
        TestSupport.await(() -> TestSupport.shown(main) instanceof FavoritesFragment
                && TestSupport.texts(TestSupport.shown(main).getView(), R.id.favorite_name).size() == 2);
        View page = TestSupport.shown(main).getView();
        assertEquals(List.of("Wireless earbuds with charging case", "Smart watch, 42 mm"), TestSupport.texts(page, R.id.favorite_name));

        // The switch leaves only the earbuds, shown with the more-than-a-month price-drop label.
        page.findViewById(R.id.switch_compat).performClick();
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).size() == 1);
        assertEquals(List.of("Wireless earbuds with charging case"), TestSupport.texts(page, R.id.favorite_name));
        assertEquals(List.of(main.getString(R.string.fav_history_more_than_month)), TestSupport.texts(page, R.id.date_price_dropped));

        Realm realm = Realm.getDefaultInstance();
        // Before the delete, the local store mirrors both server favourites.
        assertEquals(2, realm.where(ItemFavoriteRealm.class).findAll().size());
        // findViewById returns the first match, here the one remaining row, the earbuds.
        page.findViewById(R.id.item_delete).performClick();
        // Deletion is checked on the server and on screen first; the local store lags behind, as
        // noted below.
        TestSupport.await(() -> api().getFavorites("timeCreated", null, null).blockingFirst().body().size() == 1
                && TestSupport.texts(page, R.id.favorite_name).isEmpty());
        // The store is written back once the row's remove animation has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.await(() -> realm.where(ItemFavoriteRealm.class).findAll().size() == 1);
        // The survivor is 4401, so the deleted earbuds row held 1005001.
        assertEquals("4401", realm.where(ItemFavoriteRealm.class).findFirst().getId());
        realm.close();
    }

    @Test
    public void aGuestIsAskedToSignInToSave() {
        new SharedSystem(RuntimeEnvironment.getApplication()).setGuestState(RuntimeEnvironment.getApplication(), 1);
        BaseMainActivity main = TestSupport.launchMain();
        main.findViewById(R.id.tab_monitored).performClick();
        // Waits for the auth button, which is present only in the guest form of the page.
        TestSupport.await(() -> TestSupport.shown(main) instanceof FavoritesFragment
                && TestSupport.shown(main).getView().findViewById(R.id.auth) != null);
        View page = TestSupport.shown(main).getView();
        assertEquals(List.of(main.getString(R.string.products_need_account_dordabex)), TestSupport.texts(page, R.id.empty_body));
        assertTrue(page.findViewById(R.id.reg).isShown());

        main.findViewById(R.id.action_showcase).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof MainShowcaseFragment
                && TestSupport.shown(main).getView().findViewById(R.id.favorite) != null);
        // The first heart found belongs to the first item of the feed.
        TestSupport.shown(main).getView().findViewById(R.id.favorite).performClick();
        TestSupport.await(() -> dialog(main) != null);
        assertEquals(List.of(main.getString(R.string.welcome_signup_required_title)), TestSupport.texts(dialog(main), R.id.alert_title));
        dialog(main).findViewById(R.id.alert_second_button).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        // The default is true, so a missing extra fails too: the screen must open as sign-in, not
        // registration.
        assertFalse(signIn.getBooleanExtra(AuthActivity.EXTRA_IS_REGISTRATION, true));
        // The tapped product travels to the sign-in screen as a parcelable extra; 1005001 is the
        // first item of the feed.
        assertEquals("1005001", ((ItemProductCommon) signIn.getParcelableExtra(BaseMainActivity.objectExtra)).getId());
    }

    /** The view of the dialog the main screen shows, or null. */
    private static View dialog(BaseMainActivity main) {
        // Takes the first DialogFragment whose view exists; a dialog added but not yet built is
        // skipped, so the caller's await keeps going.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) return fragment.getView();
        }
        return null;
    }
}
