// Stand-in for Firebase Instance ID, which is not served here: a push token made once and kept in the app's
// preferences until deleteInstanceId; a new token is handed to the app's INSTANCE_ID_EVENT service.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final String PREFERENCES = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;
    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return app.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getToken() {
        String token;
        synchronized (this) {
            token = preferences().getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            // The token is made at once from a random UUID, whereas Firebase may return null here
            // and fetch the token asynchronously.
            token = UUID.randomUUID().toString();
            preferences().edit().putString(KEY_TOKEN, token).commit();
        }
        Context context = app.getApplicationContext();
        Intent refresh = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT).setPackage(context.getPackageName());
        if (context.getPackageManager().resolveService(refresh, 0) != null) {
            context.startService(refresh);
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        preferences().edit().remove(KEY_TOKEN).commit();
    }
}
