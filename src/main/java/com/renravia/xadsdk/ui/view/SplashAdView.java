/*
 * Splash-screen ad layout that shows the first splash ad from AdManager and reports through a
 * SplashAdListener. loadAd puts that ad in currentAd. If its picture bytes are cached, loadAd
 * calls showPic at once. Otherwise it sends onAdNotReady, downloads the picture through loadPic
 * inside TaskRunner, and calls showPic when that finishes. showPic decodes the bytes or falls back
 * to IconLoader with contentUrl, then sends onAdShow; the skip button and taps on the picture are
 * passed to the listener.
 */
package com.renravia.xadsdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.alvirex.apphider.R;
import com.renravia.xadsdk.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils;
import app.core.IconLoader;
import app.core.StringUtils;
import app.core.TaskRunner;
import common.AdConfig;
import common.AdManager;
import common.BitmapUtils;
import common.SplashAdListener;

public class SplashAdView extends ConstraintLayout {

    public static final String TAG = "SplashAd";
    public List<AdInfo> ads = new ArrayList<>();
    /**
     * Shared by loadAd, the background download, showPic and the click handlers.
     */
    public AdInfo currentAd;
    public boolean adLoaded;

    /**
     * Starts as an empty anonymous implementation, so adListener is non-null until
     * setOnSplashAdListener replaces it.
     */
    public SplashAdListener adListener = new SplashAdListener() {
    };
    public ImageView imageView;

    public SplashAdView(Context context) {
        super(context);
        if (!isInEditMode()) {
            initView(null);
        }
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(attrs);
        }
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initView(attrs);
        }
    }

    public final void initView(AttributeSet attributeSet) {
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.WRAP_CONTENT);
        // Inflated against this layout but not attached, then added explicitly with MATCH_PARENT
        // width and WRAP_CONTENT height.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_splash_ad, this, false);
        imageView = root.findViewById(R.id.iv_splash_ad);
        ImageView skipButton = root.findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping is left entirely to the listener; the view itself does nothing else.
                adListener.onAdSkip();
            }
        });
        addView(root, layoutParams);
    }

    public boolean hasPic() {
        // An empty array counts as no picture, the same test that loadAd uses.
        return currentAd != null && currentAd.getPic() != null && currentAd.getPic().length > 0;
    }

    public final void loadPic(AdInfo currentAd) {
        // Without an ad or a content URL there is nothing to download.
        if (currentAd == null || TextUtils.isEmpty(currentAd.getContentUrl())) {
            adListener.onAdLoadFailed("ad content is null");
            return;
        }
        // This runs from reloadAd inside TaskRunner.when. The bytes are taken before
        // recycle(), and save() stores them, so the next loadAd goes straight to showPic.
        Bitmap bitmap = BitmapUtils.downloadBitmap(currentAd.getContentUrl());
        if (bitmap != null) {
            currentAd.setPic(BitmapUtils.bitmapToBytes(bitmap));
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // On a failed download nothing is saved and pic stays empty, so showPic then falls
            // back to IconLoader.
            currentAd.save();
        }
    }

    public void loadAd() {
        // With the config flag set, loadAd returns without any callback.
        if (AdConfig.skipSplashAd) {
            return;
        }
        ads = AdManager.getInstance().getSplashAds();
        // A null or empty list is reported as a load failure.
        if (ads == null || ads.isEmpty()) {
            adListener.onAdLoadFailed("ad config is null");
            return;
        }
        try {
            currentAd = ads.get(0);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Only the first ad is used, and it must carry a content URL.
        if (currentAd == null || TextUtils.isEmpty(currentAd.getContentUrl())) {
            adListener.onAdLoadFailed( "ad source is null");
            return;
        }
        // Cached bytes skip the download and go straight to showPic.
        if (currentAd.getPic() == null || currentAd.getPic().length == 0) {
            if (!StringUtils.isEmpty(currentAd.getContentUrl())) {
                if (adListener != null) {
                    adListener.onAdNotReady();
                }
                // 后台下载图片后再展示
                // The picture is fetched in the background, and showPic runs when that finishes.
                // onAdNotReady is sent first so the caller knows display is deferred.
                TaskRunner.getInstance()
                        .when(this::reloadAd)
                        .done(this::onLoadDone);
            } else {
                try {
                    IconLoader.getInstance().loadIcon(getContext(), currentAd.getContentUrl(), imageView, 0);
                    if (adListener != null) {
                        adListener.onAdShow(currentAd);
                    }
                    imageView.setOnClickListener(this::onLoadedClick);

                } catch (IllegalArgumentException e) {
                    if (adListener != null) {
                        adListener.onAdNotReady();
                    }
                }
            }
        } else {
            showPic();
        }
    }

    private void onLoadDone(Void aVoid) {
        showPic();
    }

    private void onLoadedClick(View v) {
        AppUtils.openMarketOrFallback(getContext(), currentAd.getAppId(), currentAd.getMarketUrl());
        currentAd.setClicked(true);
        // save() writes the clicked flag back to this ad's stored row.
        currentAd.save();
        adListener.onAdClick(currentAd);
    }

    /**
     * Adapts loadPic to the no-argument task form passed to TaskRunner.when, using the shared
     * currentAd.
     */
    private void reloadAd() {
        loadPic(currentAd);
    }

    public void showPic() {
        // If the bytes are missing or cannot be decoded, the image is loaded from contentUrl
        // instead.
        Bitmap bitmap = BitmapUtils.bytesToBitmap(currentAd.getPic());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(this::onBitmapClick);
        } else {
            try {
                IconLoader.getInstance().loadIcon(getContext(), currentAd.getContentUrl(), imageView, 0);
                imageView.setOnClickListener(this::onRemoteClick);
            } catch (IllegalArgumentException e) {
                // A rejected load becomes onAdNotReady and returns, so onAdShow is not sent.
                if (adListener != null) {
                    adListener.onAdNotReady();
                }
                return;
            }
        }
        if (adListener != null) {
            adListener.onAdShow(currentAd);
        }
    }

    private void onRemoteClick(View v) {
        AppUtils.openMarketOrFallback(getContext(), currentAd.getAppId(), currentAd.getMarketUrl());
        currentAd.setClicked(true);
        currentAd.save();
        adListener.onAdClick(currentAd);
    }

    /**
     * Does the same steps as the other two click handlers; which one is attached depends on the
     * path that showed the picture.
     */
    private void onBitmapClick(View v) {
        AppUtils.openMarketOrFallback(getContext(), currentAd.getAppId(), currentAd.getMarketUrl());
        currentAd.setClicked(true);
        currentAd.save();
        adListener.onAdClick(currentAd);
    }

    public void setOnSplashAdListener(SplashAdListener listener) {
        adListener = listener;
    }

}
