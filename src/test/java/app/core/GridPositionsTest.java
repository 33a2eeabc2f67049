/*
 * Robolectric tests of MultiInfoAdapter. They check that add and remove calls notify observers
 * with the positions of the rows they touch, that a type 1 row is bound into a holder holding the
 * ad frame, and that a holder disabled by a tap is enabled again when rebound to an installed app.
 * replaceAll puts a guide row in front of the given rows, so adapter positions and getItems()
 * indexes both start with it, which is why every expected position is one past the row's place in
 * the list handed to replaceAll.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alvirex.apphider.R;
import com.alvirex.apphider.TestSupport;
import com.alvirex.apphider.model.MultiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridPositionsTest {
    /**
     * Observer log in call order, one entry per notification, written as kind, start and count.
     */
    private final List<String> changes = new ArrayList<>();

    private static MultiInfo row(long id) {
        MultiInfo info = new MultiInfo();
        info.setId(id);
        info.setPkgName("com.example.app" + id);
        // Type 2 is the row type used here for app rows; the ad test uses type 1.
        info.setType(2);
        return info;
    }

    @Test
    public void addAndRemoveReportTheirOwnRows() {
        MultiInfoAdapter adapter = new MultiInfoAdapter(RuntimeEnvironment.getApplication());
        adapter.replaceAll(new ArrayList<>(List.of(row(1), row(2), row(3))));
        // Registered after replaceAll, so only the add and remove calls below are recorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("removed " + start + "+" + count);
            }
        });

        adapter.addItem(row(4));
        // Row 2 sits at position 2, after the guide and row 1, so this reports removed 2+1.
        adapter.removeById(2);
        // getItems().get(1) is row 1, the first row after the guide, so this reports removed 1+1.
        adapter.removeItem(adapter.getItems().get(1));
        // a row not in the list changes nothing
        adapter.removeItem(row(9));

        // rows: guide, 1, 2, 3 -> guide, 1, 2, 3, 4 -> guide, 1, 3, 4 -> guide, 3, 4
        assertEquals(List.of("inserted 4+1", "removed 2+1", "removed 1+1"), changes);
        // The guide row plus rows 3 and 4.
        assertEquals(3, adapter.getItemCount());
        assertEquals(3L, adapter.getItems().get(1).getId());
    }

    @Test
    public void adRowIsDrawnInItsOwnHolder() {
        MultiInfoAdapter adapter = new MultiInfoAdapter(RuntimeEnvironment.getApplication());
        MultiInfo ad = new MultiInfo();
        ad.setType(1);
        adapter.replaceAll(new ArrayList<>(List.of(ad)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);

        // Position 1 is the ad row, right after the guide at 0.
        assertNotNull(TestSupport.row(list, 1).findViewById(R.id.fl_ad));
    }

    @Test
    public void rowTappedWhileLoadingTakesTapsAgainOnceReboundInstalled() {
        TestSupport.freshApp();
        MultiInfoAdapter adapter = new MultiInfoAdapter(RuntimeEnvironment.getApplication());
        adapter.setListener(info -> { });
        MultiInfo installed = row(2);
        installed.setInstall(true);
        adapter.replaceAll(new ArrayList<>(List.of(row(1), installed)));
        // One holder of view type 2, bound to two positions in turn to mimic recycling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new RecyclerView(RuntimeEnvironment.getApplication()), 2);

        adapter.bindViewHolder(holder, 1);
        // Row 1 is not installed, and the tap leaves its row disabled.
        holder.itemView.performClick();
        assertFalse(holder.itemView.isEnabled());

        // the holder is reused for the installed app
        adapter.bindViewHolder(holder, 2);
        // Binding must reset the enabled state, or a recycled holder would stay untappable for the
        // next app.
        assertTrue(holder.itemView.isEnabled());
    }
}
