/*
 * Checks that UpdateChecker compares the version carried in its shared update info against the
 * app's own version whenever RemoteConfigManager fetches config. It also checks the loading
 * screen: when an app in the space does not start, it shows an error hint and after 60 seconds
 * offers an update button that opens the Play Store page and finishes. The three versions tested
 * place the app's version above "1.7.01" and below "1.8.0".
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.alvirex.apphider.model.MultiInfo;
import com.alvirex.apphider.ui.activity.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // The looper is drained after each fetch because the result lands on the main thread.
        // hasUpdate is read only after that.
        RemoteConfigManager.getInstance().fetchConfig();
        TestSupport.idle();
        assertTrue(UpdateChecker.hasUpdate);

        Application app = RuntimeEnvironment.getApplication();
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // A fake Play Store activity that handles VIEW intents with the "market" scheme. The
        // update button's intent needs an activity to resolve to when it is started further down.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);

        // "1.7.01" is not newer than the app, so the flag is cleared. The same comparison is not
        // one-way only.
        UpdateChecker.sharedInfo.setCurrentVersion("1.7.01");
        RemoteConfigManager.getInstance().fetchConfig();
        TestSupport.idle();
        assertFalse(UpdateChecker.hasUpdate);

        // "1.8.0" gives the same result as the two-part "1.8", which confirms the padding rule
        // described above.
        UpdateChecker.sharedInfo.setCurrentVersion("1.8.0");
        RemoteConfigManager.getInstance().fetchConfig();
        TestSupport.idle();
        assertTrue(UpdateChecker.hasUpdate);

        // the launch screen's 60-second hint, for an app the space cannot start
        MultiInfo notes = new MultiInfo();
        notes.setPkgName("com.example.notes");
        notes.setAppName("notes");
        Intent launch = new Intent(app, LoadingActivity.class).putExtra("extra_data", notes);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        TestSupport.waitFor(() -> loading.getString(R.string.hints_app_error).equals(loading.tipText.getText().toString()));
        // The elapsed counter is pushed to 59 so the next one-second tick reaches 60 and the
        // button appears, instead of waiting through a whole minute of looper time.
        loading.elapsedSeconds = 59;
        TestSupport.waitFor(() -> loading.updateButton.getVisibility() == View.VISIBLE);
        assertEquals(loading.getString(R.string.dlg_update), loading.updateButton.getText().toString());

        loading.updateButton.performClick();
        // The button opens the app's own Play Store page through the market scheme and closes the
        // loading screen.
        assertEquals("market://details?id=com.alvirex.apphider", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(loading.isFinishing());
    }
}
