/*
 * Shows the images attached to a feedback form. Items of type 1 act as an add tile, and the rest
 * are photos loaded from their source. Tapping the add tile calls onAddClick. Long-pressing a
 * photo shows its delete icon and hands the holder and position to the listener, which can later
 * call removeItem and hideDelete. The adapter keeps its own copy of the list, filled by setItems
 * and changed by addItem and removeItem.
 */
package com.alvirex.apphider.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvirex.apphider.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils;
import common.util.FeedbackImage;
import app.core.IconLoader;

public class FeedBackAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FeedBackViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class FeedBackViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        ImageView delete;

        public FeedBackViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            delete = itemView.findViewById(R.id.iv_del);
        }
    }

    public FeedBackAdapter(Context context) {
        this.context = context;
    }

    /**
     * setItems replaces the contents rather than the list, so later changes to the caller's list
     * don't reach the adapter.
     */
    private List<FeedbackImage> items = new ArrayList<>();
    private Context context;

    public void setItems(List<FeedbackImage> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public void addItem(FeedbackImage item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        notifyItemRangeChanged(items.size() - 1, items.size());
    }

    public void removeItem(int position) {
        // position must be within the list, or List.remove throws.
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    @NonNull
    public FeedBackViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_feedback, null);
        return new FeedBackViewHolder(view);
    }

    public void bindItem(@NonNull FeedBackViewHolder holder, final int position) {
        final FeedbackImage item = items.get(position);
        // Reset on every bind so a recycled holder doesn't keep a delete icon shown by an earlier
        // long press.
        holder.delete.setVisibility(View.GONE);
        if (item.getType() == 1) {//添加按钮
            // The add tile shows the drawable carried by its item instead of loading from a
            // source.
            holder.pic.setImageDrawable(item.getDrawable());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped before they reach the listener.
                    if (AppUtils.isRapidClick()) return;

                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed on the add tile, so it
                    // falls through to normal handling.
                    return false;
                }
            });
        } else {//添加照片
            // Replaces any add-tile click listener left on a recycled holder, so tapping a photo
            // never calls onAddClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            IconLoader.getInstance().loadIcon(context, item.getSource(), holder.pic, 0);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (AppUtils.isRapidClick()) return false;

                    if (listener != null) {
                        // The delete icon appears only when a listener exists and stays until
                        // hideDelete or the next bind.
                        holder.delete.setVisibility(View.VISIBLE);
                        // position is the bind-time index, which the listener can pass to
                        // removeItem.
                        listener.onItemLongClick(holder, position);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * True if at least one item has type 1, the "add photo" tile. An empty list gives false.
     */
    public boolean hasAddTile() {
        for (FeedbackImage item : items) {
            if (item.getType() == 1)
                return true;
        }
        return false;
    }

    public void hideDelete(FeedBackViewHolder holder) {
        holder.delete.setVisibility(View.GONE);
    }

    private FeedBackListener listener;

    public void setListener(FeedBackListener listener) {
        this.listener = listener;
    }

    /**
     * onAddClick is for the add tile, and onItemLongClick is for a photo whose delete icon has
     * just been shown.
     */
    public interface FeedBackListener {
        void onAddClick();

        void onItemLongClick(FeedBackViewHolder holder, int position);
    }
}
