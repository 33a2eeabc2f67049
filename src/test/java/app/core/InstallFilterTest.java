/*
 * Checks the local-app scan against a device seeded with five packages that differ in installer,
 * code flag and system flag. Only two come back, in a fixed order: the package the scan puts
 * first, then the one already hidden in the space. The sideloaded package with no installer, the
 * system app and the one without FLAG_HAS_CODE are expected to be left out.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import com.alvirex.apphider.TestSupport;
import com.alvirex.apphider.model.LocalAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallFilterTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @Test
    public void listsOnlyStoreInstalledUserAppsWithCode() {
        TestSupport.installOnDevice("com.example.notes");
        TestSupport.installOnDevice("com.whatsapp", ApplicationInfo.FLAG_HAS_CODE, "com.google.android.feedback");
        TestSupport.installOnDevice("com.example.sideloaded", ApplicationInfo.FLAG_HAS_CODE, null);
        TestSupport.installOnDevice("com.example.system", ApplicationInfo.FLAG_HAS_CODE | ApplicationInfo.FLAG_SYSTEM, "com.android.vending");
        TestSupport.installOnDevice("com.example.nocode", 0, "com.android.vending");
        // Hiding notes for user 0 puts it in the space, so the scan reports a clone count of 1 for
        // it.
        PiscesAppManager.getInstance().hideAppForUser("com.example.notes", 0);

        InstalledAppManager manager = InstalledAppManager.get();
        List<String> pkgs = new ArrayList<>();
        // -1 marks notes missing from the scan, so an absent entry can't pass as a count.
        int notesClones = -1;
        for (LocalAppInfo info : manager.scanLocalApps()) {
            pkgs.add(info.getPkg());
            if (info.getPkg().equals("com.example.notes")) {
                notesClones = info.getCloneCount();
            }
        }
        // the recommended IM app comes first; an app already in the space carries its clone count
        assertEquals(List.of("com.whatsapp", "com.example.notes"), pkgs);
        assertEquals(1, notesClones);
        // After the scan the recommend list holds two entries.
        assertEquals(2, manager.getRecommendList().size());
    }
}
