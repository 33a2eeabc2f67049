package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.alvirex.apphider.model.LocalAppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class InstallFilterTest {

    static void install(String pkg, int flags, String installer) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.flags = flags;
        pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = "/data/app/" + pkg + "/base.apk";
        pi.applicationInfo.nonLocalizedLabel = pkg;
        shadowOf(pm).installPackage(pi);
        pm.setInstallerPackageName(pkg, installer);
    }

    /** The start-up scan may have cached this test's apps (an IM app among them) in the shared manager. */
    @After
    public void tearDown() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskRunner.getInstance().getExecutorService();
        while (pool.getActiveCount() > 0) {
            TaskRunner.sleep(10);
        }
        InstalledAppManager.get().localAppList.clear();
    }

    @Test
    public void listsOnlyStoreInstalledUserAppsWithCode() {
        install("com.example.notes", ApplicationInfo.FLAG_HAS_CODE, "com.android.vending");
        install("com.whatsapp", ApplicationInfo.FLAG_HAS_CODE, "com.google.android.feedback");
        install("com.example.sideloaded", ApplicationInfo.FLAG_HAS_CODE, null);
        install("com.example.system", ApplicationInfo.FLAG_HAS_CODE | ApplicationInfo.FLAG_SYSTEM, "com.android.vending");
        install("com.example.nocode", 0, "com.android.vending");
        PiscesAppManager.getInstance().hideAppForUser("com.example.notes", 0);

        // a manager of its own: the app's start-up scan (MApp.initImApps) may still run on the shared one
        InstalledAppManager manager = new InstalledAppManager();
        List<String> pkgs = new ArrayList<>();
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
        assertEquals(2, manager.getRecommendList().size());
    }
}
