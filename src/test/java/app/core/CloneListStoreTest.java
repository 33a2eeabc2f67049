package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvirex.apphider.model.MultiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The space's rows as the program keeps them in LitePal: clone limit count, grid order, delete. */
@RunWith(RobolectricTestRunner.class)
public class CloneListStoreTest {

    private static MultiInfo saved(String pkg, boolean install, int position) {
        MultiInfo info = new MultiInfo();
        info.setPkgName(pkg);
        info.setType(2);
        info.setInstall(install);
        info.setPosition(position);
        info.save();
        return info;
    }

    @Test
    public void countsInstalledClonesAndKeepsGridOrder() {
        MultiInfo a = saved("com.example.a", true, 3);
        saved("com.example.b", false, 1);
        MultiInfo c = saved("com.example.c", false, 2);
        assertEquals(1, PiscesAppManager.getInstance().countInstalledClones());

        // MainActivity re-saves a row found by package and user through setId + update(id)
        MultiInfo again = new MultiInfo();
        again.setId(c.getId());
        again.setInstall(true);
        again.update(c.getId());
        assertEquals(2, PiscesAppManager.getInstance().countInstalledClones());

        List<MultiInfo> list = PiscesAppManager.getInstance().getMultiInfoList();
        assertEquals("com.example.b", list.get(0).getPkgName());
        assertEquals("com.example.c", list.get(1).getPkgName());
        assertEquals("com.example.a", list.get(2).getPkgName());

        MultiInfo loaded = LitePal.find(MultiInfo.class, a.getId());
        assertEquals(1, loaded.delete());
        assertNull(LitePal.find(MultiInfo.class, a.getId()));
        assertEquals(1, PiscesAppManager.getInstance().countInstalledClones());
    }
}
