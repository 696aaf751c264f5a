/*
 * Drives the presenter that compares the versions in the GET config answer with the app's own
 * version. It does so both through the launched main screen and through a hand-built presenter. A
 * fake backend serves whatever versions are set on it. The helper answer builds a fresh presenter
 * per call, records which update callbacks it makes until the config is loaded, and returns them
 * as a string. Calls to answer run in order and share stored state, so a recommendation shown in
 * one call is remembered by the next.
 */
package io.dordabex.android.ui.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.ItemConfig;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.views.ConfigView;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GET config's versions against the app's: the recommended-update panel on the main screen, and the comparison rules. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedVersionPresenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() throws Exception {
        // Sets the guest state before every test, so the main screen and the config request run
        // with no account signed in.
        new SharedSystem(app).setGuestState(app, 1);
    }

    @Test
    public void aRecommendedVersionAboveTheAppsShowsTheUpdatePanel() {
        backend.server.setVersions("8.4.2", "8.5.0");
        BaseMainActivity main = TestSupport.launchMain();
        View panel = main.findViewById(R.id.update_layout);
        // The panel appears only after the config answer has arrived, so it is awaited rather than
        // checked at once.
        TestSupport.await(() -> panel.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.alert_first_button).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Clicking the first button both hides the panel and starts the store page;
        // getNextStartedActivity takes that intent off Robolectric's queue.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=io.dordabex.android", store.getDataString());
    }

    /** What the screen was told about one answer of GET config: "required", "recommended" or "". */
    private String answer(String required, String recommended) {
        backend.server.setVersions(required, recommended);
        StringBuilder told = new StringBuilder();
        // A one-element array, since the anonymous view cannot assign to a captured local
        // variable.
        boolean[] loaded = new boolean[1];
        RecommendedVersionPresenter presenter = new RecommendedVersionPresenter(
                ProductRepository.getInstance(repository -> App.fromContext(app).appComponent.inject(repository)), new SharedSystem(app));
        presenter.updateView = new ConfigView() {
            @Override
            public void onUpdateRecommended() {
                told.append("recommended");
            }

            @Override
            public void onConfigLoaded(ItemConfig config) {
                loaded[0] = true;
            }

            @Override
            public void onUpdateRequired() {
                told.append("required");
            }
        };
        presenter.loadConfig();
        // onConfigLoaded is the signal that the answer has been handled; the result holds the
        // callbacks recorded up to then.
        TestSupport.await(() -> loaded[0]);
        presenter.destroy();
        return told.toString();
    }

    @Test
    public void versionsAreComparedPartByPartAndARecommendationIsShownOncePerVersion() {
        assertEquals("", answer("8.4.2", "8.4.2"));
        assertEquals("", answer("7.9.9", "8.3.10"));
        // Required 8.4.2 tells nothing but 8.4.3 is required, so the app's version lies between
        // them. That 8.10.0 counts as higher shows that parts are compared as numbers, not as
        // text, where "10" would sort before "4".
        assertEquals("required", answer("8.4.3", "1.0.0"));
        assertEquals("required", answer("8.10.0", "1.0.0"));
        // Both versions are above the app's, yet only "required" is told: a required update takes
        // the place of a recommendation.
        assertEquals("required", answer("9.0.0", "9.1.0"));
        assertEquals("recommended", answer("1.0.0", "8.4.10"));
        // The same recommended 8.4.10 again yields nothing, even though a new presenter is built;
        // a newer 10.0.0 is then recommended again.
        assertEquals("", answer("1.0.0", "8.4.10"));
        assertEquals("recommended", answer("8.4.2", "10.0.0"));
    }
}
