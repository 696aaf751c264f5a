/*
 * Hosts the phone tutorial: a start screen whose two footer buttons either start the walkthrough
 * or skip it. Starting sets tutorialStarted and puts a TutorialFragment into frameLayout, which
 * then drives the steps. While the tutorial runs, back presses go to that fragment's
 * goToPreviousStep; otherwise they leave. Every exit goes through returnToMain, which marks the
 * tutorial as shown and opens MainActivity as the root of a fresh task. The started flag is
 * written to the saved state, so it survives recreation.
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
import io.dordabex.android.ui.main.views.MainActivity;

public class TutorialActivity extends BaseActivity {
    /**
     * Set by the start click and cleared by TutorialFragment.goToPreviousStep. It decides whether
     * back moves inside the tutorial or leaves it.
     */
    public boolean tutorialStarted;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((App) getApplication()).appComponent.inject(this);

        super.onCreate(savedInstanceState);
        // The flag is restored here, so a rotation mid-tutorial keeps back presses stepping
        // through pages instead of exiting.
        if (savedInstanceState != null) {
            tutorialStarted = savedInstanceState.getBoolean("tutorialStarted", false);
        }
        AnalyticsUtils.Companion.setScreenName(this, "start_tutorial_screen");
        // The result is OK from creation on, so any way of leaving reports OK to a caller waiting
        // for a result.
        setResult(Activity.RESULT_OK);
        setContentView(R.layout.activity_tutorial);
        // Binding must follow setContentView, because the generated binding looks up required
        // footer views in that layout and throws if they are absent.
        unbinder = ButterKnife.bind(this);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    public void onBackPressed() {
        // Inside the tutorial, TutorialFragment steps back itself. Any other fragment in
        // frameLayout, such as the end screen, is popped off the back stack.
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("tutorialStarted", tutorialStarted);
    }

    @Override
    public void onDestroy() {
        // Unbinding removes the footer listeners that point back at this activity.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick
    public void onTutorialStartClick() {
        // The flag is set before the swap, so the next back press is routed into the tutorial.
        tutorialStarted = true;
        replaceFragment(new TutorialFragment(), true, R.id.frameLayout);
    }

    @OnClick
    public void onTutorialBackClick() {
        AnalyticsUtils.Companion.logEvent(this, "skip_tutorial_event", "0");
        returnToMain();
    }

    public final void returnToMain() {
        // Marks the tutorial as shown on every exit path: skip, back, or finishing from the end
        // screen.
        preferences.setTutorialShown();
        Intent main = MainActivity.newIntent(this);
        // NEW_TASK with CLEAR_TASK makes main the only activity in its task, so back cannot return
        // to the tutorial.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        finish();
        // Runs after finish, so the closing animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }
}
