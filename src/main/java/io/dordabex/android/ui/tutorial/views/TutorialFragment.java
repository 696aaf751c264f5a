/*
 * Runs the tutorial walkthrough as a step counter that maps each value to a page. Steps 1 to 5
 * swap a page fragment into the inner frameLayoutFragment. Step 6 replaces this whole fragment in
 * the outer frameLayout with the end screen. Step 0 removes this fragment from frameLayout.
 * Tapping the page area calls advanceStep. The back view and the host's back press call
 * goToPreviousStep. Both change currentStep and then call showStep, which does the swap. Closing
 * or backing out past the start calls the host's returnToMain, with the host class chosen by
 * isTablet.
 */
package io.dordabex.android.ui.tutorial.views;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.ui.BaseActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

public class TutorialFragment extends BaseFragment {
    /**
     * Returned by getLogTag.
     */
    public static final String TAG = TutorialFragment.class.getSimpleName();

    @Inject public SharedSystem deviceHelper;

    private Unbinder unbinder;

    @BindView(R.id.tutorial_close) TextView tutorialEnd;
    @BindView(R.id.frameLayoutFragment) FrameLayout mFrameLayout;

    /**
     * 0 means no page is shown yet, and 1 to 5 are the page steps. 6 exists only briefly inside
     * showStep. The value is not saved to the instance state, so it lives only as long as this
     * instance does.
     */
    private int currentStep;

    @Override
    public final String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).appComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Adds underlining to whatever paint flags the close text already has.
        tutorialEnd.setPaintFlags(tutorialEnd.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The whole page container acts as a "next" button.
        mFrameLayout.setOnClickListener(this::onNextClick);

        return view;
    }

    private void onNextClick(View view) {
        advanceStep();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info("currentFragment: " + currentStep);
        // On first creation the counter is 0, so this shows page 1. A non-zero value means the
        // view was rebuilt on a surviving instance. For example, coming back from the end screen
        // gives 5, and page 5 is shown again with the backward animation.
        if (currentStep == 0) {
            advanceStep();
        } else {
            showStep(true);
        }
    }

    @OnClick
    public void onTutorialCloseClick() {
        // The step number is sent with the skip event to record where the user left.
        AnalyticsUtils.Companion.logFragmentEvent(this, "skip_tutorial_event", String.valueOf(currentStep));
        // The cast assumes the host matches the tablet flag.
        if (deviceHelper.isTablet()) {
            ((TutorialTabletActivity) getActivity()).returnToMain();
        } else {
            ((TutorialActivity) getActivity()).returnToMain();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds in onDestroyView, because the instance can outlive its view while the end screen
        // is shown.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Incrementing first means that from step 5 a tap asks showStep for step 6, the end screen.
     */
    private void advanceStep() {
        currentStep++;
        showStep(false);
    }

    private void showStep(boolean isGoingBack) {
        // Returns when the fragment is detached, since there is no activity to swap fragments in.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        switch (currentStep) {
            case 0:
                // Removes the fragment in the outer frameLayout, which is this TutorialFragment,
                // leaving the host's start screen.
                activity.removeFragment(getActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout));
                break;
            case 1:
                activity.replaceFragmentWithAnimation(new TutorialFirstFragment(), true, R.id.frameLayoutFragment, isGoingBack);
                break;
            case 2:
                activity.replaceFragmentWithAnimation(new TutorialSecondFragment(), true, R.id.frameLayoutFragment, isGoingBack);
                break;
            case 3:
                activity.replaceFragmentWithAnimation(new TutorialThirdFragment(), true, R.id.frameLayoutFragment, isGoingBack);
                break;
            case 4:
                activity.replaceFragmentWithAnimation(new TutorialFourthFragment(), true, R.id.frameLayoutFragment, isGoingBack);
                break;
            case 5:
                activity.replaceFragmentWithAnimation(new TutorialFifthFragment(), true, R.id.frameLayoutFragment, isGoingBack);
                break;
            case 6:
                // the end screen covers the whole tutorial; going back from it returns to the last step
                currentStep--;
                // Replaces this fragment in the outer container, not the inner one. Example: at 5,
                // a tap makes 6, which is lowered back to 5 before the swap, so a rebuilt view
                // reopens page 5.
                activity.replaceFragmentWithAnimation(new TutorialEndFragment(), true, R.id.frameLayout, isGoingBack);
                break;
        }
    }

    public final void goToPreviousStep() {
        // From 1 the counter drops to 0, and showStep then removes this fragment rather than
        // showing a page.
        if (currentStep > 0) {
            currentStep--;
            showStep(true);
        } else {
            AnalyticsUtils.Companion.logFragmentEvent(this, "skip_tutorial_event", String.valueOf(currentStep));
            // The host's started flag is cleared only when the tutorial is already marked shown.
            // returnToMain follows either way.
            if (deviceHelper.isTutorialShown()) {
                if (deviceHelper.isTablet()) {
                    ((TutorialTabletActivity) getActivity()).tutorialStarted = false;
                } else {
                    ((TutorialActivity) getActivity()).tutorialStarted = false;
                }
            }
            if (deviceHelper.isTablet()) {
                ((TutorialTabletActivity) getActivity()).returnToMain();
            } else {
                ((TutorialActivity) getActivity()).returnToMain();
            }
        }
    }

    @OnClick
    public void onClickBack() {
        goToPreviousStep();
    }
}
