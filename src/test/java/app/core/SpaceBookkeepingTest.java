package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The engine's bookkeeping as the program drives it: clone, count users, launch, delete. */
@RunWith(RobolectricTestRunner.class)
public class SpaceBookkeepingTest {
    private static final String PKG = "com.example.notes";
    private final PiscesAppManager manager = PiscesAppManager.getInstance();
    private final List<String> launches = new ArrayList<>();

    private final AbstractDataBase listener = new AbstractDataBase() {
        @Override
        public void onAppOpened(String pkg, int userId) {
            launches.add("opened " + pkg + " " + userId);
        }

        @Override
        public void onOpenFailed(String pkg, int userId) {
            launches.add("failed " + pkg + " " + userId);
        }
    };

    @Before
    public void setUp() {
        InstallFilterTest.install(PKG, ApplicationInfo.FLAG_HAS_CODE, "com.android.vending");
    }

    private void launch(int userId) {
        Intent intent = AppManagerService.get().getLaunchIntent(PKG, userId);
        Intent pending = AppManagerService.get().addLaunchListener(intent, listener);
        VirtualRuntime.get().startActivity(intent, userId);
        AppManagerService.get().removeLaunchListener(pending);
    }

    @Test
    public void clonesGetConsecutiveUsersAndLeaveOnDelete() {
        assertEquals(0, manager.countUsersFor(PKG));
        assertTrue(manager.hideAppForUser(PKG, manager.countUsersFor(PKG)));
        assertTrue(manager.hideAppForUser(PKG, manager.countUsersFor(PKG)));
        assertArrayEquals(new int[]{0, 1}, manager.getInstalledUsers(PKG));

        launch(1);
        assertEquals(List.of("opened " + PKG + " 1"), launches);
        assertNull(AppManagerService.get().getLaunchIntent(PKG, 2));

        manager.setPackageState(PKG, 0);
        assertNull(AppManagerService.get().getLaunchIntent(PKG, 0));
        assertEquals(0, manager.countUsersFor(PKG));
        assertTrue(manager.hideAppForUser(PKG, 0));
        assertArrayEquals(new int[]{0, 1}, manager.getInstalledUsers(PKG));

        manager.setPackageState(PKG, 0);
        manager.setPackageState(PKG, 1);
        assertNull(AppManagerService.get().getInstalledAppInfo(PKG, 0));
        assertFalse(manager.isInstalledForUser(PKG, 1));
    }

    @Test
    public void appMissingFromDeviceIsNotCloned() {
        assertFalse(manager.hideAppForUser("com.example.absent", 0));
        assertNull(AppManagerService.get().getInstalledAppInfo("com.example.absent", 0));
    }
}
