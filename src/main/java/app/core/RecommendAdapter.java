/*
 * Wraps AddPiscesAdapter for the add screen. It tags the adapter with the context's simple class
 * name and narrows its four-argument item callback to one that receives only the tapped app.
 */
package app.core;

import android.content.Context;

import com.alvirex.apphider.adapter.AddPiscesAdapter;
import com.alvirex.apphider.model.RecommendInfo;

import java.util.List;

/**
 * The add screen's grid of installed apps: AddPiscesAdapter, reporting just the tapped app.
 */
public class RecommendAdapter extends AddPiscesAdapter {
    public RecommendAdapter(Context context) {
        super(context, context.getClass().getSimpleName());
    }

    public void setData(List<RecommendInfo> data) {
        setRecommendations(data);
    }

    public void setListener(RecommendItemListener listener) {
        // Drops the source, select and position arguments. A null listener throws when an item is
        // tapped.
        setItemListener((info, source, select, position) -> listener.onItemSelected(info));
    }

    public interface RecommendItemListener {
        void onItemSelected(RecommendInfo info);
    }
}
