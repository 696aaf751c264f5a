/*
 * Turns incoming data messages into system notifications that open the home screen.
 * onMessageReceived injects settings and drops the message when pushes are off or the data map is
 * empty. It then switches on the message type: custom pushes take title, text, image and an
 * optional action from the data, and price drops parse a product JSON. Both build a HomeActivity
 * intent and call showNotification, which sets up the channel and builder and loads the image with
 * Volley. The notification is posted from the image callback, with the launcher icon as a fallback
 * when the load fails.
 */
package io.dordabex.android.utils.cloud;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class AliFirebaseMessagingService extends FirebaseMessagingService {

    @Inject public SharedSystem pushSettings;
    private static Logger logger = Logger.Companion.create(AliFirebaseMessagingService.class.getSimpleName());

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        ((App) getApplication()).appComponent.inject(this);
        AnalyticsUtils.Companion.logEvent(getApplicationContext(), "push_server_received_event", null);

        Logger.verbose("onMessageReceived: " + remoteMessage.toString());

        // When pushes are turned off, the message is only logged as an error and no notification
        // is built.
        if (!pushSettings.isNotificationOn()) {
            logError("push disabled");
            return;
        }

        if (remoteMessage.getData().size() <= 0) {
            logError("remoteMessage.getData().size() == 0");
            return;
        }

        String type = remoteMessage.getData().get("type");
        // A message without a "type" key is switched on as an empty string, so it reaches the
        // default branch and is logged.
        switch (type == null ? "" : type) {
            case "custom-push": {
                AnalyticsUtils.Companion.logEvent(getApplicationContext(), "push_parse_event", null);
                Map<String, String> bodyMap = remoteMessage.getData();

                int id = generateNotificationId();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("type", "custom-push");

                // The action extra is added only for a non-empty value, so HomeActivity sees no
                // action key at all rather than an empty one.
                if (bodyMap.containsKey("action") && !TextUtils.isEmpty(bodyMap.get("action"))) {
                    intent.putExtra("action", bodyMap.get("action"));
                }

                showNotification(intent, bodyMap.get("title"), bodyMap.get("text"), id, bodyMap.get("imageUrl"));
                break;
            }

            case "price-dropped": {
                AnalyticsUtils.Companion.logEvent(getApplicationContext(), "push_parse_event", null);
                String str = remoteMessage.getData().get("product");

                try {
                    // The product string goes through JSONObject first, so a value that is not a
                    // JSON object throws and lands in the catch below instead of reaching Gson.
                    JSONObject obj = new JSONObject(str);
                    ItemFavoriteRealm product = new Gson().fromJson(obj.toString(), ItemFavoriteRealm.class);
                    // A null product or a product without an id ends the handler with no
                    // notification and no error log.
                    if (product == null) {
                        return;
                    }

                    String productId = product.getId();

                    if (productId == null) {
                        return;
                    }

                    int id = generateNotificationId();
                    Intent intent = new Intent(this, HomeActivity.class);
                    // These extras let HomeActivity find the item; warehouse carries only the
                    // warehouse id.
                    intent.putExtra("push_id", productId);
                    intent.putExtra("type", "price-dropped");
                    intent.putExtra("siteName", product.getSiteName());
                    intent.putExtra("siteRegion", product.getSiteRegion());
                    intent.putExtra("warehouse", product.getWarehouseId());
                    // Body text example: a min price of 10.5, a sign of "$" and price dynamics of
                    // -3 give "10.5$ ", followed by fav_price_dropped formatted with 3 and a final
                    // "$". Math.abs makes a negative change show as positive.
                    showNotification(intent, product.getName(getApplicationContext()), String.format("%s%s %s%s", product.getMinPrice(), product.getCurrencySign(), getString(R.string.fav_price_dropped, Math.abs(product.getPriceDynamics())), product.getCurrencySign()), id, product.getImageUrl());
                } catch (Exception e) {
                    logError("remoteMessage.getData().get(\"product\") == " + str);
                    e.printStackTrace();
                }
                break;
            }

            default:
                logError("remoteMessage.getData().get(\"type\") == " + remoteMessage.getData().get("type"));
                break;
        }
    }

    private void showNotification(Intent intent, String title, String body, int notificationId, String imageUrl) {

        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only on Android O and later. Creating a channel with an id that already
        // exists does not make a duplicate, so this can run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "Dordabex notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), "Dordabex notifications", importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The builder uses the same channel id as the channel created above, which the
        // notification needs in order to appear on O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.dordabex_status_bar_icon);
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        notificationBuilder.setContentTitle(title).setContentText(body).setAutoCancel(true).setSound(defaultSoundUri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 1 is NotificationCompat.PRIORITY_HIGH, which controls how prominent the notification
            // is on versions without channels.
            notificationBuilder.setPriority(1);
        }

        // The task stack places HomeActivity's declared parents under the intent, so Back from the
        // opened screen follows the app's hierarchy.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(intent);

        // The request code is a fresh time-based id. With FLAG_UPDATE_CURRENT, a pending intent
        // with the same code gets its extras replaced by this intent's extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(generateNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(resultPendingIntent);

        // The notification is shown once the image request has finished, with or without the image
        ImageRequest request = new ImageRequest(imageUrl, bitmap -> onImageLoaded(notificationBuilder, notificationManager, notificationId, bitmap), 0, 0, ImageView.ScaleType.FIT_END, Bitmap.Config.ARGB_8888, error -> onImageLoadFailed(notificationBuilder, notificationManager, notificationId, error));
        ((App) getApplication()).getRequestQueue().add(request);
        // This event is logged as soon as the image request is queued, before the notification
        // itself is posted.
        AnalyticsUtils.Companion.logEvent(getApplicationContext(), "pushes_received_event", null);
    }

    /**
     * Runs when the download succeeds and posts the notification with the downloaded bitmap as its
     * large icon.
     */
    private static void onImageLoaded(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, int notificationId, Bitmap response) {
        Logger.verbose("imageLoaded");
        notificationBuilder.setLargeIcon(response);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    private void onImageLoadFailed(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, int notificationId, VolleyError error) {
        Logger.verbose("imageLoad failed");

        // The launcher icon stands in for the failed image, so the notification still appears.
        Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(icon);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Formats the current time as day, hour, minute and second, then parses the result. For the
     * 31st at 23:59:59 this gives 31235959, which fits in an int. Calls within the same second
     * return the same number.
     */
    private static int generateNotificationId() {
        SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmss", Locale.US);
        String currentDateandTime = sdf.format(new Date());
        return Integer.parseInt(currentDateandTime);
    }

    private static void logError(String message) {
        Logger.warning(message);
        // Crashlytics is used only when Fabric has been initialized; otherwise only the local
        // warning is written. Each reported call also records a generic non-fatal exception
        // alongside the log line.
        if (Fabric.isInitialized()) {
            Crashlytics.log(Log.ERROR, "push", message);
            Crashlytics.logException(new Exception("pushData"));
        }
    }

}
