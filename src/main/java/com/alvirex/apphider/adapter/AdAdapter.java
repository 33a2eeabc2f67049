/*
 * Shows a list of ad icons with their app names and records each show and click through
 * EventTracker. A click schedules removal of that ad 500 ms later. removeAd then drops it from the
 * list, updates the rows and passes the shorter list to the listener. The list given to the
 * constructor is kept by reference, so removals also change the caller's list. appId holds the id
 * of the last clicked ad.
 */
package com.alvirex.apphider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvirex.apphider.R;
import com.renravia.xadsdk.model.AdInfo;
import com.renravia.xadsdk.ui.view.IconAdView;

import java.util.List;

import jonathanfinerty.once.Once;

import common.util.EventTracker;

public class AdAdapter extends RecyclerView.Adapter {
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAdViewHolder always builds an ADVH.
        bindAd((ADVH) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAdViewHolder(parent, viewType);
    }

    public class ADVH extends RecyclerView.ViewHolder {

        IconAdView icon;
        TextView name;
        RelativeLayout root;

        ADVH(View itemView) {
            super(itemView);
            icon = (IconAdView) itemView.findViewById(R.id.ad_icon);
            name = (TextView) itemView.findViewById(R.id.ad_name);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_ad);
        }
    }

    /**
     * Shared with the caller and changed in place by removeAd.
     */
    private List<AdInfo> adInfos;
    private String appId;

    /**
     * May be null, in which case removeAd skips the callback.
     */
    private OnAdsChangedListener adsChangedListener;

    public AdAdapter(Context context, List<AdInfo> adInfos, OnAdsChangedListener adsChangedListener) {
        this.context = context;
        this.adInfos = adInfos;
        this.adsChangedListener = adsChangedListener;
    }

    /**
     * -1 and positions at or past the end are ignored, so a delayed removal of an ad that is
     * already gone does nothing.
     */
    private void removeAd(int position) {
        if (position >= 0 && adInfos.size() > position) {
            adInfos.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one are rebound for their new positions: with 5 ads and a
            // removal at 1, 4 remain and the range starts at 1 and covers 3 rows.
            notifyItemRangeChanged(position, adInfos.size() - position);

            if (null != adsChangedListener) {
                // The listener receives the adapter's own list, already shortened.
                adsChangedListener.onAdsChanged(adInfos);
            }
        }
    }

    @NonNull
    public ADVH createAdViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_ad, parent, false);
        return new ADVH(view);
    }

    public void bindAd(@NonNull ADVH holder, final int position) {

        final AdInfo adInfo = adInfos.get(position);
        holder.icon.showAd(adInfo);
        holder.name.setText(adInfo.getAppName());
        // A new listener is set on every bind, so a recycled holder reports only the ad it now
        // shows.
        holder.icon.setAdListener(new IconAdView.IconAdListener() {
            @Override
            public void onAdShow(AdInfo info) {
                EventTracker.get(context).track("互推统计", adInfo.getAppName() + "_icon", "展示");
            }

            @Override
            public void onAdClick(AdInfo info) {
                appId = info.getAppId();
                // Clicking the ad whose id matches this package also marks the once-only
                // click_ad_plugin flag and records a separate event.
                if (appId.equals("com.alvirex.apphider.arm64")) {
                    Once.markDone("click_ad_plugin");
                    EventTracker.get(context).track("首页互推", "插件", "点击图标");
                }
                // Removal runs 500 ms later on the icon's UI thread. It looks the ad up then, since
                // an earlier removal may have moved it.
                holder.icon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeAd(adInfos.indexOf(adInfo));
                    }
                }, 500);
                EventTracker.get(context).track("互推统计", info.getAppName() + "_icon", "点击");
            }

            @Override
            public void a() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return adInfos == null ? 0 : adInfos.size();
    }


    public interface OnAdsChangedListener {
        void onAdsChanged(List<AdInfo> ads);
    }

}
