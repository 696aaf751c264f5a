/*
 * Base for the app's activities: applies the stored language to the context on create and on
 * configuration change, queues a one-time migration job on the first create, and wraps support
 * fragment transactions for replacing, removing and finding fragments by tag or type. Subclasses
 * must assign preferences before calling super.onCreate, because onCreate reads it first.
 */
package io.dordabex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.services.MigrationServiceJob;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.dordabex.android.utils.LocaleContextWrapper;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    public SharedSystem preferences;

    /**
     * Called from the logger field initializer during construction, so an override must not rely
     * on subclass fields, which are not yet set at that point.
     */
    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    public final Logger logger = Logger.Companion.create(getLogTag());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LocaleContextWrapper.Companion.wrapContext(this, new Locale(preferences.getLanguage()));
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = preferences.getPrefs();
        // The flag defaults to true, so the first create enqueues the job and stores false, and
        // later creates skip it. If getPrefs returns null the check passes every time and a null
        // editor goes to applyEditor.
        if (sharedPreferences != null ? sharedPreferences.getBoolean("migration", true) : true) {
            SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
            if (editor != null)
                editor.putBoolean("migration", false);
            preferences.applyEditor(editor);
            MigrationServiceJob.enqueue(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleContextWrapper.Companion.wrapContext(this, new Locale(preferences.getLanguage()));
    }

    public final void replaceFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        replaceFragmentWithAnimation(fragment, addToBackStack, containerId, null);
    }

    /**
     * The right-pane fragment is tagged by its simple name and never goes on the back stack, so
     * each call replaces the previous one.
     */
    public final void addToRightContainer(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.right_container, fragment, tag)
                .commit();
    }

    /**
     * Fragments added with addToBackStack are tagged and named by their class simple name; others
     * get a null tag, so findFragmentByTag, removeFragmentByTag and isFragmentVisible cannot find
     * them.
     */
    public final void replaceFragmentWithAnimation(Fragment fragment, boolean addToBackStack, int containerId, Boolean leftToRight) {
        String backStackName = addToBackStack ? fragment.getClass().getSimpleName() : null;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // null means no custom animation; false slides one way and true the mirror way, with the
        // pop pair reversed. They apply only to operations added after them, so they come first.
        if (leftToRight != null) {
            if (!leftToRight) {
                transaction.setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit, R.anim.slide_right_enter, R.anim.slide_right_exit);
            } else {
                transaction.setCustomAnimations(R.anim.slide_right_enter, R.anim.slide_right_exit, R.anim.slide_left_enter, R.anim.slide_left_exit);
            }
        }
        transaction.replace(containerId, fragment, backStackName);
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }

        transaction.commit();
    }

    /**
     * Removes only the fragment found under that exact tag; nothing happens if there is none.
     */
    public final void removeFragmentByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && TextUtils.equals(fragment.getTag(), tag)) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public final void removeFragment(Fragment fragment) {
        if (fragment != null){
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Searches two levels: each top-level fragment is checked before its own children, in manager
     * order, and the first ProductFragment found wins; deeper nesting is not searched.
     */
    public final ProductFragment findViewsFragment() {
        for (int fragmentIndex = 0; fragmentIndex < getSupportFragmentManager().getFragments().size(); fragmentIndex++) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(fragmentIndex);
            if (fragment instanceof ProductFragment) {
                return (ProductFragment) fragment;
            }
            for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
                if (f instanceof ProductFragment) {
                    return (ProductFragment) f;
                }
            }
        }
        return null;
    }

    /**
     * The fragment under the tag must be a BaseFragment, or the cast throws; an absent tag gives
     * false.
     */
    public final boolean isFragmentVisible(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((BaseFragment) getSupportFragmentManager().findFragmentByTag(tag)).isVisible();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.verbose("ON_NEW_INTENT");
    }
}
