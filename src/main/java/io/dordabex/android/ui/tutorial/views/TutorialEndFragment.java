/*
 * Final tutorial screen. TutorialFragment places it in the host's outer frameLayout when stepping
 * past the fifth page. It marks the tutorial as shown when its view is built and again on the end
 * click. The end click closes through the host's returnToMain, and the host class is chosen by the
 * device's tablet flag.
 */
package io.dordabex.android.ui.tutorial.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.utils.preferences.SharedSystem;

public class TutorialEndFragment extends BaseFragment {

    /**
     * Injected in onCreate, so it is ready by the time onCreateView runs.
     */
    @Inject public SharedSystem deviceHelper;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).appComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "tutorial_step_6");
        View view = inflater.inflate(R.layout.fragment_tutorial_end, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reaching this screen already counts as completing the tutorial, even if the user never
        // taps the end button.
        deviceHelper.setTutorialShown();
        return view;
    }

    @OnClick
    public void onEndClick() {
        deviceHelper.setTutorialShown();
        AnalyticsUtils.Companion.logFragmentEvent(this, "close_tutorial_event", null);
        // The cast requires the host to match isTablet: TutorialTabletActivity on tablets,
        // TutorialActivity otherwise. A mismatched host throws ClassCastException.
        if (deviceHelper.isTablet()) {
            ((TutorialTabletActivity) getActivity()).returnToMain();
        } else {
            ((TutorialActivity) getActivity()).returnToMain();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds in onDestroyView, because the view can be destroyed while the fragment instance
        // is kept on the back stack.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
