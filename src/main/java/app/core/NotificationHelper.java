/*
 * Shows a single app notification and lets the user check or change notification permission. Every
 * post uses channel "apphider" and notification id 1, so each new post replaces the previous one.
 * On Android O and later the channel is created before each post.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;

public final class NotificationHelper {
    /**
     * The channel id must stay the same, or a new channel with its own user settings appears.
     */
    private static final String CHANNEL_ID = "apphider";
    /**
     * A single fixed id, so at most one notification from this class is ever shown.
     */
    private static final int NOTIFICATION_ID = 1;

    private NotificationHelper() {
    }

    /** Whether the user lets the app post notifications. */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(MApp.getAppContext()).areNotificationsEnabled();
    }

    /** Opens the system page of the app's notification settings. */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Posts the app's notification; a tap sends the intent. A later call replaces it. */
    public static void show(Context context, String title, String text, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one that already exists with this id does
        // not make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification when it is tapped and its PendingIntent is sent.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_calculator)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build());
    }
}
