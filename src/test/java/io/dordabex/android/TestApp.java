package io.dordabex.android;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * Robolectric's host uses this in place of App (its "Test" + application class rule). A device creates the manifest's
 * content providers (WorkManager's and Facebook's initialisers) before Application.onCreate; Robolectric creates none,
 * so this does it, then runs App as it is.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            for (ProviderInfo info : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
