// Stand-in for Firebase Analytics, which is not served here: keeps the user properties and the current screen in
// memory and writes each event to the log; nothing is sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private final FirebaseApp app;
    private final Map<String, String> userProperties = new LinkedHashMap<>();
    private String currentScreen;

    private FirebaseAnalytics(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseApp app = FirebaseApp.initializeApp(context);
        if (instance == null || instance.app != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized void logEvent(String name, Bundle params) {
        Log.v(TAG, "event " + name + " " + params + " screen " + currentScreen + " user " + userProperties);
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        // The activity and screenClassOverride are ignored and no main-thread check is made,
        // whereas Firebase ignores calls off the main thread.
        currentScreen = screenName;
    }
}
