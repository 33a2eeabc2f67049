/*
 * Screen where the user picks an app to clone from a recommendation list. initViews sets up a
 * four-column grid and starts a background load; its result fills the adapter and, the first time
 * data arrives, shows a guide. A non-VIP user who already has two clones is sent to VipActivity
 * instead of cloning. Otherwise the item is stored, an ad is shown under the action clone_app when
 * one is ready, and cloning runs once the ad closes or fails. Non-VIP users also get a banner that
 * tries the top, middle and bottom ad views in turn, each only after the previous one fails to
 * load.
 */
package com.alvirex.apphider.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseBindingActivity;
import com.alvirex.apphider.model.RecommendInfo;
import com.xd.pisces.remote.InstalledAppInfo;

import java.util.List;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.EventBus;

import app.core.ActivityAddPiscesBinding;
import app.core.AdConfigStore;
import app.core.AdCallback;
import app.core.AdManager;
import app.core.AppCloneEvent;
import app.core.AppUtils;
import app.core.Analytics;
import app.core.AppManagerService;
import app.core.InstalledAppManager;
import app.core.PiscesAppManager;
import app.core.RecommendAdapter;
import app.core.SpaceItemDecoration;
import app.core.TaskRunner;

public class AddPiscesActivity extends BaseBindingActivity<ActivityAddPiscesBinding> implements
        RecommendAdapter.RecommendItemListener, AdCallback {

    public static final String TAG = "AddPiscesActivity";
    public RecommendAdapter adapter;
    /**
     * Holds the item picked in onItemSelected while an ad is on screen; onAdClosed and onAdFailed
     * read it back to clone the right app.
     */
    public RecommendInfo selectedInfo;
    public Handler handler;
    /**
     * One shared Runnable instance, so onDestroy can cancel the delayed guide call with
     * removeCallbacks.
     */
    public Runnable showGuideTask = () -> showGuide();

    /**
     * Banners of the load chain; each is created only when the one before failed, and destroyAds
     * destroys and clears all three.
     */
    public AdView topAdView;
    public AdView middleAdView;
    public AdView bottomAdView;


    public static List loadRecommendations() throws Exception {
        return InstalledAppManager.get().getRecommendList();
    }

    /**
     * Loads the list through loadRecommendations and hands it to onRecommendationsLoaded, the only
     * place the adapter is filled and the loading view hidden.
     */
    public final void fetchRecommendations() {
        TaskRunner.getInstance()
                .when(AddPiscesActivity::loadRecommendations)
                .done(AddPiscesActivity.this::onRecommendationsLoaded);
    }

    private void onRecommendationsLoaded(List list) {
        // An empty list leaves the adapter as it was and never triggers the guide, but the loading
        // view is still hidden below.
        if (list.size() > 0) {
            adapter.setData(list);
            // Because add_guide is marked before showing, the guide appears on the first non-empty
            // load only. It is made visible at once, and showGuideTask repeats that after 3000 ms.
            if (!Once.beenDone("add_guide")) {
                Once.markDone("add_guide");
                binding.guideView.setVisibility(View.VISIBLE);
                handler.postDelayed(showGuideTask, 3000);
            }
        }
        binding.loadingView.hide();
    }

    private void showGuide() {
        binding.guideView.setVisibility(View.VISIBLE);
    }

    /**
     * Leaving through the title icon reports RESULT_OK; the system back button and cloneApp finish
     * without setting a result.
     */
    private void closeWithResult(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public ActivityAddPiscesBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityAddPiscesBinding.inflate(inflater);
    }

    @Override
    public void onAdFailed(String action, String result) {
        // A failed ad, like a closed one, carries only an action string, so the item
        // comes from selectedInfo.
        if ("clone_app".equals(action)) {
            cloneApp(selectedInfo);
        }

    }

    @Override
    public void initViews() {
        // Marked on every open, so once this screen has been shown the show_recommend key stays
        // done.
        Once.markDone("show_recommend");
        handler = new Handler();
        binding.loadingView.show();
        binding.titleBar.actionTitle.setText(getString(R.string.add_title));
        adapter = new RecommendAdapter(this);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Four spans per row: items of view type 2 take all four and fill a row alone, while every
        // other item takes one, so four ordinary items share a row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 2) {
                    return 4;
                }
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.space_4));
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        binding.titleBar.ivLeftIcon.setOnClickListener(v -> closeWithResult(v));
        fetchRecommendations();
    }



    @Override
    public void onAdClosed(String action) {
        // Closing the clone_app ad is the normal path to cloning after an ad; other actions are
        // ignored.
        if ("clone_app".equals(action)) {
            cloneApp(selectedInfo);
        }
    }

    @Override
    public void onAdShowed(String action) {
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Banners are destroyed and the pending guide task removed so neither touches the binding
        // after the activity is gone; AdManager's shared ad is destroyed as well.
        super.onDestroy();
        destroyAds();
        handler.removeCallbacks(showGuideTask);
        AdManager.getInstance().destroy();
    }


    /**
     * When getInstalledAppInfo finds the package, countUsers gives its existing user count, which
     * becomes the item's uid; for example, an app with two users gets uid 2, and an unfound app
     * gets 0. The item then travels in an AppCloneEvent to EventBus subscribers and the screen
     * closes.
     */
    public final void cloneApp(RecommendInfo item) {
        InstalledAppInfo ai = AppManagerService.get().getInstalledAppInfo(item.getPkg(), 0);
        if (ai != null) {
            int count = PiscesAppManager.getInstance().countUsers(ai);
            item.setUid(count);
        } else {
            item.setUid(0);
        }
        Once.markDone("first_add_pisces");
        EventBus.getDefault().post(new AppCloneEvent(item));
        finish();
    }


    @Override
    public void onItemSelected(RecommendInfo item) {
        // Limit check: with 2 or more clones installed, a non-VIP user is sent to VipActivity and
        // nothing is cloned. With 0 or 1 clone, or for a VIP, cloning proceeds.
        int count = PiscesAppManager.getInstance().countInstalledClones();
        if (count >= 2 && !MApp.getInstance().isVip()) {
            Intent intent = new Intent(this, VipActivity.class);
            startActivity(intent);
        } else {
            selectedInfo = item;
            // Without a ready ad the clone happens at once, so a missing ad never blocks cloning.
            if (AdManager.getInstance().isAdReady()) {
                AdManager.getInstance().showAd(this, "clone_app", this);
            } else {
                cloneApp(item);
            }
        }
    }

    @Override
    public void onAdLoaded(String action, String result) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only the first.
        Analytics.getInstance(this).logEvent("页面访问", "页面", "添加页");
        // Both branches drop any existing banners first, so returning to the screen never stacks
        // AdViews; only non-VIP users then restart the chain from the top banner.
        if (MApp.getInstance().isVip()) {
            destroyAds();
        } else {
            destroyAds();
            loadTopAd();

        }
    }

    /**
     * The null checks let this run whether or not any banner exists; afterwards the ad container
     * is empty and both ad layouts are hidden.
     */
    public final void destroyAds() {
        if (topAdView != null) {
            topAdView.destroy();
            topAdView = null;
        }
        if (middleAdView != null) {
            middleAdView.destroy();
            middleAdView = null;
        }
        if (bottomAdView != null) {
            bottomAdView.destroy();
            bottomAdView = null;
        }
        binding.adContainer.removeAllViews();
        binding.adContainer.setVisibility(View.GONE);
        binding.adLayout.setVisibility(View.GONE);
    }

    @SuppressLint("VisibleForTests")
    public final void loadTopAd() {
        boolean hasVip = MApp.getInstance().isVip();
        if (!hasVip) {
            if (AdConfigStore.adsEnabled) {
                binding.adLayout.setVisibility(View.VISIBLE);
                binding.adLoading.getRoot().setVisibility(View.VISIBLE);
                topAdView = new AdView(MApp.getAppContext());
                topAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_TOP");
                topAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failure moves on to the next ad view instead of retrying this one.
                        loadMiddleAd();
                    }


                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        binding.adLoading.getRoot().setVisibility(View.GONE);
                        // The container is emptied first so it holds only this banner.
                        binding.adContainer.removeAllViews();
                        binding.adContainer.setVisibility(View.VISIBLE);
                        binding.adContainer.addView(topAdView);
                    }
                });
                // 12 dp converted to pixels is handed to getAdSize, and the returned size is set
                // before loadAd because an AdView needs its size before loading.
                int dp12 = AppUtils.dpToPx(this, 12f);
                AdSize adSize = getAdSize(dp12);
                topAdView.setAdSize(adSize);
                topAdView.loadAd(new AdRequest.Builder().build());
            }
        }

    }

    @SuppressLint("VisibleForTests")
    public final void loadMiddleAd() {
        boolean hasVip = MApp.getInstance().isVip();
        if (!hasVip) {
            if (AdConfigStore.adsEnabled) {
                binding.adLayout.setVisibility(View.VISIBLE);
                binding.adLoading.getRoot().setVisibility(View.VISIBLE);
                middleAdView = new AdView(MApp.getAppContext());
                middleAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_MIDDLE");
                middleAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadBottomAd();
                    }


                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        binding.adLoading.getRoot().setVisibility(View.GONE);
                        binding.adContainer.removeAllViews();
                        binding.adContainer.setVisibility(View.VISIBLE);
                        binding.adContainer.addView(middleAdView);
                    }
                });
                int dp12 = AppUtils.dpToPx(this, 12f);
                AdSize adSize = getAdSize(dp12);
                middleAdView.setAdSize(adSize);
                middleAdView.loadAd(new AdRequest.Builder().build());
            }
        }

    }

    @SuppressLint("VisibleForTests")
    public final void loadBottomAd() {
        boolean hasVip = MApp.getInstance().isVip();
        if (!hasVip) {
            if (AdConfigStore.adsEnabled) {
                binding.adLayout.setVisibility(View.VISIBLE);
                binding.adLoading.getRoot().setVisibility(View.VISIBLE);
                bottomAdView = new AdView(MApp.getAppContext());
                bottomAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_BOTTOM");
                bottomAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        binding.adLoading.getRoot().setVisibility(View.GONE);
                    }


                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        binding.adLoading.getRoot().setVisibility(View.GONE);
                        binding.adContainer.removeAllViews();
                        binding.adContainer.setVisibility(View.VISIBLE);
                        binding.adContainer.addView(bottomAdView);
                    }
                });
                int dp12 = AppUtils.dpToPx(this, 12f);
                AdSize adSize = getAdSize(dp12);
                bottomAdView.setAdSize(adSize);
                bottomAdView.loadAd(new AdRequest.Builder().build());
            }
        }

    }


}
