/*
 * Opens product 1005001 as a signed-in user, makes it a favourite and works its notification page:
 * the switch that turns the price limit on, the typed limit, the discount bar and the save button.
 * Each change is checked in the page's views, in the repository's stored favourite and in what the
 * server holds, read back through kept().
 */
package io.dordabex.android.common.holder;

import static io.dordabex.android.TestSupport.api;
import static io.dordabex.android.ui.view.views.ProductScreen.open;
import static io.dordabex.android.ui.view.views.ProductScreen.page;
import static io.dordabex.android.ui.view.views.ProductScreen.settle;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.common.utils.feed.SeekbarCustom;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.view.views.ProductFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification page of a favourite: the price it is to drop to, picked on the bar or typed, and saved. */
@RunWith(RobolectricTestRunner.class)
public class PriceNotificationHolderTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("alerts@example.com", "secret123");

    /** The product 1005001 (24.99 $) made a favourite with its track button, its notification page shown. */
    static PriceNotificationHolder favourite(ProductFragment product) {
        // The price page is page 0. Its track button makes the product a favourite, and await
        // holds until the fragment's favorite flag is set, so page 3 is the notification page of a
        // stored favourite.
        PriceViewHolder price = page(product, 0);
        price.itemView.findViewById(R.id.price_track).performClick();
        TestSupport.await(() -> product.favorite);
        return page(product, 3);
    }

    static ItemFavoriteRealm kept() {
        // Reads the favourite back from the server, so assertions see what was sent rather than
        // local state.
        return api().getFavorite("1005001", "aliexpress", "CN", null).blockingFirst().body();
    }

    @Test
    public void aPriceLimitIsSentWithTheFavourite() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005001.html");
        // "Notify when the price drops to": 95 % of the price, to start with.
        favourite(product).itemView.findViewById(R.id.layout_notify_when_price).performClick();
        settle();
        // 24.99 × 0.95 = 23.7405, hence 23.74 on the server once the local favourite shows the
        // limit enabled.
        TestSupport.await(() -> product.repository.getFavorite("1005001").isPriceLimitEnabled());
        assertEquals(23.74, kept().getPriceLimit(), 0.01);

        PriceNotificationHolder settings = page(product, 3);
        EditText limit = settings.itemView.findViewById(R.id.current_notification_price);
        limit.setText("20");
        SeekBar bar = (SeekBar) ((SeekbarCustom) settings.itemView.findViewById(R.id.discount_seekbar)).getChildAt(0);
        // 20 is 80.03 % of 24.99, so typing the limit moves the bar to 80.
        assertEquals(80, bar.getProgress());
        settings.itemView.findViewById(R.id.saved_button_layout).performClick();
        // The local favourite is awaited before the server copy is read.
        TestSupport.await(() -> product.repository.getFavorite("1005001").getPriceLimit() == 20);
        assertEquals(20, kept().getPriceLimit(), 0);
        assertEquals("USD", kept().getPriceLimitCurrency());
        assertEquals(product.getString(R.string.product_settings_saved),
                ((TextView) page(product, 3).itemView.findViewById(R.id.saved_text)).getText().toString());
    }

    @Test
    public void onlyAPriceAboveZeroAndBelowTheCurrentOneCanBeSaved() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005001.html");
        favourite(product).itemView.findViewById(R.id.layout_notify_when_price).performClick();
        settle();
        TestSupport.await(() -> product.repository.getFavorite("1005001").isPriceLimitEnabled());
        PriceNotificationHolder settings = page(product, 3);
        EditText limit = settings.itemView.findViewById(R.id.current_notification_price);
        SeekbarCustom seekbar = settings.itemView.findViewById(R.id.discount_seekbar);
        SeekBar bar = (SeekBar) seekbar.getChildAt(0);
        TextView discount = (TextView) seekbar.getChildAt(1);
        TextView save = settings.itemView.findViewById(R.id.saved_text);
        String saved = product.getString(R.string.product_settings_saved);

        // At or above 24.99 $ the bar stops at its end and nothing is saved; nor at 0.
        for (String price : new String[] {"30", "24.99", "0"}) {
            limit.setText(price);
            // Before each click the button still reads as saved, so none of these values counts as
            // a change that can be saved.
            assertEquals(saved, save.getText().toString());
            settings.itemView.findViewById(R.id.saved_button_layout).performClick();
        }
        // The last value typed, 0, leaves the bar at its start.
        assertEquals(0, bar.getProgress());
        limit.setText("30");
        assertEquals(100, bar.getProgress());
        assertEquals("-0%", discount.getText().toString());

        // Two decimals at most.
        limit.setText("12.34");
        limit.append("5");
        assertEquals("12.34", limit.getText().toString());
        // 12.34 is above zero and below the price, so the button now offers to save.
        assertEquals(product.getString(R.string.product_settings_save), save.getText().toString());

        // A step down the bar (5 of its 100) is 5 % of the price less: 44 % of 24.99 $.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // 12.34 is 49.4 % of 24.99, which puts the bar at 49. One key step of 5 leaves 44, and
        // 0.44 × 24.99 = 10.9956 is shown as 11.00 with a 56 % discount.
        assertEquals(44, bar.getProgress());
        assertEquals("11.00", limit.getText().toString());
        assertEquals("-56%", discount.getText().toString());
        // Moving the bar only changes the typed value. The server still holds the 23.74 set when
        // the limit was enabled.
        assertEquals(23.74, kept().getPriceLimit(), 0.01);
    }
}
