/*
 * Feeds RemoteMessages straight into AliFirebaseMessagingService.onMessageReceived and reads back
 * what the shadow NotificationManager holds. Notifications are turned on before each test. The
 * first three tests wait until a notification appears, then check its channel, title, text and the
 * intent its tap opens. The last test sends malformed, unknown and untyped messages, and one while
 * notifications are off, and idles the main looper before asserting nothing was posted.
 */
package io.dordabex.android.utils.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages as Firebase hands them to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class AliFirebaseMessagingServiceTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    /**
     * Set in setUp before each test; shown() uses it to reach the notification service.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Notifications are turned on because the service shows nothing while they are off, as the
        // last test shows.
        new SharedSystem(app).setNotificationOn(app, true);
    }

    /**
     * Arguments come in key, value pairs; a repeated key keeps its later value, and no arguments
     * give an empty data map.
     */
    private static RemoteMessage message(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage.Builder("sender@gcm.googleapis.com").setData(data).build();
    }

    private static void receive(RemoteMessage message) {
        // A fresh service is created for every message, so the service object carries no state
        // between calls.
        Robolectric.buildService(AliFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent tapIntent(Notification notification) {
        // Takes the intents the tap PendingIntent was built with; the last one is the activity the
        // tap opens.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void aCustomPushShowsItsTitleAndTextAndItsTapOpensTheAction() {
        receive(message("type", "custom-push", "title", "Sale", "text", "Lamps half price",
                "imageUrl", backend.server.url() + "images/sale.png", "action", "dordabex://showcase"));
        // The notification can appear after onMessageReceived returns, so the test polls for it.
        TestSupport.await(() -> !shown().isEmpty());

        Notification notification = shown().get(0);
        assertEquals("price_notifications", notification.getChannelId());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lamps half price", notification.extras.getString(Notification.EXTRA_TEXT));
        // The stand-in has no such image: the launcher icon stands in for it.
        assertNotNull(notification.getLargeIcon());
        Intent tap = tapIntent(notification);
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("custom-push", tap.getStringExtra("type"));
        assertEquals("dordabex://showcase", tap.getStringExtra("action"));
    }

    @Test
    public void aPriceDropShowsTheNewPriceAndItsTapOpensTheProduct() {
        // The warehouse inside the product JSON is itself a JSON string, so reaching the id CN
        // takes a second parse.
        receive(message("type", "price-dropped", "product", "{\"productId\":\"1005003\",\"siteName\":\"aliexpress\","
                + "\"siteRegion\":\"RU\",\"warehouse\":\"{\\\"id\\\":\\\"CN\\\"}\",\"name\":\"Desk lamp\",\"minPrice\":\"9.50\","
                + "\"currencySign\":\"€\",\"priceDynamics\":-1.25,\"imageUrl\":\"" + backend.server.url() + "images/lamp.png\"}"));
        TestSupport.await(() -> !shown().isEmpty());

        Notification notification = shown().get(0);
        assertEquals("price_notifications", notification.getChannelId());
        assertEquals("Desk lamp", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text is minPrice followed by the sign, then the size of the drop followed by the
        // sign: 9.50, -1.25 and € give this line.
        assertEquals("9.50€ dropped by 1.25€", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = tapIntent(notification);
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("price-dropped", tap.getStringExtra("type"));
        assertEquals("1005003", tap.getStringExtra("push_id"));
        assertEquals("aliexpress", tap.getStringExtra("siteName"));
        assertEquals("CN", tap.getStringExtra("warehouse"));
        assertEquals("RU", tap.getStringExtra("siteRegion"));
    }

    @Test
    public void aPriceDropWithoutNameOrSignIsTitledByItsIdInDollars() {
        // With no name the title falls back to the product id and the sign to the dollar sign. The
        // drop 2 prints as 2.0, so it is handled as a floating-point number. With no warehouse,
        // the tap intent carries none.
        receive(message("type", "price-dropped", "product", "{\"productId\":\"77\",\"minPrice\":\"5\",\"priceDynamics\":2}"));
        TestSupport.await(() -> !shown().isEmpty());

        assertEquals("Product 77", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("5$ dropped by 2.0$", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertNull(tapIntent(shown().get(0)).getStringExtra("warehouse"));
    }

    @Test
    public void messagesWithoutAKnownTypeOrAProductOrWithPushOffShowNothing() {
        // Each message here lacks one thing: a known type, a product, a parseable product, a
        // productId, or any data at all.
        receive(message("type", "news", "title", "Hello"));
        receive(message("type", "price-dropped"));
        receive(message("type", "price-dropped", "product", "not json"));
        receive(message("type", "price-dropped", "product", "{\"name\":\"no id\"}"));
        receive(message());
        // With notifications off, even a complete custom push is dropped.
        new SharedSystem(app).setNotificationOn(app, false);
        receive(message("type", "custom-push", "title", "Sale", "text", "Off"));
        // Idling the main looper runs any posted work first, so an empty list means nothing was
        // shown, not that it has not yet been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown().isEmpty());

        // A message without a type is ignored too.
        new SharedSystem(app).setNotificationOn(app, true);
        receive(message("title", "Sale"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown().isEmpty());
    }
}
