// Stand-in for Firebase Remote Config, which is not served here: values come from the defaults the app sets from a
// res/xml <defaultsMap> of <entry><key/><value/></entry>; there is no server, so a fetch brings the values that the run
// sets as system properties dordabex.remoteconfig.KEY, and activateFetched puts them over the defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final String DEFAULT_NAMESPACE = "configns:firebase";
    private static final String FETCHED_PROPERTY_PREFIX = "dordabex.remoteconfig.";
    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app;
    private final Map<String, Map<String, String>> defaults = new HashMap<>();
    private final Map<String, Map<String, String>> activated = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        FirebaseRemoteConfigSettings settings = configSettings;
        // Only the settings are given, whereas Firebase's info also holds the last fetch time and
        // fetch status.
        return () -> settings;
    }

    public void setDefaults(int resourceId) {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value != null ? value : DEFAULT_VALUE_FOR_STRING);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Defaults not read from resource " + resourceId, e);
        } finally {
            parser.close();
        }
        synchronized (this) {
            defaults.put(DEFAULT_NAMESPACE, values);
        }
    }

    /** Fetches the system properties dordabex.remoteconfig.KEY as the values of the default namespace. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored and the task is already complete, whereas Firebase
        // throttles fetches and completes the task after a network request.
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(FETCHED_PROPERTY_PREFIX)) {
                values.put(name.substring(FETCHED_PROPERTY_PREFIX.length()), System.getProperty(name));
            }
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    /** The last fetched values replace the activated ones; false when nothing was fetched since. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        activated.put(DEFAULT_NAMESPACE, fetched);
        fetched = null;
        return true;
    }

    public synchronized String getString(String key, String namespace) {
        Map<String, String> values = activated.get(namespace);
        String value = values != null ? values.get(key) : null;
        if (value == null) {
            values = defaults.get(namespace);
            value = values != null ? values.get(key) : null;
        }
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
