/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes for the app. Dagger fills
 * the injected fields in onCreate, before any callback runs. A new token is saved to persistent
 * storage and passed on to Yandex Metrica. A message whose data carries a "type" key is logged to
 * both analytics streams, gated on login and app visibility, and then shown as a notification that
 * opens MainActivity. Any other message is handed to Metrica's own push handling.
 */
package com.fs.boilerplate.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fs.boilerplate.App;
import com.fs.boilerplate.R;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.Storage;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.utils.LifecycleHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yandex.metrica.push.firebase.MetricaMessagingService;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

/**
 * Push on data payload.
 */
public class FCMReceiver extends FirebaseMessagingService {
    @Inject
    Context context;
    @PersistStorage
    @Inject
    Storage persistStorage;
    @Inject
    StatRepository statRepository;
    @Inject
    AuthRepository authRepository;

    @Override
    public void onCreate() {
        // Injection has to come first, because onNewToken and onMessageReceived read
        // persistStorage, statRepository and authRepository.
        App.getAppComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // The token is saved under KEY_FCM_TOKEN before Metrica is told, so storage holds the
        // latest token even if Metrica's processing fails.
        persistStorage.put(Storage.KEY_FCM_TOKEN, token);

        MetricaMessagingService metrica = new MetricaMessagingService();
        metrica.processToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)  {
        super.onMessageReceived(remoteMessage);

        // The presence of the "type" key alone decides the route, whatever its value; for example
        // {"type":"promo"} is handled here and {} goes to Metrica.
        if (isFsPush(remoteMessage.getData())) {
            processFsPush(remoteMessage);
        } else {
            MetricaMessagingService metrica = new MetricaMessagingService();
            metrica.processPush(this, remoteMessage);
        }
    }

    /** Push sent by FS. */
    private boolean isFsPush(Map<String, String> dataMap) {
        // A null map counts as not ours, so the caller needs no null check.
        return (dataMap != null) && dataMap.containsKey("type");
    }

    private void processFsPush(RemoteMessage remoteMessage) {
        NotificationData data = new NotificationData();
        data.type = remoteMessage.getData().get("type");
        data.title = remoteMessage.getData().get("title");
        data.text = remoteMessage.getData().get("text");
        // Only a present url gets the leading slash, so "news/5" becomes "/news/5". Without the
        // key, url stays null and reaches MainActivity as a null extra.
        if (remoteMessage.getData().containsKey("url")) {
            data.url =  "/" + remoteMessage.getData().get("url");
        }

        // The Receive events are logged before the gate below, so every push of ours is counted,
        // including ones that never get shown.
        statRepository.metricaEvent("push", String.format("{ \"Receive\": {\"Type\": \"%s\"} }", data.type));
        statRepository.amplitudeEvent("push", String.format("{ \"Receive\": {\"Type\": \"%s\"} }", data.type));


        // The gate comes before the image download, so ignored pushes cause no network fetch.
        if (!isAllowedToPresentNotification(remoteMessage)) {
            return;
        }

        // Any failure here leaves data.image null and the notification is still sent, only without
        // a large icon. A stream that cannot be decoded also gives a null bitmap.
        try {
            if (remoteMessage.getData().containsKey("image")) {
                URL imageURL = new URL(remoteMessage.getData().get("image"));
                try (InputStream imageStream = imageURL.openConnection().getInputStream()) {
                    data.image = BitmapFactory.decodeStream(imageStream);
                }
            }
        } catch (Throwable throwable) {}

        sendNotification(data);
    }

    private boolean isAllowedToPresentNotification(RemoteMessage remoteMessage) {
        String type = remoteMessage.getData().get("type");
        // Only the exact string "1" overrides suppression while the app is visible; "true" or
        // "yes" do not.
        boolean showEvenOnAir = (remoteMessage.getData().containsKey("show") && remoteMessage.getData().get("show").equals("1"));

        // Login is checked first, so a logged-out user with the app open gets only the "Not
        // Logged" event and no "On Air" event.
        if (!authRepository.isAuthorized()) {
            statRepository.metricaEvent("push", String.format("{ \"Ignore\": {\"Not Logged\": 1, \"Type\": \"%s\"} }", type));
            statRepository.amplitudeEvent("push", String.format("{ \"Ignore\": {\"Not Logged\": 1, \"Type\": \"%s\"} }", type));

            return false;
        }

        if (LifecycleHandler.isApplicationVisible() && !showEvenOnAir) {
            statRepository.metricaEvent("push", String.format("{ \"Ignore\": {\"On Air\": 1, \"Type\": \"%s\"} }", type));
            statRepository.amplitudeEvent("push", String.format("{ \"Ignore\": {\"On Air\": 1, \"Type\": \"%s\"} }", type));

            return false;
        }

        return true;
    }

    private void sendNotification(NotificationData data) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O on, a notification needs a channel. Creating a channel with an id that
        // already exists is allowed, so this runs on every push. The id must match the one passed
        // to the builder below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel-01";
            String CHANNEL_NAME = "Channel 1";
            android.app.NotificationChannel channel = new android.app.NotificationChannel(CHANNEL_ID, CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap image = data.image;
        String title = data.title;
        String body = data.text;

        // A null or empty title drops the push here, after the channel exists. No Present event is
        // logged for it.
        if (TextUtils.isEmpty(title)) return;

        // Title and body are parsed as HTML, so tags like <b> render as formatting. A null body
        // stays null rather than being parsed.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel-01")
                .setContentTitle(Html.fromHtml(title))
                .setContentText(body == null ? null : Html.fromHtml(body))
                .setSmallIcon(R.drawable.ic_notify)
                .setLargeIcon(image)
                .setSound(soundUri);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("com.fs.boilerplate.EXTRA_PUSH_TYPE", data.type);
        intent.putExtra("com.fs.boilerplate.EXTRA_URL", data.url);
        stackBuilder.addNextIntent(intent);

        Notification notification = notificationBuilder.build();

        // PendingIntents with different request codes are kept apart, so FLAG_UPDATE_CURRENT does
        // not overwrite the extras of an earlier notification's intent. nextInt(9999999) yields 0
        // to 9999998, so the code ranges from 1 to 9999999.
        notification.contentIntent = stackBuilder.getPendingIntent(new Random().nextInt(9999999) + 1, PendingIntent.FLAG_UPDATE_CURRENT);
        // Assigning flags replaces whatever flags the builder set, leaving only auto-cancel, which
        // dismisses the notification when tapped.
        notification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
        // The id is the current time truncated to int, so each push usually gets a new id and
        // notifications stack instead of replacing each other.
        notificationManager.notify((int) System.currentTimeMillis(), notification);

        statRepository.metricaEvent("push", String.format("{ \"Present\": {\"Type\": \"%s\"} }", data.type));
        statRepository.amplitudeEvent("push", String.format("{ \"Present\": {\"Type\": \"%s\"} }", data.type));
    }


    /**
     * Holds the parsed push fields; any key missing from the data leaves its field null.
     */
    private class NotificationData
    {
        public String type;
        public String title;
        public String text;
        public String url;
        public Bitmap image;
    }
}
