/*
 * Tablet counterpart of the phone tutorial host, with the same start and skip buttons, back
 * routing through TutorialFragment, and exit through returnToMain. It uses its own layout and
 * returns to MainTabletActivity instead of MainActivity. Unlike the phone host, it does not save
 * tutorialStarted, so a recreated activity starts with the flag false.
 */
package io.dordabex.android.ui.tutorial.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.ui.BaseActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;

public class TutorialTabletActivity extends BaseActivity {

    /**
     * Set by the start click and cleared by TutorialFragment.goToPreviousStep. It resets to false
     * on recreation.
     */
    public boolean tutorialStarted = false;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((App) getApplication()).appComponent.inject(this);

        super.onCreate(savedInstanceState);
        // The result is OK from creation on, so any way of leaving reports OK to a caller waiting
        // for a result.
        setResult(Activity.RESULT_OK);
        setContentView(R.layout.activity_tablet_tutorial);
        // Binding must follow setContentView, because it looks up required footer views in the
        // tablet layout.
        unbinder = ButterKnife.bind(this);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    public void onBackPressed() {
        // Inside the tutorial, TutorialFragment steps back. Any other fragment in frameLayout,
        // such as the end screen, is popped off the back stack.
        if (tutorialStarted) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            if (currentFragment instanceof TutorialFragment) {
                ((TutorialFragment) currentFragment).goToPreviousStep();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            // Back before starting counts as a skip at step "0".
            AnalyticsUtils.Companion.logEvent(this, "skip_tutorial_event", "0");
            returnToMain();
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick
    public void onTutorialStartClick() {
        // The flag is set before the swap, so the next back press goes into the tutorial.
        tutorialStarted = true;
        replaceFragment(new TutorialFragment(), true, R.id.frameLayout);
    }

    @OnClick
    public void onTutorialBackClick() {
        AnalyticsUtils.Companion.logEvent(this, "skip_tutorial_event", "0");
        returnToMain();
    }

    public final void returnToMain() {
        // Marks the tutorial as shown on every exit path.
        preferences.setTutorialShown();
        Intent main = MainTabletActivity.createIntent(this);
        // NEW_TASK with CLEAR_TASK makes main the only activity in its task, so back cannot return
        // here.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }
}
