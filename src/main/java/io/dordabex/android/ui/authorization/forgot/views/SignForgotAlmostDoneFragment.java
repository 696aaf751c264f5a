/*
 * Confirmation screen shown after a reset request succeeds. Its toolbar navigation and its submit
 * button both end in clearForgotPasswordFlow on the host. It builds its own presenter only to read
 * the settings flag that chooses how the toolbar is set up. It never registers as the presenter's
 * view and sends no requests. Every handler casts getActivity() to AuthActivity, so the host must
 * be one.
 */
package io.dordabex.android.ui.authorization.forgot.views;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.authorization.forgot.presenter.ForgotPasswordPresenter;

public class SignForgotAlmostDoneFragment extends BaseFragment {

    public static final String TAG = SignForgotAlmostDoneFragment.class.getSimpleName();

    @Override
    public final String getLogTag() {
        return TAG;
    }

    private Unbinder unbinder;

    private ForgotPasswordPresenter presenter;

    @BindView(R.id.auth_almost_done)
    TextView almost_done;

    @BindView(R.id.auth_alomost_done_message)
    TextView message;

    @BindView(R.id.auth_almost_submit)
    Button submit;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is kept only so onCreateView can read its injected settings.
        presenter = new ForgotPasswordPresenter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "almost_recover_password_screen");
        View view = inflater.inflate(R.layout.fragment_password_reset_done, container, false);
        // Fills the BindView fields from the inflated layout; the returned Unbinder is held for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        final AuthActivity activity = (AuthActivity) getActivity();
        // When enabled, the activity is put into its loading state and no up arrow is requested.
        // Otherwise a home-as-up arrow is shown. The two navigation handlers do the same thing.
        if (presenter.settings.isEnabled()) {
            activity.setSupportActionBar(toolbar);
            ((AuthActivity) getActivity()).setLoading(true);
            toolbar.setNavigationOnClickListener(this::onToolbarUpPressed);
        } else {
            activity.setSupportActionBar(toolbar);
            // Called after setSupportActionBar so the action bar it returns is the one backed by
            // this toolbar.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(this::onToolbarBackPressed);
        }
        return view;
    }

    private void onToolbarUpPressed(View v) {
        ((AuthActivity) getActivity()).clearForgotPasswordFlow();
    }

    private void onToolbarBackPressed(View v) {
        ((AuthActivity) getActivity()).clearForgotPasswordFlow();
    }

    @Override
    public void onDestroyView() {
        // Null when onCreateView never ran; unbinding an already-cleared binding would throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * The submit button ends the flow the same way as toolbar navigation.
     */
    @OnClick(R.id.auth_almost_submit)
    public void onAlmostSubmit() {
        ((AuthActivity) getActivity()).clearForgotPasswordFlow();
    }
}
