/*
 * Logs every activity lifecycle callback and keeps a static set of the simple class names of
 * activities that have been created and not yet destroyed; containsActivity queries that set. Each
 * callback first calls Logger.Companion.create with the activity's simple class name and then logs
 * a fixed event tag. Resume and pause also hide the soft keyboard. The set changes only in
 * onActivityCreated and onActivityDestroyed, so it reflects only lifecycle events delivered to an
 * instance of this class.
 */
package io.dordabex.android.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * Class that responds to application's activity lifecycle update.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The set is keyed by simple class name, so two live instances of one activity class share a
     * single entry, and the first destroy removes it. Because the set is static, every tracker
     * instance shares it.
     */
    private static Set<String> createdActivityNames = new HashSet<>();

    /**
     * Matches exact simple class names, such as "MainActivity", not fully qualified ones.
     */
    public static boolean containsActivity(String s) {
        return createdActivityNames.contains(s);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.Companion.create(activity.getClass().getSimpleName());
        Logger.verbose("ON_CREATE");
        createdActivityNames.add(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.Companion.create(activity.getClass().getSimpleName());
        Logger.verbose("ON_START");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The keyboard is hidden on both resume and pause, and before the log call.
        AppUtils.Companion.hideKeyboard(activity);
        Logger.Companion.create(activity.getClass().getSimpleName());
        Logger.verbose("ON_RESUME");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppUtils.Companion.hideKeyboard(activity);
        Logger.Companion.create(activity.getClass().getSimpleName());
        Logger.verbose("ON_PAUSE");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.Companion.create(activity.getClass().getSimpleName());
        Logger.verbose("ON_STOP");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.Companion.create(activity.getClass().getSimpleName());
        Logger.verbose("ON_SAVE_INSTANCE_STATE");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.Companion.create(activity.getClass().getSimpleName());
        Logger.verbose("ON_DESTROY");
        createdActivityNames.remove(activity.getClass().getSimpleName());
    }
}
