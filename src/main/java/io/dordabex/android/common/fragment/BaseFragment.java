/*
 * Base fragment for screen fragments. It builds a per-class logger at construction and logs each
 * lifecycle callback at verbose level. It hides the soft keyboard when the fragment resumes or
 * pauses. Its snackbar helpers do nothing once the fragment or its activity is gone. The three
 * public snackbar methods all pass into one private builder, so duration, action and font are set
 * in one place. Subclasses can call ensureArguments from their callbacks to get a bundle that is
 * never null.
 */
package io.dordabex.android.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dordabex.android.common.R;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;

public abstract class BaseFragment extends Fragment {

    /*===========================================================================
     * FIELDS
     *  ===========================================================================*/
    private Marker pendingPermissionRequest = null;
    /**
     * Tagged with getLogTag() of the runtime class, so a subclass gets its own simple class name
     * as the tag unless it overrides the method.
     */
    public final Logger logger;


    /**
     * Called from the constructor, before any subclass field initialisers run, so an override must
     * return its tag without reading subclass fields.
     */
    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    public BaseFragment() {
        this.logger = Logger.Companion.create(getLogTag());
    }


    /*===========================================================================
     * PERMISSIONS
     *  ===========================================================================*/
    @Override
    public void onRequestPermissionsResult(int reqCode, String[] permissions, int[] results) {
        // Only request code 201 clears the pending marker. The permission names and grant results
        // are not inspected, and any other code leaves the marker as it is.
        if (reqCode == 201 && pendingPermissionRequest != null) {
            pendingPermissionRequest = null;
        }
    }


    /*===========================================================================
     * SNACKBAR
     *  ===========================================================================*/
    public final void showSnackbar(View view, String message) {
        showSnackbarInternal(view, message, null, null, 0);
    }

    public final void showSnackbarWithPadding(View view, String message, int paddingPx) {
        showSnackbarInternal(view, message, null, null, paddingPx);
    }

    public final void showSnackbarAction(View view, String message, String actionTitle, View.OnClickListener listener) {
        showSnackbarInternal(view, message, actionTitle, listener, 0);
    }

    /**
     * Returns without showing anything when the activity is destroyed, the fragment is detached or
     * there is no anchor view, so a call that arrives after teardown is harmless.
     */
    private void showSnackbarInternal(View view, String message, String actionTitle, View.OnClickListener listener, int paddingPx) {
        if (AppUtils.Companion.isActivityDestroyed(getActivity()) || !isAdded() || view == null) return;
        Snackbar snackbar = Snackbar.make(view, message, (actionTitle != null) ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
        // Replaces the length chosen above, so every snackbar stays for 5000 ms, with or without
        // an action.
        snackbar.setDuration(5 * 1000);
        if (actionTitle != null)
            snackbar.setAction(actionTitle, listener);
        // add padding
        if (paddingPx != 0) {
            View sbView = snackbar.getView();
            snackbar.getView().setPadding(
                    sbView.getLeft(), sbView.getTop(), sbView.getRight(), sbView.getBottom() + paddingPx
            );
        }
        // set font
        try {
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
        }
        catch (NullPointerException npe) {
            // ignore
        }
        snackbar.show();
    }


    /*===========================================================================
     * VARIOUS
     *  ===========================================================================*/
    /**
     * Ensures we always have arguments
     */
    protected final Bundle ensureArguments(Bundle savedInstanceState) {
        // Saved state wins over the creation arguments. With a saved bundle, that bundle is
        // returned even if arguments exist. With none, the arguments are returned, and if those
        // are null too, a new empty Bundle, so the result is never null.
        if (savedInstanceState == null) return (getArguments() == null) ? new Bundle() : getArguments();
        return savedInstanceState;
    }


    /*===========================================================================
     * LIFECYCLE
     *  ===========================================================================*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.verbose("ON_ATTACH");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose("ON_CREATE");
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        Logger.verbose("ON_CREATE_VIEW");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.verbose("ON_VIEW_CREATED");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.verbose("ON_ACTIVITY_CREATED");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.verbose("ON_VIEW_STATE_RESTORED");
    }


    @Override
    public void onStart() {
        super.onStart();
        Logger.verbose("ON_START");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Closes any keyboard left open each time this fragment comes to the front.
        AppUtils.Companion.hideKeyboard(getActivity());
        Logger.verbose("ON_RESUME");
    }


    @Override
    public void onPause() {
        // The keyboard is hidden again on leaving, ahead of the superclass pause work.
        AppUtils.Companion.hideKeyboard(getActivity());
        Logger.verbose("ON_PAUSE");
        super.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // From here on the log call comes before the super call, so each teardown entry is written
        // before the framework work of that step.
        Logger.verbose("ON_SAVE_INSTANCE_STATE");
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStop() {
        Logger.verbose("ON_STOP");
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        Logger.verbose("ON_DESTROY_VIEW");
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        Logger.verbose("ON_DESTROY");
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        Logger.verbose("ON_DETACH");
        super.onDetach();
    }

}
