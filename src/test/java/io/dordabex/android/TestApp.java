package io.dordabex.android;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;

/**
 * Robolectric's host uses this in place of App (its "Test" + application class rule). A device creates the manifest's
 * content providers (WorkManager's and Facebook's initialisers) before Application.onCreate; Robolectric creates none,
 * so this does it, then runs App as it is.
 */
public class TestApp extends App {
    /** The app's singletons kept for a process's life; one Robolectric process runs many tests, each a new start. */
    private static final String[][] PROCESS_SINGLETONS = {
            {"io.dordabex.android.network.ProductRepository", "instance"},
            {"io.dordabex.android.network.FavoriteSyncManager", "instance"},
            {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
            {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"}};

    @Override
    public void onCreate() {
        try {
            // Cleared before every start, since the Robolectric process outlives each test and a
            // kept instance would carry the last test's state.
            for (String[] singleton : PROCESS_SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                // Setting with a null target works only because these fields are static.
                field.set(null, null);
            }
            // Created and attached before super.onCreate, the order a device uses; attachInfo also
            // runs the provider's onCreate.
            for (ProviderInfo info : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            // Any failure here fails the start instead of leaving App half set up.
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
