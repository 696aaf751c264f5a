// Stand-in for Crashlytics, which is not served here: keeps the keys, log lines and caught exceptions in memory (and
// writes them to the log); nothing is sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics extends Kit {
    private static final String TAG = "CrashlyticsCore";
    /**
     * Nothing here is capped, whereas Crashlytics keeps at most 64 keys, a 64 KB log and the last
     * eight non-fatal exceptions of a session.
     */
    private final Map<String, String> keys = new LinkedHashMap<>();
    private final List<String> logLines = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    public static Crashlytics getInstance() {
        Crashlytics crashlytics = Fabric.getKit(Crashlytics.class);
        if (crashlytics == null) {
            Log.w(TAG, "Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics methods");
        }
        return crashlytics;
    }

    public static void setBool(String key, boolean value) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics != null) {
            synchronized (crashlytics) {
                crashlytics.keys.put(key, Boolean.toString(value));
            }
        }
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
        Crashlytics crashlytics = getInstance();
        if (crashlytics != null) {
            synchronized (crashlytics) {
                crashlytics.logLines.add(tag + " " + msg);
            }
        }
    }

    public static void logException(Throwable throwable) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics != null) {
            Log.w(TAG, "Non-fatal exception recorded", throwable);
            synchronized (crashlytics) {
                crashlytics.exceptions.add(throwable);
            }
        }
    }
}
