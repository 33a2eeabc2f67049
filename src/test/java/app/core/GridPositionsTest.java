package app.core;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alvirex.apphider.model.MultiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridPositionsTest {
    private final List<String> changes = new ArrayList<>();

    private static MultiInfo row(long id) {
        MultiInfo info = new MultiInfo();
        info.setId(id);
        info.setPkgName("com.example.app" + id);
        info.setType(2);
        return info;
    }

    @Test
    public void addAndRemoveReportTheirOwnRows() {
        MultiInfoAdapter adapter = new MultiInfoAdapter(RuntimeEnvironment.getApplication());
        adapter.replaceAll(new ArrayList<>(List.of(row(1), row(2), row(3))));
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
        adapter.removeById(2);
        adapter.removeItem(adapter.getItems().get(1));

        // rows: guide, 1, 2, 3 -> guide, 1, 2, 3, 4 -> guide, 1, 3, 4 -> guide, 3, 4
        assertEquals(List.of("inserted 4+1", "removed 2+1", "removed 1+1"), changes);
        assertEquals(3, adapter.getItemCount());
        assertEquals(3L, adapter.getItems().get(1).getId());
    }
}
