/*
 * Opens the product screen of a signed-in user and checks what it shows and what its buttons do.
 * Most tests use ProductScreen.open with a link, then reach the price, seller, reviews and
 * notifications pages by index 0 to 3 through page, in the same order as the tabs. Server state is
 * set or read with api() calls, and the local copy through product.repository, so tracking and
 * push changes are checked on both sides. Link opening is tested with a fake app installed through
 * installed, with the backend's recorded redirects, and with the backend stopped. Other tests come
 * in through the favourites list while offline or through DeeplinkActivity with a product the
 * server lacks.
 */
package io.dordabex.android.ui.view.views;

import static io.dordabex.android.TestSupport.api;
import static io.dordabex.android.ui.view.views.ProductScreen.open;
import static io.dordabex.android.ui.view.views.ProductScreen.page;
import static io.dordabex.android.ui.view.views.ProductScreen.settle;
import static io.dordabex.android.ui.view.views.ProductScreen.tabs;
import static io.dordabex.android.ui.view.views.ProductScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.common.holder.PriceNotificationHolder;
import io.dordabex.android.common.holder.PriceViewHolder;
import io.dordabex.android.common.holder.ReviewsViewHolder;
import io.dordabex.android.common.holder.SellerViewHolder;
import io.dordabex.android.network.models.request.FavoriteModelRequest;
import io.dordabex.android.network.models.request.PushCurrencyUpdate;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.deeplink.DeeplinkActivity;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.views.FavoritesFragment;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The product screen of a signed-in user, opened by a shared link, a pushed link or from the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {
    /**
     * Each test runs as this signed-in buyer, so favourites and the currency are kept on the
     * backend for that user.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("buyer@example.com", "secret123");

    /** An app that opens links of this scheme, on a device that starts only what some app takes. */
    private static void installed(String packageName, String scheme) {
        Application app = RuntimeEnvironment.getApplication();
        // The activity's name is the package name with ".Main" added, so each call registers one
        // new activity.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        // The filter takes VIEW intents with the default category and only data of the given
        // scheme, the way a link is opened.
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, links);
        // With activity checking on, starting an intent no activity resolves throws instead of
        // being recorded, so only starts that some app takes show up.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void aSharedLinkShowsTheProductInTheChosenCurrencyWithItsTabs() {
        // The currency is set on the server before the screen opens, so the first load already
        // converts to euros.
        api().updateCurrency(new PushCurrencyUpdate("EUR")).blockingFirst();
        // The link sits inside a longer shared text, so the screen has to find the URL within it.
        ProductFragment product = open("Look https://ali-bazaar.example/item/1005001.html");
        View screen = product.getView();
        assertEquals("Wireless earbuds with charging case", text(screen, R.id.favorite_name));
        // 24.99 USD, down from 26.40: in euros 22.99, dropped by 1.30.
        assertEquals("  22.99 € dropped by 1.30 €", text(screen, R.id.favorite_price));
        // The tab order matches the page indices used below: 0 price, 1 seller, 2 reviews, 3
        // notifications.
        assertEquals(List.of("€ Price", "97.8% Seller", "2 Reviews", " Notifications"), tabs(product));
    }

    @Test
    public void offlineAFavouriteOpenedFromTheListShowsWhatIsStored() {
        // The favourite is made on the server first, so the favourites list has exactly one row
        // once it loads.
        api().addFavorite(new FavoriteModelRequest("aliexpress", "1005002", "CN", "US", true, false, 0, "USD")).blockingFirst();
        BaseMainActivity main = TestSupport.launchMain();
        main.findViewById(R.id.tab_monitored).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof FavoritesFragment
                && TestSupport.texts(TestSupport.shown(main).getView(), R.id.favorite_name).size() == 1);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, set only after the list has loaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestSupport.shown(main).getView().findViewById(R.id.layout_item).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProductFragment && TestSupport.shown(main).getView() != null);
        View screen = TestSupport.shown(main).getView();
        assertEquals("Shockproof phone case", text(screen, R.id.favorite_name));
        // Offline the stored price stays in dollars, with its stored change of 0.40.
        assertEquals("  4.60 $ rose by 0.40 $", text(screen, R.id.favorite_price));
        // The no-connection title is shown while the stored name and price stay on screen.
        assertEquals(List.of(main.getString(R.string.internet_no_connection_title)), TestSupport.texts(screen, R.id.empty_title));
    }

    @Test
    public void theTrackButtonAddsAndRemovesTheFavouriteThroughItsWorker() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005001.html");
        PriceViewHolder price = page(product, 0);
        TextView track = price.itemView.findViewById(R.id.price_track);
        // The label reads 0 before tracking, 1 while tracked and 0 again once untracked.
        assertEquals("0", price.currentLabel.getText().toString());
        track.performClick();
        TestSupport.await(() -> product.favorite);
        List<ItemFavoriteRealm> kept = api().getFavorites("timeCreated", null, null).blockingFirst().body();
        assertEquals(1, kept.size());
        ItemFavoriteRealm stored = product.repository.getFavorite("1005001");
        // The local copy has the same creation time as the server's favourite, so it is taken from
        // the server's answer rather than made locally.
        assertEquals(kept.get(0).getTimeCreated(), stored.getTimeCreated());
        assertEquals(product.getString(R.string.product_button_tracking), track.getText().toString());
        assertEquals("1", price.currentLabel.getText().toString());

        track.performClick();
        // The second click is a toggle: it removes the favourite from both the server and local
        // storage and restores the button's first text.
        TestSupport.await(() -> !product.favorite);
        assertTrue(api().getFavorites("timeCreated", null, null).blockingFirst().body().isEmpty());
        assertNull(product.repository.getFavorite("1005001"));
        assertEquals(product.getString(R.string.product_button_track_price), track.getText().toString());
        assertEquals("0", price.currentLabel.getText().toString());
    }

    @Test
    public void pushForTheFavouriteTurnsOffAndOn() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005001.html");
        PriceViewHolder price = page(product, 0);
        price.itemView.findViewById(R.id.price_track).performClick();
        TestSupport.await(() -> product.favorite);
        PriceNotificationHolder settings = page(product, 3);
        SwitchCompat push = settings.itemView.findViewById(R.id.switch_compat);
        // A newly tracked favourite starts with push on.
        assertTrue(push.isChecked());
        push.performClick();
        settle();
        // the favourite is stored once the server's answer is back
        TestSupport.await(() -> !api().getFavorite("1005001", "aliexpress", "CN", null).blockingFirst().body().isPushEnabled()
                && !product.repository.getFavorite("1005001").isPushEnabled());
        settle();
        assertFalse(push.isChecked());
        push.performClick();
        settle();
        TestSupport.await(() -> api().getFavorite("1005001", "aliexpress", "CN", null).blockingFirst().body().isPushEnabled()
                && product.repository.getFavorite("1005001").isPushEnabled());
        settle();
        assertTrue(push.isChecked());
    }

    @Test
    public void theSellerAndTheReviewsAreShown() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005001.html");
        SellerViewHolder seller = page(product, 1);
        // A 97.8% rating is shown as high, with the good-mood icon below.
        assertEquals("97.8% high", text(seller.itemView, R.id.seller_rating));
        assertEquals(R.drawable.ic_mood_good,
                shadowOf(((ImageView) seller.itemView.findViewById(R.id.seller_mood)).getDrawable()).getCreatedFromResId());
        assertEquals("Reliable seller", text(seller.itemView, R.id.seller_body_description));
        assertEquals(List.of("Open for 6 years", "Few complaints"), TestSupport.texts(seller.itemView, R.id.seller_feedback));
        ReviewsViewHolder reviews = page(product, 2);
        // Newest first.
        assertEquals(List.of("Good sound for the price", "Unboxing and a week of use"), TestSupport.texts(reviews.itemView, R.id.reviews_item_name));
        // Authors come in the same order as their reviews, so each list lines up with the other.
        assertEquals(List.of("Sam", "Tech Tess"), TestSupport.texts(reviews.itemView, R.id.reviews_item_author));
    }

    @Test
    public void aPushedProductTheServerDoesNotKnowShowsTheEmptyState() {
        // The pushed link names a product id the backend does not know.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dordabex://product/aliexpress?id=404404"));
        Activity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        // The deep link hands over to the main screen, which then shows the product fragment.
        BaseMainActivity main = (BaseMainActivity) TestSupport.next(deeplink);
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProductFragment && TestSupport.shown(main).getView() != null
                && !TestSupport.texts(TestSupport.shown(main).getView(), R.id.empty_title).isEmpty());
        View screen = TestSupport.shown(main).getView();
        // A reload (the main screen's start stores the currency) adds the same empty state again, on top of the first.
        assertEquals(main.getString(R.string.error_product_empty_title), TestSupport.texts(screen, R.id.empty_title).get(0));
        // With no product, both the data and the open-in-shop button stay hidden.
        assertFalse(screen.findViewById(R.id.data_layout).isShown());
        assertFalse(screen.findViewById(R.id.favorite_share_layout).isShown());
    }

    @Test
    public void openInTheShopGoesThroughTheRedirectAndShareSendsTheText() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005001.html");
        Application app = RuntimeEnvironment.getApplication();
        // Only a browser for https is installed, so the shop's own app link cannot be started.
        installed("example.browser", "https");
        assertEquals(app.getString(R.string.button_open_product, "Ali Bazaar"), text(product.getView(), R.id.text_button_open));

        product.getView().findViewById(R.id.favorite_share_layout).performClick();
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Opening asks the backend for a redirect; the first recorded request holds the page type
        // "item" and the product URL.
        Map<String, String> redirect = backend.server.redirects().get(0);
        assertEquals("item", redirect.get("subid4"));
        assertEquals("https://ali-bazaar.example/item/1005001.html", redirect.get("url"));
        // The shop's app link carries the redirect encoded whole, which no app takes: the browser opens the redirect.
        assertEquals("https://ali-bazaar.example/item/1005001.html?subid=" + redirect.get("subid3") + "-item",
                shadowOf(app).getNextStartedActivity().getDataString());
        // While the redirect is opening, the button shows the opening text instead of the shop's
        // name.
        assertEquals(app.getString(R.string.opening), text(product.getView(), R.id.text_button_open));

        // Checking is turned off because the share chooser resolves to no installed activity here,
        // and its start must still be recorded.
        shadowOf(app).checkActivities(false); // the system's chooser
        PriceViewHolder price = page(product, 0);
        price.itemView.findViewById(R.id.share_good).performClick();
        // The chooser intent wraps the real send intent in EXTRA_INTENT, so that is what is
        // checked.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.sharing_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutTheRedirectTheShopsAppOpensTheProduct() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005001.html");
        Application app = RuntimeEnvironment.getApplication();
        // Here the shop's app is installed for its own scheme, and the stopped backend means no
        // redirect can be fetched.
        installed("example.alibazaar.app", "alibazaar");
        backend.server.stop();

        product.getView().findViewById(R.id.favorite_share_layout).performClick();
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The app link carries the plain product URL percent-encoded as target_url, not a
        // redirect.
        assertEquals("alibazaar://redirect?target_url=https%3A%2F%2Fali-bazaar.example%2Fitem%2F1005001.html",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
