package io.dordabex.android.ui.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.realm.Realm;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-app browser of the stores tab: a product page browsed there is offered for tracking, any other page tells so. */
@RunWith(RobolectricTestRunner.class)
public class ItemWebFragmentTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @After
    public void tearDown() {
        // The property is cleared so that the browser choice does not carry over to other tests.
        System.clearProperty("dordabex.remoteconfig.aliBrowserTest");
    }

    /** Signs in and starts the app with the browser on the stores tab, once the default shop is stored. */
    private static BaseMainActivity launchWithTheBrowser() {
        TestSupport.signIn("browser@example.com", "secret1");
        // The remote config fetched on the first start chooses the browser for the stores tab.
        System.setProperty("dordabex.remoteconfig.aliBrowserTest", "alibrowser");
        BaseMainActivity main = TestSupport.launchMain();
        Realm realm = Realm.getDefaultInstance();
        // The stores tab only opens the browser once this shop is stored; see the second test.
        TestSupport.await(() -> realm.where(ShopsModel.class).equalTo("shopId", "aliexpress").findFirst() != null);
        realm.close();
        return main;
    }

    @Test
    public void aBrowsedProductPageIsOfferedForTrackingAndOpens() {
        BaseMainActivity main = launchWithTheBrowser();
        main.findViewById(R.id.action_store).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof ItemWebFragment);
        WebView browser = main.findViewById(R.id.custom_web_view);
        // The shop is loaded through the redirect link, not directly.
        assertTrue(shadowOf(browser).getLastLoadedUrl().startsWith("https://go.dordabex.example/redirect?target_url="));

        // A page of the shop that is no product: the server finds nothing there.
        shadowOf(browser).getWebViewClient().onPageFinished(browser, "https://m.ali-bazaar.example/");
        // The snackbar's text is searched in the whole window, because it is not part of the
        // fragment.
        TestSupport.await(() -> !TestSupport.texts(main.getWindow().getDecorView(), R.id.snackbar_text).isEmpty());
        assertEquals(List.of(main.getString(R.string.product_add_error_wrong_link)), TestSupport.texts(main.getWindow().getDecorView(), R.id.snackbar_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the message's five seconds pass

        String page = "https://m.ali-bazaar.example/item/1005003.html";
        // An item page of the shop is offered for tracking, with an action on the snackbar.
        shadowOf(browser).getWebViewClient().onPageFinished(browser, page);
        TestSupport.await(() -> main.findViewById(R.id.snackbar_action) != null);
        assertEquals(List.of(main.getString(R.string.add_product)), TestSupport.texts(main.getWindow().getDecorView(), R.id.snackbar_text));
        main.findViewById(R.id.snackbar_action).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProductFragment);
    }

    @Test
    public void withoutTheShopStoredTheStoresTabListsTheStores() {
        BaseMainActivity main = launchWithTheBrowser();
        Realm realm = Realm.getDefaultInstance();
        // Removing the shop after launch makes the stores tab fall back to the store list.
        realm.executeTransaction(r -> r.where(ShopsModel.class).equalTo("shopId", "aliexpress").findFirst().deleteFromRealm());
        realm.close();

        main.findViewById(R.id.action_store).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof MainStoresFragment);
    }
}
