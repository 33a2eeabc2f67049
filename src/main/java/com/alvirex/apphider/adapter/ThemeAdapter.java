/*
 * RecyclerView adapter that shows theme thumbnails and marks the selected one. The constructor's
 * viewType chooses the starting selection: 1 reads the calculator theme, and any other value reads
 * the wallpaper theme. A click reaches the listener and moves the mark only for VIP users; other
 * users are sent to VipActivity. setItems replaces the whole list.
 */
package com.alvirex.apphider.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.ui.activity.VipActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.AppLockPrefs;
import app.core.ThemeItem;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeVH> {
    public Context context;

    /**
     * Kept from the constructor; it is separate from the viewType parameter of onCreateViewHolder.
     */
    public int viewType;

    public List<ThemeItem> items = new ArrayList<>();

    /**
     * An index into items, taken from the stored theme value.
     */
    public int selectedPosition = 0;

    public OnThemeSelectedListener listener;

    public ThemeAdapter(Context context, int viewType) {
        this.viewType = viewType;
        this.context = context;
        if (1 == viewType) {
            selectedPosition = AppLockPrefs.getCalculatorTheme();
        } else {
            selectedPosition = AppLockPrefs.getWallpaperTheme();
        }
    }

    private void onItemClicked(int position, ThemeItem theme, View view) {
        // With no listener set, a click does nothing, and no VipActivity is opened either.
        if (listener != null) {
            if (MApp.getInstance().isVip()) {
                listener.onThemeSelected(position, theme);
                selectedPosition = position;
                // Rebinding every row hides the previous mark and shows the new one.
                notifyDataSetChanged();
            } else {
                context.startActivity(new Intent(context, VipActivity.class));
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ThemeVH holder, @SuppressLint("RecyclerView") int position) {
        ThemeItem theme = items.get(position);

        holder.thumb.setImageResource(theme.getThumbResId());
        if (selectedPosition == position) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        // The bound position stays valid because every change to items or selection calls
        // notifyDataSetChanged, which rebinds all rows.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, theme, view));
    }

    @NonNull
    @Override
    public ThemeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates list_item_calculator.
        return new ThemeVH(LayoutInflater.from(context).inflate(R.layout.list_item_calculator, parent, false));
    }

    public void setItems(List<ThemeItem> items) {

        // Copies the given items, so later changes to the caller's list do not reach the adapter.
        // selectedPosition is kept.
        this.items.clear();

        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public class ThemeVH extends RecyclerView.ViewHolder {

        @BindView(R.id.thumb)
        public ImageView thumb;
        @BindView(R.id.selected)
        public ImageView selected;

        public ThemeVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnThemeSelectedListener {
        void onThemeSelected(int position, ThemeItem theme);
    }

    public void setOnThemeSelectedListener(OnThemeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }
}
