/*
 * Entry auth screen with three choices. Sign up and log in both set the sign-up mode on the host
 * and push AuthTypeFragment onto the activity's back stack. The guest option stores the guest
 * state and goes straight on through navigateAfterAuth. The host must be an AuthActivity, which
 * also supplies authView as the SignUpToggle.
 */
package io.dordabex.android.ui.authorization.auth.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.ui.authorization.AuthBaseFragment;
import io.dordabex.android.ui.authorization.auth.settings.PushSettingsSyncer;
import io.dordabex.android.ui.authorization.auth_type.views.AuthTypeFragment;

public class AuthFragment extends AuthBaseFragment {
    @BindView(R.id.sign_up)
    TextView signUp;

    @BindView(R.id.log_in)
    TextView logIn;

    private Unbinder unbinder;

    public static AuthFragment newInstance() {
        return new AuthFragment();
    }
    private PushSettingsSyncer authPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, when the fragment is attached, so getContext is not null and
        // injection can fill preferences.
        authPresenter =  new PushSettingsSyncer(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "auth_screen");
        View view = inflater.inflate(R.layout.fragment_auth, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Icons go on the left of each label at their intrinsic size.
        signUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_plus_outline, 0, 0, 0);
        logIn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_open, 0, 0, 0);

        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.sign_up)
    public void signUp() {
        // The mode is stored before the next screen is created, so it is already set when
        // AuthTypeFragment starts.
        authView.setSignUpMode(true);
        ((AuthActivity) getActivity()).replaceFragment(AuthTypeFragment.newInstance(), true, R.id.frameLayout);
    }

    @OnClick(R.id.log_in)
    public void logIn() {
        authView.setSignUpMode(false);
        ((AuthActivity) getActivity()).replaceFragment(AuthTypeFragment.newInstance(), true, R.id.frameLayout);
    }

    @OnClick(R.id.without_account_auth)
    public void withoutAccountAuth() {
        AnalyticsUtils.Companion.logFragmentEvent(this, "guest_event", null);
        // Guest state 1 is saved before navigation, which starts the push sync and finishes the
        // activity.
        authPresenter.preferences.setGuestState(getContext(), 1);
        ((AuthActivity) getActivity()).navigateAfterAuth();
    }
}
