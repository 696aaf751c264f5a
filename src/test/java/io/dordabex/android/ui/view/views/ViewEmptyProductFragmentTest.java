/*
 * Launches the main screen in an xlarge configuration, where it is a MainTabletActivity, and
 * watches the fragment in the right container. With nothing chosen, the empty-product fragment
 * shows no message and the second toolbar is gone. After the bottom navigation switches to
 * settings, the pane is again the empty fragment, but now it shows the settings hint.
 */
package io.dordabex.android.ui.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tablet's right pane before any product or setting is chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class ViewEmptyProductFragmentTest {
    /**
     * Unlike the guest-state tests, this rule is built with an email and a password.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("tablet@example.com", "secret123");

    /**
     * Returns whatever fragment is in the right container at the moment; before the first
     * transaction it can be null, which the instanceof checks below allow.
     */
    private static Fragment right(BaseMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.right_container);
    }

    @Test
    public void theRightPaneWaitsForAChoiceWithoutItsToolbar() {
        BaseMainActivity main = TestSupport.launchMain();
        assertTrue(main instanceof MainTabletActivity);
        TestSupport.await(() -> right(main) instanceof ViewEmptyProductFragment && right(main).isResumed());
        assertEquals("", ((TextView) right(main).getView().findViewById(R.id.empty_product_message)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.second_toolbar).getVisibility());

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_settings);
        // The wait also requires a non-empty message, because the fragment type and resumed state
        // were already true before the switch and would pass at once.
        TestSupport.await(() -> right(main) instanceof ViewEmptyProductFragment && right(main).isResumed()
                && ((TextView) right(main).getView().findViewById(R.id.empty_product_message)).getText().length() > 0);
        assertEquals(main.getString(R.string.settings_empty_settings),
                ((TextView) right(main).getView().findViewById(R.id.empty_product_message)).getText().toString());
    }
}
