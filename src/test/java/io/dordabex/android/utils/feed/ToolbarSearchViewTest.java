/*
 * Signs in, stores two favourite history items in Realm, and opens the main screen until both
 * names show. It then searches through the toolbar and checks that the text is saved in Realm and
 * that the list narrows to one item. Closing the search restores the list. Reopening it offers the
 * saved search in the help layout, and tapping that refills the field and filters again.
 */
package io.dordabex.android.utils.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.SearchModel;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.realm.Realm;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toolbar search of the products tab: a submitted search is kept and offered again when the search opens. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarSearchViewTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void aSubmittedSearchIsSavedAndOfferedWhenTheSearchOpensAgain() {
        TestSupport.signIn("search@example.com", "secret1");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Each name also serves as the id, so the two records are distinct; insertOrUpdate would
        // replace a record that has the same id.
        for (String name : new String[] {"LED desk lamp, dimmable", "Shockproof phone case"}) {
            ItemFavoriteHistoryRealm item = new ItemFavoriteHistoryRealm();
            item.setId(name);
            item.setName(name);
            item.setSiteName("aliexpress");
            item.setLastSeen(System.currentTimeMillis());
            realm.insertOrUpdate(item);
        }
        realm.commitTransaction();
        // The transaction is committed before launch, so the first load of the page already sees
        // both items.
        BaseMainActivity main = TestSupport.launchMain();
        View page = TestSupport.shown(main).getView();
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).size() == 2);
        View help = main.findViewById(R.id.layout_help);
        EditText edit = main.findViewById(R.id.edit_search);

        assertTrue(main.findViewById(R.id.search).isShown());
        main.findViewById(R.id.search).performClick();
        assertTrue(edit.isShown());
        edit.setText("case");
        // IME_ACTION_DONE submits as the keyboard's done key would; the saved search is read
        // straight after, so it is stored during the editor action.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("case", realm.where(SearchModel.class).findFirst().getSearchText());
        // Only the item whose name contains the searched word remains.
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).equals(List.of("Shockproof phone case")));
        main.findViewById(R.id.search_close).performClick();
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).size() == 2);

        main.findViewById(R.id.search).performClick();
        // Reopening the search lists the saved text as a suggestion in the help layout.
        TestSupport.await(() -> TestSupport.texts(help, R.id.search_item_text).equals(List.of("case")));
        // Tapping the suggestion writes its text into the field and runs the search; the help
        // layout then hides.
        help.findViewById(R.id.layout_search).performClick();
        assertEquals("case", edit.getText().toString());
        TestSupport.await(() -> !help.isShown() && TestSupport.texts(page, R.id.favorite_name).equals(List.of("Shockproof phone case")));
        // Closes the Realm instance this thread opened for the seeding and the check.
        realm.close();
    }
}
