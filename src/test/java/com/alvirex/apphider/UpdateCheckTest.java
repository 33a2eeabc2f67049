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

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @Test
    public void newerVersionInTheUpdateInfoMakesTheLaunchScreenOfferTheUpdate() {
        // a two-part version reads as if its third part were 0
        UpdateChecker.sharedInfo.setCurrentVersion("1.8");
        RemoteConfigManager.getInstance().fetchConfig();
        TestSupport.idle();
        assertTrue(UpdateChecker.hasUpdate);

        UpdateChecker.sharedInfo.setCurrentVersion("1.7.01");
        RemoteConfigManager.getInstance().fetchConfig();
        TestSupport.idle();
        assertFalse(UpdateChecker.hasUpdate);

        UpdateChecker.sharedInfo.setCurrentVersion("1.8.0");
        RemoteConfigManager.getInstance().fetchConfig();
        TestSupport.idle();
        assertTrue(UpdateChecker.hasUpdate);

        // the launch screen's 60-second hint
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        loading.elapsedSeconds = 59;
        TestSupport.waitFor(() -> loading.updateButton.getVisibility() == View.VISIBLE);
        assertEquals(loading.getString(R.string.dlg_update), loading.updateButton.getText().toString());
    }
}
