/*
 * Lists recommended apps with an icon, a name and a selection tag, and draws each item's selected
 * state. A tap doesn't change that state itself. It asks the listener with the opposite state, and
 * the caller applies the result through setItemSelected, which updates the item and rebinds its
 * row. Items whose package flag is enabled show a creating message instead of reaching the
 * listener. The source string from the constructor is passed unchanged to every selection
 * callback.
 */
package com.alvirex.apphider.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.model.RecommendInfo;
import com.alvirex.apphider.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import app.core.IconLoader;
import app.core.ToastHelper;

public class AddPiscesAdapter extends RecyclerView.Adapter {
    private Context context;
    private String source;
    /**
     * Built once in the constructor and reused for every row.
     */
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AddVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AddPiscesAdapter(Context context, String source) {
        this.context = context;
        this.source = source;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Owned by the adapter. setRecommendations copies entries into it, but the RecommendInfo
     * objects are shared with the caller, so setItemSelected changes the caller's objects too.
     */
    private List<RecommendInfo> recommendations = new ArrayList<>();
    private OnItemSelectListener selectListener;

    public void setRecommendations(List<RecommendInfo> recommendations) {
        this.recommendations.clear();
        this.recommendations.addAll(recommendations);
        notifyDataSetChanged();
    }

    public AddVH createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_recommend, parent, false);
        return new AddVH(view);
    }

    public void bindItem(AddVH holder, int position) {
        final RecommendInfo info = recommendations.get(position);
        // The default drawable stands in for the icon until the load finishes or if it fails.
        IconLoader.getInstance().loadIcon(context, info.getAppIcon(), holder.icon, R.drawable.ic_default);
        holder.name.setText(info.getAppName());

        // Selected items are drawn at full opacity with a selected tag, and the rest are dimmed to
        // half.
        if (info.isSelect()) {
            holder.icon.setAlpha(1.0f);
            holder.tag.setSelected(true);
        } else {
            holder.icon.setAlpha(0.5f);
            holder.tag.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing at all, not even the creating message.
                if (selectListener != null) {
                    if (MApp.isFlagEnabled(info.getPkg())) {
                        ToastHelper.show(String.format(context.getString(R.string.pisces_creating), info.getAppName()));
                    } else {
                        // position is the one captured at bind time. The caller is expected to
                        // pass it back to setItemSelected.
                        selectListener.onItemSelected(info, source, !info.isSelect(), position);
                    }
                }
            }
        });
    }

    /**
     * position must be the row that holds info, or a different row is redrawn while info changes.
     */
    public void setItemSelected(boolean select, RecommendInfo info, int position) {
        info.setSelect(select);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return recommendations.size();
    }

    public class AddVH extends RecyclerView.ViewHolder {

        MarqueeTextView name;
        ImageView tag;
        ImageView icon;

        public AddVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_app_name);
            tag = itemView.findViewById(R.id.iv_tag);
            icon = itemView.findViewById(R.id.liv_icon);
        }
    }

    /**
     * select is the state the user asked for, which is the opposite of the item's current state.
     */
    public interface OnItemSelectListener {
        void onItemSelected(RecommendInfo info, String source, boolean select, int position);
    }

    public void setItemListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }
}
