package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alvirex.apphider.ui.activity.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.RemoteConfigManager;
import app.core.UpdateChecker;
import app.core.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() {
        AdTestSupport.freshApp();
        UpdateChecker.hasUpdate = false;
        UpdateChecker.sharedInfo = new UpdateInfo();
    }

    /** Runs the launch screen until its 60-second hint shows the button. */
    private static LoadingActivity launchScreenHint() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        loading.elapsedSeconds = 58;
        AdTestSupport.waitFor(() -> loading.updateButton.getVisibility() == View.VISIBLE);
        return loading;
    }

    @Test
    public void newerVersionInTheUpdateInfoMakesTheLaunchScreenOfferTheUpdate() {
        UpdateChecker.sharedInfo.setCurrentVersion("1.8.0");
        RemoteConfigManager.getInstance().fetchConfig();
        AdTestSupport.idle();
        assertTrue(UpdateChecker.hasUpdate);

        LoadingActivity loading = launchScreenHint();
        assertEquals(loading.getString(R.string.dlg_update), loading.updateButton.getText().toString());
    }

    @Test
    public void sameVersionOffersARestartInstead() {
        UpdateChecker.sharedInfo.setCurrentVersion("1.7.01");
        RemoteConfigManager.getInstance().fetchConfig();
        AdTestSupport.idle();
        assertFalse(UpdateChecker.hasUpdate);

        LoadingActivity loading = launchScreenHint();
        assertEquals(loading.getString(R.string.restart), loading.updateButton.getText().toString());
    }
}
