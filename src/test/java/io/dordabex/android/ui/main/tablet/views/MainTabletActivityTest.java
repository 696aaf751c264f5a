/*
 * Under the xlarge-land qualifier the main screen launches in its tablet form, with a second pane
 * on the right. A favourite is added on the server before launch and then picked from the
 * monitored tab. It must open in the right pane while the list stays on the left, and the add
 * button opens its screen in that pane too.
 */
package io.dordabex.android.ui.main.tablet.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.request.FavoriteModelRequest;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.views.AddProductFragment;
import io.dordabex.android.ui.main.views.FavoritesFragment;
import io.dordabex.android.ui.view.views.ProductFragment;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tablet main screen: the list on the left opens what is picked in the right pane. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class MainTabletActivityTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void aFavouritePickedOnTheLeftOpensInTheRightPaneAndTheAddButtonToo() {
        TestSupport.signIn("tablet@example.com", "secret1");
        // Added through the API before launch, so the monitored tab lists it from the server.
        TestSupport.api().addFavorite(new FavoriteModelRequest("booknook", "77001", "GB", "GB", true, false, 0, "USD")).blockingFirst();
        BaseMainActivity main = TestSupport.launchMain();
        assertTrue(main instanceof MainTabletActivity);
        assertTrue(main.findViewById(R.id.second_layout).isShown());

        main.findViewById(R.id.tab_monitored).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof FavoritesFragment
                && TestSupport.texts(TestSupport.shown(main).getView(), R.id.favorite_name).equals(List.of("Travel notebook, dotted")));
        TestSupport.shown(main).getView().findViewById(R.id.layout_item).performClick();
        TestSupport.await(() -> rightPane(main) instanceof ProductFragment);
        // The left side still shows the favourites list after the product has opened.
        assertTrue(TestSupport.shown(main) instanceof FavoritesFragment);

        main.findViewById(R.id.fab).performClick();
        TestSupport.await(() -> rightPane(main) instanceof AddProductFragment);
    }

    /**
     * The fragment in the right pane, or null while that pane holds none.
     */
    private static Fragment rightPane(BaseMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.right_container);
    }
}
