/*
 * Sends the install-referrer broadcast under Robolectric and reads the stored source key back
 * through SharedSystem; one test follows that key to the backend, where sign-in records it as the
 * new user's source.
 */
package io.dordabex.android.utils.referring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.dordabex.android.TestSupport;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's install broadcast: its referrer's utm_source is kept and sent with the app's requests. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Sends the broadcast as the store does; the manifest's receiver gets it. */
    private String install(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        if (referrer != null) intent.putExtra("referrer", referrer);
        app.sendBroadcast(intent);
        // Robolectric queues the broadcast on the main looper, and idling the looper delivers it
        // before the stored key is read.
        shadowOf(Looper.getMainLooper()).idle();
        return new SharedSystem(app).getSourceKey();
    }

    @Test
    public void theReferrersSourceIsSentAsTheSourceHeader() {
        // The referrer arrives percent-encoded, so expecting "newsletter" means it is decoded
        // before its pairs are split.
        install("utm_source%3Dnewsletter%26utm_medium%3Demail");
        TestSupport.signIn("referred@example.com", "secret1");
        // sources() has one entry per user, so this also expects sign-in to create exactly one
        // user.
        assertEquals(List.of("newsletter"), new ArrayList<>(backend.server.sources().values()));
    }

    @Test
    public void onlyTheUtmSourceOfAnInstallReferrerIsKept() {
        assertNull(install("utm_medium=cpc&utm_campaign=spring"));
        assertNull(install(null));
        assertEquals("plain", install("utm_source=plain"));
        // A pair before utm_source and a trailing '&' still yield the source.
        assertEquals("second", install("utm_medium=cpc&utm_source=second&"));
        // A bare utm_source with no value leaves the key stored by the previous call, so these
        // calls depend on their order.
        assertEquals("second", install("utm_source"));
    }
}
