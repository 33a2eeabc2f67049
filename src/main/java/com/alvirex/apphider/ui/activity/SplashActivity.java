/*
 * Runs the launch screen: it logs a visit, shows the version text, starts TempService and makes
 * sure the runtime permissions for the device's API level have been requested. After that it runs
 * one-time setup and moves on to PrepareActivity. init() runs after a 500 ms delay both when the
 * permissions are already held and when the request dialog returns; the result map is not checked.
 * Setup runs through TaskRunner, and both failure and success lead to openPrepareActivity. On
 * success, though, a showing app-open ad hands the move to the ad manager's listener, which
 * onDestroy clears.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.alvirex.apphider.base.BaseBindingActivity;
import com.alvirex.apphider.service.TempService;

import java.util.Map;

import jonathanfinerty.once.Once;

import app.core.Analytics;
import app.core.AppManagerService;
import app.core.AppOpenManager;
import app.core.AppPrefs;
import app.core.InstalledAppManager;
import core.PermissionHelper;
import app.core.RemoteConfigManager;
import core.ServiceLauncher;
import core.SplashBinding;
import app.core.TaskRunner;

public class SplashActivity extends BaseBindingActivity<SplashBinding> {

    /**
     * Registered in a field initializer because the androidx result API requires registration
     * before the activity is started; the launch itself happens later, in initViews.
     */
    public ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionResult
            );

    @NonNull
    @Override
    public SplashBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return SplashBinding.inflate(inflater);
    }

    @Override
    public void initViews() {
        Analytics.getInstance(this).logEvent("页面访问", "页面", "闪屏页");
        // 显示版本号
        binding.versionText.setText("v1.7.01");

        ServiceLauncher.start(TempService.class);
        // API 33 (TIRAMISU) and above request the media, notification and installed-apps
        // permissions; older releases request external storage read and installed apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionHelper.hasPermissions(this,
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.POST_NOTIFICATIONS",
                    "com.android.permission.GET_INSTALLED_APPS")) {
                TaskRunner.runDelayed(500L, this::init);
            } else {
                permissionLauncher.launch(new String[]{
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_AUDIO",
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.POST_NOTIFICATIONS",
                        "com.android.permission.GET_INSTALLED_APPS"
                });
            }
        } else {
            if (PermissionHelper.hasPermissions(this,
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "com.android.permission.GET_INSTALLED_APPS")) {
                TaskRunner.runDelayed(500L, this::init);
            } else {
                permissionLauncher.launch(new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "com.android.permission.GET_INSTALLED_APPS"
                });
            }
        }
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        // Runs whichever permissions were granted or denied.
        TaskRunner.runDelayed(500L, this::init);
    }

    public final void init() {
        // initData is handed to TaskRunner; onInitFailed receives the thrown Throwable and
        // onInitSucceeded a Void result, and both end by opening PrepareActivity.
        TaskRunner.getInstance().when(this::initData)
                .fail(this::onInitFailed)
                .done(this::onInitSucceeded);
    }

    private void initData() {
        RemoteConfigManager.getInstance().fetchConfig();
        // 初始化必要数据
        initSettings();
        // First-run branch: the install date is stored only while the show_guide tag is unmarked,
        // and marking the tag afterwards keeps later launches from overwriting that date.
        if (!Once.beenDone(0, "show_guide")) {
            AppPrefs.markInstallDate();
            Once.markDone("show_guide");
        }
    }

    private void onInitFailed(Throwable e) {
        openPrepareActivity();
    }

    private void onInitSucceeded(Void v) {
        // While an ad is showing, opening PrepareActivity is handed to AppOpenManager as a
        // listener instead of happening now.
        if (AppOpenManager.isShowingAd) {
            AppOpenManager.getInstance().setListener(this::openPrepareActivity);
        } else {
            openPrepareActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the listener so a pending ad callback does not reach this destroyed activity.
        AppOpenManager.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * 初始化本地配置
     */
    public final void initSettings() {
        // Prevents initializing AppManagerService a second time; loadUserIdsByPackage below still
        // runs on every launch.
        if (!AppManagerService.get().isInitialized()) {
            AppManagerService.get().initialize();
        }
        InstalledAppManager.get().loadUserIdsByPackage();
    }

    public final void openPrepareActivity() {
        Intent i = new Intent(this, PrepareActivity.class);
        // Launch extras are copied onto the next intent so whatever opened the app reaches
        // PrepareActivity; finish() then removes the splash from the back stack.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            i.putExtras(extras);
        }
        startActivity(i);
        finish();
    }
}
