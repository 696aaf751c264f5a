/*
 * Base for auth screens: captures the host as a SignUpToggle while attached and drops it on
 * detach, so authView is null when detached or when the host does not implement it.
 */
package io.dordabex.android.ui.authorization;

import android.content.Context;

import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.ui.authorization.auth.view.SignUpToggle;

public class AuthBaseFragment extends BaseFragment {
    protected SignUpToggle authView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof SignUpToggle) {
            authView = (SignUpToggle) context;
        }
    }

    @Override
    public void onDetach() {
        authView = null;
        super.onDetach();
    }
}
