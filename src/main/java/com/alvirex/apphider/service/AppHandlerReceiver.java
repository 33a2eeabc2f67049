/*
 * Watches package-removal broadcasts. When the removed package is the one AppPrefs recorded for
 * click-to-uninstall, it posts a PackageRemovedEvent on the default EventBus and logs a
 * successful-uninstall analytics event.
 */
package com.alvirex.apphider.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.core.AppPrefs;
import app.core.Analytics;
import app.core.PackageRemovedEvent;
import app.core.StringUtils;

public class AppHandlerReceiver extends BroadcastReceiver {

    public static final String TAG = "AppHandlerReceiver";

    /**
     * Each received intent and its context are kept in these static fields, and the next broadcast
     * overwrites them.
     */
    public static Intent lastIntent;
    public static Context lastContext;

    @Override
    public void onReceive(final Context context, Intent intent) {
        lastIntent = intent;
        lastContext = context;
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            if (lastIntent.getData() != null) {
                // For ACTION_PACKAGE_REMOVED the data URI has the form package:<name>, so the
                // scheme-specific part is the bare package name.
                String pkg = lastIntent.getData().getSchemeSpecificPart();
                if (!StringUtils.isEmpty(pkg)) {
                    String appPkg = AppPrefs.getClickToUninstallApp();
                    if (appPkg.equals(pkg)) {
                        EventBus.getDefault().post(new PackageRemovedEvent());
                        Analytics.getInstance(context).logEvent("隐藏系统应用页", "成功卸载", pkg);
                    }
                }
            }
        }
    }
}
