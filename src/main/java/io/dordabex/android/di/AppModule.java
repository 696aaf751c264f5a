package io.dordabex.android.di;

import android.content.Context;

/**
 * Holds the application context for ContextFactory; DaggerAppComponent expects it to be the App
 * instance.
 */
public class AppModule {

    /**
     * Instance of context that is used by application
     */
    final Context context;

    /**
     * ServiceModule later casts this context to App, so pass the application object, not an
     * Activity.
     */
    public AppModule(Context context) {
        this.context = context;
    }
}
