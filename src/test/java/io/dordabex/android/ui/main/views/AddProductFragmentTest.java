/*
 * Covers how a product link on the clipboard becomes a tracked product. The backend rule signs in
 * first. copy puts text on the system clipboard, and addScreen copies, taps the add button and
 * waits for the add screen. Results are read from what the screens show, from the preferences and
 * from the Realm store where the app writes viewed products.
 */
package io.dordabex.android.ui.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.realm.Realm;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding a product by a copied link: the clipboard button and the add screen send it to the server and open the product. */
@RunWith(RobolectricTestRunner.class)
public class AddProductFragmentTest {
    /**
     * The number in the path is the product id that the server fake knows and that the history
     * record is kept under.
     */
    private static final String LINK = "https://ali-bazaar.example/item/1005002.html";
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("add@example.com", "secret1");

    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    @Test
    public void aCopiedLinkIsOfferedByTheClipboardButtonAndOpensTheProduct() {
        // The link sits inside other words, so the button must find it within the text.
        copy("Look at this: " + LINK);
        BaseMainActivity main = TestSupport.launchMain();
        TextView button = main.findViewById(R.id.clipboard);
        TestSupport.await(button::isShown);
        assertEquals(main.getString(R.string.clipboard_massage), button.getText().toString());

        button.performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProductFragment);
        // Once used, the button hides, and the whole copied text is stored as the clipboard link,
        // which the next assertion checks.
        assertFalse(button.isShown());
        assertEquals("Look at this: " + LINK, new SharedSystem(main).getClipboardLink());
        Realm realm = Realm.getDefaultInstance();
        // Opening the product writes a history record keyed by the id taken from the link.
        assertNotNull(realm.where(ItemFavoriteHistoryRealm.class).equalTo("id", "1005002").findFirst());
        realm.close();
    }

    @Test
    public void theAddScreenSendsTheCopiedLinkShowsTheProductAndOpensIt() {
        BaseMainActivity main = TestSupport.launchMain();
        View page = addScreen(main, LINK);
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).contains("Shockproof phone case"));

        page.findViewById(R.id.open_product_details).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProductFragment);
    }

    /** Copies the text, taps the add button and returns the add screen that reads it. */
    private static View addScreen(BaseMainActivity main, String text) {
        copy(text);
        // Asserted first, so a hidden add button fails here rather than as a timeout further down.
        assertTrue(main.findViewById(R.id.fab).isShown());
        main.findViewById(R.id.fab).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof AddProductFragment);
        return TestSupport.shown(main).getView();
    }

    @Test
    public void aTextWithoutAProductLinkShowsWhyItCannotBeAdded() {
        BaseMainActivity main = TestSupport.launchMain();
        // Three inputs and their outcomes: text with no link shows the waiting layout and no
        // error; a shop link that is not a product page shows the wrong-link error; a product link
        // the server does not know shows the empty-product title.
        View page = addScreen(main, "no link in this text");
        TestSupport.await(() -> page.findViewById(R.id.layout_copy_link).isShown());
        assertFalse(page.findViewById(R.id.error_view).isShown());
        assertEquals(main.getString(R.string.add_product_waiting_for_link), ((TextView) page.findViewById(R.id.text_waiting_link)).getText().toString());
        // Going back returns to the history list, so each addScreen call starts from the same
        // screen.
        main.onBackPressed();
        TestSupport.await(() -> TestSupport.shown(main) instanceof HistoryFragment);

        View wrongLink = addScreen(main, "https://ali-bazaar.example/help/shipping");
        TestSupport.await(() -> TestSupport.texts(wrongLink, R.id.error_view).equals(List.of(main.getString(R.string.product_add_error_wrong_link))));
        main.onBackPressed();
        TestSupport.await(() -> TestSupport.shown(main) instanceof HistoryFragment);

        View unknown = addScreen(main, "https://ali-bazaar.example/item/999999.html");
        TestSupport.await(() -> TestSupport.texts(unknown, R.id.empty_title).equals(List.of(main.getString(R.string.error_product_empty_title))));
    }
}
