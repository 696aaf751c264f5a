/*
 * Hosts a stack of child fragments in one container and keeps the host activity's chrome in step
 * with whichever child is on top. showFragment replaces the container's content through the child
 * fragment manager. The back stack listener, onResume and onHiddenChanged all lead to
 * updateActivityInfo, which reads the current child and pushes toolbar options, title visibility,
 * push state and clipboard and FAB visibility to the activity. The static hasVisibleBackStack lets
 * an activity pop the innermost visible stack on back.
 */
package io.dordabex.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.Dismissable;
import io.dordabex.android.common.fragment.PushToggleListener;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.ui.main.views.FavoritesFragment;
import io.dordabex.android.ui.main.views.HistoryFragment;
import io.dordabex.android.ui.main.views.ProductView;
import io.dordabex.android.ui.main.views.search.SearchToolbar;

import java.util.Arrays;

public class BackStackFragment extends BaseFragment {

    public BackStackFragment() {
    }

    private Fragment initialFragment;

    private ToolbarHost callbacks;
    private PushToggleListener activityCallbacks;

    /**
     * Children are matched by class simple name, so only classes named exactly FavoritesFragment
     * or HistoryFragment count; a subclass with another name does not match.
     */
    private String toolbarlessFragments[] = new String[]{FavoritesFragment.class.getSimpleName(), HistoryFragment.class.getSimpleName()};

    /**
     * The first child is kept in a field, not in the arguments bundle, so an instance recreated by
     * the system has it null and onCreate commits no first child.
     */
    public static BackStackFragment newInstance(Fragment initialFragment) {
        BackStackFragment fragment = new BackStackFragment();
        fragment.initialFragment = initialFragment;

        return fragment;
    }

    /**
     * Despite returning a flag, this pops a stack. It searches depth first, so the innermost
     * visible BackStackFragment that has the user-visible hint and a non-empty child stack is
     * dismissed, and true means something was closed. Example: tab A with two entries holds a
     * visible nested B with none; B's children yield false and B's count is 0, then A's count of 2
     * triggers dismissSafely on A's manager and true is returned.
     */
    public static boolean hasVisibleBackStack(FragmentManager fragmentManager) {
        if (fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment instanceof BackStackFragment) {
                    BackStackFragment backStackFragment = (BackStackFragment) fragment;
                    FragmentManager childFragmentManager = backStackFragment.getChildFragmentManager();
                    boolean closed = hasVisibleBackStack(childFragmentManager);
                    if (!closed) {
                        if (backStackFragment.getUserVisibleHint()
                                && childFragmentManager.getBackStackEntryCount() > 0) {
                            AppUtils.Companion.dismissSafely(childFragmentManager);
                            closed = true;
                        }
                    }

                    if (closed) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ToolbarHost) {
            callbacks = (ToolbarHost) context;
        }

        if (context instanceof PushToggleListener) {
            activityCallbacks = (PushToggleListener) context;
        }
    }

    @Override
    public void onDetach() {
        callbacks = null;
        activityCallbacks = null;

        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removing before adding keeps a single registration if onCreate runs again on this
        // instance, so each stack change calls updateActivityInfo once.
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);

        // The initial child goes in without a back stack entry, so popping can never leave the
        // container empty.
        if (initialFragment != null) {
            showFragment(initialFragment, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_back_stack, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("updateActivityInfo onResume ");
        updateActivityInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab shown again gets no onResume, so its child's toolbar options are applied here.
        if (!hidden) {
            updateActivityInfo();
        }
    }

    /**
     * Returns whatever sits in the container, or null before the first commit has executed.
     */
    public final Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.fragment_back_stack);
    }

    /**
     * commit is asynchronous, so getCurrentFragment may still return the previous child right
     * after this call. Only addToBackStack=true produces a back stack change, so only then does
     * the listener refresh the activity. Entries are unnamed.
     */
    public final void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_back_stack, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    private void updateActivityInfo() {
        Fragment parentFragment = getCurrentFragment();
        // Runs from onResume, when the tab is shown again and on every child stack change; skips
        // until the child fragment is attached.
        if (parentFragment == null || !parentFragment.isAdded()) {
            return;
        }

        // Clipboard and FAB are shown only when the top child is one of toolbarlessFragments, and
        // hidden for every other child.
        if (getActivity() instanceof ProductView) {
            ((ProductView) getActivity()).setClipboardVisible((Arrays.asList(toolbarlessFragments).contains(parentFragment.getClass().getSimpleName())));
            ((ProductView) getActivity()).setFabVisible((Arrays.asList(toolbarlessFragments).contains(parentFragment.getClass().getSimpleName())));
        }

        // callbacks is used without a null check, so the host activity must implement ToolbarHost;
        // likewise activityCallbacks needs PushToggleListener whenever the child is Dismissable.
        if (parentFragment instanceof ToolbarOptions) {
            Logger.info("updateActivityInfo " + parentFragment.getClass().getSimpleName());
            callbacks.setOptions((ToolbarOptions) parentFragment);
        }

        if (parentFragment instanceof Dismissable) {
            Logger.info("updateActivityInfo " + parentFragment.getClass().getSimpleName());
            activityCallbacks.onPushToggled(((Dismissable) parentFragment).isEnabled());
        }

        // The title shows only for a SearchToolbar child and is hidden otherwise.
        callbacks.setTitleVisible(parentFragment instanceof SearchToolbar);
    }

    private FragmentManager.OnBackStackChangedListener backStackListener = () -> onChildBackStackChanged();

    private void onChildBackStackChanged() {
        // The count is only logged; the refresh does not depend on it.
        int backEntryCount = getChildFragmentManager().getBackStackEntryCount();

        Logger.info("updateActivityInfo childBackStackChangedListener " + backEntryCount);

        updateActivityInfo();
    }
}
