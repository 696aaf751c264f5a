/*
 * Signs in against the test server, lets Firebase produce a token, and runs the refresh service
 * from the intent Firebase started. The test waits for the notification flag in SharedSystem to
 * turn on. It then reads the user settings back from the server with the stored bearer token, to
 * confirm the server holds the token Firebase gave.
 */
package io.dordabex.android.utils.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.dordabex.android.TestSupport;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new push token reaches the app's instance-id service, which sends it to the server. */
@RunWith(RobolectricTestRunner.class)
public class AliFirebaseInstanceIDServiceTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Reads the server's copy of the user settings directly over HTTP, using the app's stored
     * bearer token, so the check does not go through the app's own networking; try-with-resources
     * closes the reader.
     */
    private JsonObject serverSettings(String bearer) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.server.url() + "user/settings").openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + bearer);
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    @Test
    public void aNewTokenIsSentToTheServerAndItsAnswerStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn("ann@mail.example", "secret1");
        SharedSystem prefs = new SharedSystem(app);
        // The flag is off right after sign-in, so its turning on later can only come from the
        // service's work.
        assertFalse(prefs.isNotificationOn());
        // FirebaseApp must be initialized before FirebaseInstanceId.getInstance can be used.
        FirebaseApp.initializeApp(app);

        String token = FirebaseInstanceId.getInstance().getToken();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The last started service is taken because getToken leads to an instance-id event being
        // started; the action check below confirms it.
        Intent refresh = started.get(started.size() - 1);
        assertEquals("com.google.firebase.INSTANCE_ID_EVENT", refresh.getAction());
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        Robolectric.buildService(AliFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        TestSupport.await(prefs::isNotificationOn);

        assertEquals(token, serverSettings(prefs.getBearerToken()).get("firebaseToken").getAsString());
        assertTrue(prefs.isNotificationOn());
    }
}
