package com.ralritor.punchcard.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.utils.BusUtil;
import com.ralritor.punchcard.utils.eventbus.NotificationEvent;

import java.util.List;

/**
 * Turns FCM data messages into a system notification, or passes the text to the event bus when the
 * check says the app is in front.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private static final String KEY_MESSAGE = "message";

    private static final String APP_PACKAGE = "com.ralritor.punchcard";

    /**
     * Users' notification settings attach to this ID. A different ID creates a separate channel
     * with fresh default settings.
     */
    public static final String CHANNEL_ID = "com.ralritor.punchcard.RUSH CHANNEL";
    public static final String CHANNEL_NAME = "RUSH CHANNEL";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String notification_body = "Null Body";
        String notification_message = "Null Message";

        Log.i(TAG, "data: " + message.getData().toString());
        Log.i(TAG, "type: " + message);

        try {
            // Only the "message" entry of the data payload is read. If the key is absent, the
            // result is null.
            notification_message = message.getData().get(KEY_MESSAGE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            notification_body = "Null body";
        }
        Log.d(TAG, "From: " + message.getFrom());
        Log.d(TAG, "Notification Message Body: " + notification_body);
        // A payload without a "message" entry produces neither a notification nor a bus event.
        if (notification_message == null) return;
        if (!isForeground("com.ralritor.punchcard.curiousfox")) sendNotification(notification_message);
        else BusUtil.sendBusEvent(new NotificationEvent(notification_message));
    }

    /**
     * Notification channels exist only from API 26 (O), so older devices skip this. Re-creating an
     * existing channel ID keeps importance settings the user has changed, so calling this on every
     * message is harmless.
     */
    public void createChannels(NotificationManager notificationManager) {

        // create android channel
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            // Sets whether notifications posted to this channel should display notification lights
            notificationChannel.enableLights(true);
            // Sets whether notification posted to this channel should vibrate.
            notificationChannel.enableVibration(true);
            // Sets the notification light color for notifications posted to this channel
            notificationChannel.setLightColor(Color.GRAY);
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, LoginActivity.class);
        // The message text goes along as the "message" extra so LoginActivity can read it when the
        // notification is tapped. FLAG_ONE_SHOT lets the PendingIntent fire only once;
        // FLAG_UPDATE_CURRENT puts this message into a pending one that is still unsent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_MESSAGE, messageBody);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        createChannels(notificationManager);

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri ( RingtoneManager.TYPE_NOTIFICATION );

        // The later setSmallIcon call, with level 1, overrides the first one.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setSmallIcon(R.mipmap.ic_launcher, 1)
                .setContentText(messageBody)
                .setLargeIcon(icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .build();

        // The fixed ID 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notification);

    }

    /**
     * Checks the package of the top activity in the most recent task. getRunningTasks(1) returns
     * at most one entry, and from API 21 only the caller's own tasks.
     */
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > runningTaskInfo = manager.getRunningTasks(1);
        // A process started only for the push has no task: nothing of the app is in front.
        if (runningTaskInfo.isEmpty()) return false;
        ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
        return componentInfo.getPackageName().equals(myPackage);
    }
}
