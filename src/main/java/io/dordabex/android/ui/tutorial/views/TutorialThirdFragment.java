/*
 * Static third tutorial page, shown by TutorialFragment for step 3. It only inflates its layout
 * and reports its screen name to analytics.
 */
package io.dordabex.android.ui.tutorial.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.utils.AnalyticsUtils;

public final class TutorialThirdFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "tutorial_step_3");
        return inflater.inflate(R.layout.fragment_tutorial_third, container, false);
    }

    /**
     * The public no-argument constructor lets the fragment framework recreate this page after a
     * configuration change or process restart.
     */
    public TutorialThirdFragment() {
    }

}
