/*
 * Backs the home grid of cloned apps, with rows typed by MultiInfo. Type 3 is the private browser
 * entry that setInfos puts first, and type 1 is an ad row that showAd appends last. Other types
 * are app entries. Ads wait in a queue whose head is pendingAd, and clicking the ad row removes it
 * after 500 ms and appends the next ad. App rows show an unread badge, install progress and a
 * first-open mark. Their taps go through a permission and timing gate to onInfoAction or
 * onInstallRequest. updateInfo and savePositions save entries.
 */
package com.alvirex.apphider.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.model.MultiInfo;
import com.alvirex.apphider.ui.activity.BrowserHomeActivity;
import com.alvirex.apphider.view.LauncherIconView;
import com.alvirex.apphider.view.MarqueeTextView;
import com.xd.pisces.client.ipc.VNotificationManager;
import com.renravia.xadsdk.model.AdInfo;
import com.renravia.xadsdk.ui.view.IconAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import common.util.AppPrefs;
import common.util.AsyncManager;
import common.util.EventTracker;
import common.util.FastClickUtils;
import common.util.ImageLoadUtils;
import common.util.LaunchPrefs;
import common.util.StateUtils;

public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter. getInfos returns this same list, so changes made through it skip the
     * notify calls.
     */
    private List<MultiInfo> infos = new ArrayList<>();
    /**
     * Queue of ads still to show. Its head is the ad on screen.
     */
    private List<AdInfo> ads = new ArrayList<>();
    private MultiListener listener;
    /**
     * The ad shown in the type 1 row, or null when there is none. insertInfo reads it to keep the
     * ad row last.
     */
    private AdInfo pendingAd;
    private MApp app;

    public MultiAdapter(Context context) {
        this.context = context;
        app = MApp.getInstance();
    }

    public List<MultiInfo> getInfos() {
        return infos;
    }

    public void setAds(List<AdInfo> ads) {
        this.ads.clear();
        this.ads.addAll(ads);
        // Only the first ad is shown now, and the others wait until earlier ones are clicked.
        if (this.ads.size() > 0) {
            showAd(this.ads.get(0));
        }
    }

    private void showAd(AdInfo pendingAd) {
        this.pendingAd = pendingAd;
        MultiInfo adInfo = new MultiInfo();
        // Type 1 marks the ad row, which getItemViewType and onCreateViewHolder turn into an ADVH.
        adInfo.setType(1);
        infos.add(adInfo);
        notifyItemInserted(infos.size() - 1);
        notifyItemRangeChanged(infos.size() - 1, 1);
    }

    public void setInfos(List<MultiInfo> infos) {
        this.infos.clear();
        this.infos.addAll(infos);
        // The browser entry is added before the notify, so it is always the first row after
        // setInfos.
        addSecretBrowser();
        notifyDataSetChanged();
    }

    private void addSecretBrowser() {
        MultiInfo info = new MultiInfo();
        info.setAppName(context.getString(R.string.secret_browser));
        info.setType(3);
        infos.add(0, info);
    }

    public void updateInfo(MultiInfo info) {
        if (infos == null || info == null)
            return;
        if (infos.size() == 0)
            return;

        // The match comes from indexOf, so it depends on MultiInfo.equals.
        int position = infos.indexOf(info);
        if (position != -1) {
            infos.remove(position);
            // The stored entry is swapped for the given instance at the same index.
            infos.add(position, info);
            info.setPosition(position);
            notifyItemChanged(position);
        }

        // The save is handed to AsyncManager even when the entry was not in the list.
        AsyncManager.get().when(() -> saveInfo(info));
    }

    private static Integer saveInfo(MultiInfo info) {
        return info.update(info.getId());
    }

    public void insertInfo(MultiInfo info) {
        if (infos == null || info == null)
            return;

        // While an ad row exists, the new entry goes just before it so the ad stays last. With 4
        // rows and the ad at 3, the entry lands at 3 and the ad moves to 4. The -1 case arises
        // when pendingAd is set but the list is empty.
        int insertPosition = pendingAd == null ? infos.size() : infos.size() - 1;
        if (insertPosition == -1)
            insertPosition = 0;

        infos.add(insertPosition, info);
        notifyItemInserted(insertPosition);
        // Rows from the insert point to the end are rebound because their positions shifted. The
        // count is the size minus insertPosition.
        notifyItemRangeChanged(insertPosition, infos.size() - insertPosition);
    }

    public void removeInfo(MultiInfo info) {
        if (infos == null || info == null)
            return;
        if (infos.size() == 0)
            return;

        int position = infos.indexOf(info);
        if (position == -1)
            return;
        infos.remove(info);

        notifyItemRemoved(position);
        notifyItemRangeChanged(position, infos.size() - position);
    }

    public void removeInfoAt(int position) {
        // Only the upper bound is checked, so position must not be negative.
        if (position < infos.size()) {
            infos.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, infos.size() - position);
        }
    }

    public void hideDeleteIcon(MultiViewHolder holder) {
        holder.deleteIcon.setVisibility(View.GONE);
    }

    public void updateAppName(MultiInfo info, int position) {
        // Only the name is copied into the stored entry, and info itself is not kept.
        infos.get(position).setAppName(info.getAppName());
        notifyItemChanged(position);
    }

    /**
     * Writes each row's index as its stored position, one update per entry on the calling thread.
     * Index 0, the browser entry after setInfos, has its position reset to the default instead.
     * With rows browser, A, B, A is saved as 1 and B as 2.
     */
    public void savePositions() {
        int position = 0;
        for (MultiInfo info : infos) {
            if (position == 0)
                info.setToDefault("position");
            else
                info.setPosition(position);
            info.update(info.getId());
            position++;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type but 1, the browser entry included, uses the app row layout.
        if (viewType != 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_pisces, null);
            return new MultiViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_ad, null);
            return new ADVH(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return infos.get(position).getType();
    }

    /**
     * True if any entry's package is still being cloned. The loop scans the whole list without
     * stopping early.
     */
    public boolean hasClonedApp() {
        boolean hasAppCloned = false;
        for (MultiInfo info : infos) {
            if (MApp.isCloning(info.getPkgName()))
                hasAppCloned = true;
        }
        return hasAppCloned;
    }

    private void openBrowser(View v) {
        Intent intent = new Intent(context, BrowserHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MultiInfo info = infos.get(position);
        if (info == null)
            return;
        // Each bind records the row's current index in its entry.
        info.setPosition(position);
        if (1 == info.getType()) {
            ADVH adHolder = (ADVH) holder;
            // The ad row always shows pendingAd rather than its entry, so pendingAd must be
            // non-null while a type 1 row exists.
            adHolder.icon.showAd(pendingAd);
            adHolder.name.setText(pendingAd.getAppName());
            adHolder.icon.setAdListener(new IconAdView.IconAdListener() {
                @Override
                public void onAdShow(AdInfo adInfo) {
                    //展示
                }

                @Override
                public void onAdClick(AdInfo adInfo) {
                    //点击
                    adHolder.icon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeInfoAt(position);
                            if (ads.size() > 0) {
                                ads.remove(0);
                            }
                            if (ads.size() > 0) {
                                showAd(ads.get(0));
                            } else {
                                pendingAd = null;
                            }

                        }
                    }, 500);
                }

                @Override
                public void a() {
                }
            });

            // A long press on the ad row reports no holder and false for isLauncherItem.
            adHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (FastClickUtils.isFastClick()) return false;
                    if (hasClonedApp()) {
                        Toast.makeText(context, R.string.cloning_tips, Toast.LENGTH_SHORT).show();
                    } else {
                        if (listener != null) {
                            listener.onItemLongPress(info, null, false, position);
                        }
                    }
                    return true;
                }
            });
        } else {
            MultiViewHolder multiHolder = (MultiViewHolder) holder;
            // Re-enables the row, which onItemClick may have disabled while its progress was below
            // 100.
            multiHolder.itemView.setEnabled(true);
            if (3 == info.getType()) {
                // The browser entry needs no install progress, so it is drawn as complete.
                multiHolder.icon.setProgressState(100, false);
                multiHolder.icon.setImageResource(R.drawable.ic_home_browser);
                multiHolder.name.setText(info.getAppName());
                multiHolder.firstOpenIcon.setVisibility(View.GONE);
                multiHolder.itemView.setOnClickListener(v -> openBrowser(v));
            } else {
                multiHolder.icon.setVisibility(View.VISIBLE);
                ImageLoadUtils.get().loadIcon(context, info.getAppIcon(), multiHolder.icon, R.drawable.ic_default);
                int unreadCount = 0;
                // The count stays 0 when the notification manager is missing or the call throws,
                // and 0 hides the badge.
                if (null != VNotificationManager.get())
                    try {
                        unreadCount = (VNotificationManager.get().
                                getNotificationCount(info.getPkgName(), info.getUserId()));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                if (unreadCount == 0) {
                    multiHolder.msgCount.setVisibility(View.GONE);
                } else {
                    multiHolder.msgCount.setVisibility(View.VISIBLE);
                    multiHolder.msgCount.setText(String.valueOf(unreadCount));
                }

                if (info.isInstall()) {
                    multiHolder.icon.setProgressState(100, false);
                } else {
                    // Entries that aren't installed start at 1 and creep upward through
                    // startProgressAnimation.
                    multiHolder.icon.setProgressState(1, false);  //开启动画

                    startProgressAnimation(multiHolder.icon, info);
                }
                multiHolder.name.setText(info.getAppName());
                // The first-open mark shows until the package has been launched at least once.
                if (LaunchPrefs.getLaunchCount(context, info.getPkgName()) > 0) {
                    multiHolder.firstOpenIcon.setVisibility(View.GONE);
                } else {
                    multiHolder.firstOpenIcon.setVisibility(View.VISIBLE);
                }
                multiHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (FastClickUtils.isFastClick()) return false;
                        if (hasClonedApp()) {
                            Toast.makeText(context, R.string.cloning_tips, Toast.LENGTH_SHORT).show();
                        } else {
                            if (listener != null) {
                                multiHolder.deleteIcon.setVisibility(View.VISIBLE);
                                // isLauncherItem is true only for type 2 entries.
                                listener.onItemLongPress(info, multiHolder, 2 == info.getType(), position);
                                EventTracker.get(context).track("首页", "长按", info.getPkgName() + "_" + (info.getUserId() + 2));
                            }
                        }
                        return true;
                    }
                });
                multiHolder.itemView.setOnClickListener(view -> onItemClick(multiHolder, info, view));
            }
        }
    }

    private void onItemClick(MultiViewHolder multiHolder, MultiInfo info, View view) {
        if (FastClickUtils.isFastClick()) return;
        // Unlike the long-press handlers, a cloning state only shows the tip here, and the tap
        // goes on.
        if (hasClonedApp()) {
            Toast.makeText(context, R.string.cloning_tips, Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            multiHolder.firstOpenIcon.setVisibility(View.GONE);
            // A visible badge means unread notifications, which the tap clears for this package
            // and user.
            if (multiHolder.msgCount.getVisibility() == View.VISIBLE) {
                if (VNotificationManager.get() != null) {
                    VNotificationManager.get().cancelAllNotification(info.getPkgName(), info.getUserId());
                }
                multiHolder.msgCount.setVisibility(View.GONE);
            }
            // With the check off, the entry opens at once. With the state granted, it opens only
            // at full progress. Otherwise the result depends on elapsedSince since the first
            // recorded time.
            if (!app.getConfig().isCheckEnabled()) {
                listener.onInfoAction(info);
            } else {
                boolean isGranted = StateUtils.isGranted(AppPrefs.getState(context));
                if (isGranted) {
                    if (multiHolder.icon.getProgress() != 100) {
                        // Disabling the row blocks further clicks until its next bind enables
                        // it again.
                        multiHolder.itemView.setEnabled(false);
                    } else {
                        listener.onInfoAction(info);
                    }
                } else {
                    if (listener != null) {
                        if (app.getConfig().isCheckEnabled()) {
                            // When elapsedSince is at most 6, the first such tap marks the attempt
                            // and requests install with true. Later taps open the entry if the app
                            // is ready, or else request install with true again. Past that,
                            // install is requested with false.
                            boolean ifHasUndistributed = FastClickUtils.elapsedSince(AppPrefs.getFirstTime(context)) <= 6;
                            if (ifHasUndistributed) {
                                boolean hasDistributedAttemp = AppPrefs.hasAttempted(context);
                                if (!hasDistributedAttemp) {
                                    AppPrefs.markAttempted(context);
                                    listener.onInstallRequest(info, true);
                                } else {
                                    if (app.isReady()) {
                                        listener.onInfoAction(info);
                                    } else {
                                        listener.onInstallRequest(info, true);
                                    }
                                }
                            } else {
                                listener.onInstallRequest(info, false);
                            }
                        } else {
                            listener.onInfoAction(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a Timer that first ticks after 100 ms and then every 1100 ms. Each tick posts to the
     * icon's UI thread and adds 1 to the progress. The check runs before the increment, so from 1
     * the tick that sees 91 cancels the timer and still sets 92. If nothing else sets the
     * progress, that happens about 99 s after the start.
     */
    private void startProgressAnimation(LauncherIconView icon, MultiInfo info) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                icon.post(() -> {
                    updateProgress(icon, timer);
                });
            }

            private void updateProgress(LauncherIconView icon, Timer timer) {
                if (icon.getProgress() > 90) {
                    timer.cancel();
                }
                icon.setProgress(icon.getProgress() + 1);
            }
        }, 100, 1100);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public class MultiViewHolder extends RecyclerView.ViewHolder {
        LauncherIconView icon;
        ImageView deleteIcon;
        TextView msgCount;
        MarqueeTextView name;
        ImageView firstOpenIcon;

        public MultiViewHolder(View itemView) {
            super(itemView);
            icon = (LauncherIconView) itemView.findViewById(R.id.liv_right_icon);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);
            msgCount = (TextView) itemView.findViewById(R.id.tv_msg_num);
            name = (MarqueeTextView) itemView.findViewById(R.id.tv_app_name);
            firstOpenIcon = (ImageView) itemView.findViewById(R.id.iv_first_open);
        }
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

    public void setListener(MultiListener listener) {
        this.listener = listener;
    }

    /**
     * onItemLongPress gets a null holder for the ad row. onInstallRequest's flag is true only
     * inside the elapsedSince window checked in onItemClick.
     */
    public interface MultiListener {
        void onInfoAction(MultiInfo info);

        void onItemLongPress(MultiInfo info, MultiViewHolder holder, boolean isLauncherItem, int position);

        void onInstallRequest(MultiInfo info, boolean hasGPush);
    }
}
