/*
 * A long-running work service that reacts to the screen turning on by showing a notification with
 * the number of installed clones. onCreate registers screenOnReceiver and onDestroy unregisters
 * it, tying the receiver to the service's lifetime. On each screen-on broadcast it checks the
 * notification switch, records the time and calls showNotification. That notification opens
 * MainActivity with the extra_msg_push flag set.
 */
package com.alvirex.apphider.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.alvirex.apphider.R;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.xd.daemon.AbsWorkService;

import app.core.AppPrefs;
import app.core.NotificationHelper;
import app.core.PiscesAppManager;
import app.core.SdkVersion;

public class TempService extends AbsWorkService {

    public static final String TAG = "TempService";
    /**
     * Set to this in onCreate; showNotification builds its intent from it, so it must not run
     * before onCreate.
     */
    public Context serviceContext;

    public BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // The switch is read on every broadcast, so turning it off takes effect without
                // restarting the service.
                boolean isNotificationSwitchOn = AppPrefs.isNotificationSwitchOn(context);
                if (isNotificationSwitchOn) {
                    // remember when the screen was last turned on
                    AppPrefs.setLastPushTime(context, System.currentTimeMillis());
                    showNotification(PiscesAppManager.getInstance().countInstalledClones());
                }
            }
        }
    };

    public final void showNotification(int hiddenAppSize) {
        String title = getString(R.string.app_name);
        // The count is formatted into notification_total_msg, which must hold one placeholder that
        // accepts an int.
        String content = String.format(getString(R.string.notification_total_msg), hiddenAppSize);

        Intent intent = new Intent(serviceContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_msg_push", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any earlier pending intent and replaces
        // its extras; from Android 12 a pending intent must say whether it is mutable.
        PendingIntent pi = PendingIntent.getActivity(serviceContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.show(serviceContext, title, content, pi);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates the service after killing it, passing a null intent.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.serviceContext = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // From Android 13 a receiver registered at runtime must declare whether it is exported;
        // older releases take no such flag.
        if (SdkVersion.isAtLeastTiramisu()) {
            registerReceiver(screenOnReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenOnReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver receiver = this.screenOnReceiver;
        if (receiver != null) {
            // unregisterReceiver throws if the receiver is not registered; that case is swallowed
            // so destruction always completes.
            try {
                unregisterReceiver(receiver);
            } catch (Throwable ignored) {
            }
        }
    }
}
