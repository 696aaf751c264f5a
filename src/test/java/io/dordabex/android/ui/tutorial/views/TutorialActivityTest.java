/*
 * Runs the tutorial screens, phone and tablet, page by page and checks how each way out ends. The
 * helpers work together: click presses a view and idles the main looper, in finds the fragment
 * shown in a container, and started checks that the tutorial is finishing and has started the next
 * screen with a cleared task. Reaching the end, closing on a tablet or backing out before the
 * first page marks the tutorial shown in SharedSystem and opens the matching main screen. Back
 * between pages moves one page back, also after the activity is recreated.
 */
package io.dordabex.android.ui.tutorial.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The tutorial as sign-in and settings start it: its pages, and leaving it for the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /**
     * The application context is used both to build the intents and to read SharedSystem after
     * each step.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Unlike the other tests, the backend rule here is built without credentials.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, such as fragment transactions and animations, before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment in(Activity activity, int container) {
        // Both tutorial activities are read through the support fragment manager, so each must be
        // a FragmentActivity.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Returns the class name of the next started activity, after checking that the tutorial is
     * finishing and the start cleared the task.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        // Masking the flags keeps only the CLEAR_TASK bit, so other flags on the intent do not
        // matter: with it set the result equals the flag, without it the result is 0.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return next.getComponent().getClassName();
    }

    @Test
    public void goingThroughEveryPageMarksTheTutorialShownAndOpensTheMainScreen() {
        // setup takes the activity through create, start and resume, so its views exist before the
        // first click.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, new Intent(app, TutorialActivity.class)).setup().get();
        tutorial.findViewById(R.id.tutorial_footer_start).performClick();
        // Transactions are run directly instead of idling, since an idle would end the slide-in
        // animation before it can be seen.
        tutorial.getSupportFragmentManager().executePendingTransactions();
        // the first page slides in (Robolectric ends the animation at the next idle)
        assertTrue(in(tutorial, R.id.frameLayoutFragment).getView().getAnimation() != null);
        // Pages are expected in this order, each click on the page container moving to the next
        // one.
        for (Class<?> page : new Class<?>[] {TutorialFirstFragment.class, TutorialSecondFragment.class,
                TutorialThirdFragment.class, TutorialFourthFragment.class, TutorialFifthFragment.class}) {
            assertTrue(page.isInstance(in(tutorial, R.id.frameLayoutFragment)));
            // Until the end is reached, no page marks the tutorial as shown.
            assertFalse(new SharedSystem(app).isTutorialShown());
            click(tutorial, R.id.frameLayoutFragment);
        }
        // The end page sits in a different container, frameLayout, not the one the five pages
        // used.
        assertTrue(in(tutorial, R.id.frameLayout) instanceof TutorialEndFragment);
        click(tutorial, R.id.tutorial_footer_end);
        assertTrue(new SharedSystem(app).isTutorialShown());
        assertEquals(MainActivity.class.getName(), started(tutorial));
    }

    /**
     * The xlarge qualifier gives the test a tablet-sized configuration, the kind the tablet
     * tutorial is shown on.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void onATabletClosingTheTutorialMarksItShownAndOpensTheTabletMainScreen() {
        TutorialTabletActivity tutorial = Robolectric.buildActivity(TutorialTabletActivity.class,
                new Intent(app, TutorialTabletActivity.class)).setup().get();
        click(tutorial, R.id.tutorial_footer_start);
        click(tutorial, R.id.frameLayoutFragment);
        assertTrue(in(tutorial, R.id.frameLayoutFragment) instanceof TutorialSecondFragment);
        // Closing from the second page is enough; the remaining pages need not be seen.
        click(tutorial, R.id.tutorial_close);
        assertTrue(new SharedSystem(app).isTutorialShown());
        assertEquals(MainTabletActivity.class.getName(), started(tutorial));
    }

    @Test
    public void backGoesToThePreviousPageAndBeforeTheFirstLeavesTheTutorial() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, new Intent(app, TutorialActivity.class)).setup().get();
        click(tutorial, R.id.tutorial_footer_start);
        // Two clicks reach the third page, so back should return to the second.
        click(tutorial, R.id.frameLayoutFragment);
        click(tutorial, R.id.frameLayoutFragment);
        tutorial.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(in(tutorial, R.id.frameLayoutFragment) instanceof TutorialSecondFragment);
        // The on-screen back button also moves one page back, here to the first.
        click(tutorial, R.id.back);
        assertTrue(in(tutorial, R.id.frameLayoutFragment) instanceof TutorialFirstFragment);

        // Turned mid-way, back still stays in the tutorial.
        ActivityController<TutorialActivity> turned = Robolectric.buildActivity(TutorialActivity.class, new Intent(app, TutorialActivity.class)).setup();
        click(turned.get(), R.id.tutorial_footer_start);
        click(turned.get(), R.id.frameLayoutFragment);
        // recreate replaces the activity, and turned.get() returns the new instance from here on,
        // so the check below reads the recreated one.
        turned.recreate().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(turned.get().isFinishing());

        TutorialActivity skipped = Robolectric.buildActivity(TutorialActivity.class, new Intent(app, TutorialActivity.class)).setup().get();
        // Back before the start button is pressed leaves the tutorial straight away and still
        // marks it shown.
        skipped.onBackPressed();
        assertTrue(new SharedSystem(app).isTutorialShown());
        assertEquals(MainActivity.class.getName(), started(skipped));
    }
}
