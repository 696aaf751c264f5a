/*
 * Picks a currency and checks the result in three places: the settings row, the server's stored
 * settings, and a favourite's price on a newly launched main screen. The favourite is created
 * before anything opens, so that the favourites tab has exactly one priced row to read.
 */
package io.dordabex.android.ui.settings.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.request.FavoriteModelRequest;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.views.FavoritesFragment;
import io.dordabex.android.ui.main.views.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The currency picker: the chosen currency is kept for the account and prices then come in it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentCurrencyTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    @Test
    public void theChosenCurrencyIsSavedAndPricesShowInIt() {
        // The favourite is added on the server with USD, so the later price check shows a
        // conversion into PLN and not a stored value.
        TestSupport.api().addFavorite(new FavoriteModelRequest("aliexpress", "1005001", "CN", "US", true, false, 0, "USD")).blockingFirst();
        MainActivity main = Settings.open();
        Settings.click(main, R.id.currency_layout, SettingsFragmentCurrency.class);
        // Picking a row returns to the settings page, which is why the next wait checks both the
        // page and the selected-value text.
        Settings.row(main, R.id.currency_recycler_view, R.id.currency_text, "PLN").performClick();

        TestSupport.await(() -> Settings.page(main) instanceof SettingsFragment
                && "PLN".equals(Settings.text(main, R.id.currency_selected)));
        assertEquals("PLN", TestSupport.api().getSettings().blockingFirst().body().getCurrency());

        // A fresh main screen is launched so that it loads favourites after the account's currency
        // has changed.
        BaseMainActivity again = TestSupport.launchMain();
        again.findViewById(R.id.tab_monitored).performClick();
        TestSupport.await(() -> TestSupport.shown(again) instanceof FavoritesFragment
                && TestSupport.texts(TestSupport.shown(again).getView(), R.id.favorite_price).size() == 1);
        String price = TestSupport.texts(TestSupport.shown(again).getView(), R.id.favorite_price).get(0);
        // The filter keeps only digits, dots, "z" and "ł", so spacing and layout in the formatted
        // price don't affect the prefix check; the full price becomes the failure message.
        assertTrue(price, price.replaceAll("[^0-9.z\u0142]", "").startsWith("99.96z\u0142"));
    }
}
