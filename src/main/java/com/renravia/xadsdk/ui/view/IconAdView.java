/*
 * Square image view that shows one small icon ad and reports what happens through an optional
 * IconAdListener. refreshAds pulls the list from AdManager and reports ready or empty, and
 * showRandomAd then picks one entry of that list. showAd displays a given ad from its stored
 * picture bytes, or else loads the icon from contentUrl through IconLoader. Each shown ad gets a
 * click listener that opens its link, marks it clicked, writes it back with update and notifies
 * the listener.
 */
package com.renravia.xadsdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.alvirex.apphider.R;
import com.renravia.xadsdk.model.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.core.AppUtils;
import app.core.IconLoader;
import app.core.StringUtils;
import common.AdManager;
import common.BitmapUtils;

/**
 * 小图标广告
 */
public class IconAdView extends AppCompatImageView {

    public static final String TAG = "IconAdView";
    /**
     * Starts empty and is replaced by refreshAds, which may set it to null.
     */
    public List<AdInfo> ads = new ArrayList<>();
    public int measuredSize;

    /**
     * Optional. While it is null no callbacks fire, and taps on a shown ad do nothing, because all
     * the click work sits inside the null check.
     */
    public IconAdListener adListener;

    public IconAdView(Context context) {
        super(context);
        if (!isInEditMode()) {
            initView();
        }
    }

    /**
     * Unlike the one-argument constructor, this one does not call initView, so FIT_XY is not
     * applied here.
     */
    public IconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initView() {
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * @return 是否有广告数据源
     */
    public boolean hasAds() {
        // Only tests for null, so an empty list still counts as having ads.
        return ads != null;
    }

    /**
     * 获取广告数据
     */
    public void refreshAds() {
        // A null result means onAdEmpty; any list, even an empty one, means onAdReady.
        ads = AdManager.getInstance().getIconAds();
        if (ads == null) {
            if (adListener != null) {
                adListener.onAdEmpty();
            }
        } else {
            if (adListener != null) {
                adListener.onAdReady();
            }
        }
    }

    /**
     * 展示其中一条广告
     */
    public void showRandomAd() {
        // Returns 0 for a single ad. An empty list reports failure instead of reaching get(0).
        if (ads.isEmpty()) {
            if (adListener != null) {
                adListener.onAdFailed();
            }
            return;
        }
        Random random = new Random();
        int randomIndex = 0;
        if (ads.size() > 1) {
            // nextInt(size) yields 0 to size - 1; with three ads the index is 0, 1 or 2.
            randomIndex = random.nextInt(ads.size());
        }
        final AdInfo ad = ads.get(randomIndex);

        Bitmap bitmap = BitmapUtils.bytesToBitmap(ad.getPic());
        if (bitmap != null) {
            setImageBitmap(bitmap);
            if (adListener != null) {
                adListener.onAdShow(ad);
            }
            // Each call replaces the click listener, so a tap acts on the ad shown last. This path
            // passes only the market URL to openUrl.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        AppUtils.openUrl(getContext(), ad.getMarketUrl());
                        ad.setClicked(true);
                        // Writes the clicked flag back to the stored row for this ad's id.
                        ad.update(ad.getId());
                        adListener.onAdClick(ad);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdFailed();
            }
        }
    }

    public void showAd(final AdInfo adInfo) {
        // Cached bytes are tried first; if they cannot be decoded, the icon is loaded from
        // contentUrl with ic_default as the fallback drawable.
        if (adInfo.getPic() != null) {
            Bitmap bitmap = BitmapUtils.bytesToBitmap(adInfo.getPic());
            if (bitmap != null) {
                setImageBitmap(bitmap);
            } else {
                try {
                    IconLoader.getInstance().loadIcon(getContext(), adInfo.getContentUrl(), this, R.drawable.ic_default);
                } catch (IllegalArgumentException e) {
                    if (adListener != null) {
                        adListener.onAdFailed();
                    }
                    return;
                }
            }

            if (adListener != null) {
                adListener.onAdShow(adInfo);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        AppUtils.openMarketOrFallback(getContext(), adInfo.getAppId(), adInfo.getMarketUrl());
                        adInfo.setClicked(true);
                        adInfo.update(adInfo.getId());
                        adListener.onAdClick(adInfo);
                    }
                }
            });

        } else {
            // With no bytes and no content URL there is nothing to display.
            if (StringUtils.isEmpty(adInfo.getContentUrl())) {
                if (adListener != null) {
                    adListener.onAdFailed();
                }
            } else {
                try {
                    IconLoader.getInstance().loadIcon(getContext(), adInfo.getContentUrl(), this, R.drawable.ic_default);
                } catch (IllegalArgumentException e) {
                    if (adListener != null) {
                        adListener.onAdFailed();
                    }
                    return;
                }

                if (adListener != null) {
                    adListener.onAdShow(adInfo);
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            AppUtils.openMarketOrFallback(getContext(), adInfo.getAppId(), adInfo.getMarketUrl());
                            adInfo.setClicked(true);
                            adInfo.update(adInfo.getId());
                            adListener.onAdClick(adInfo);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // A zero width or an AT_MOST spec falls back to 128sp in pixels, for example 256 px where
        // the scaled density is 2; otherwise the given width is used. The height spec is ignored,
        // so the view is always square.
        if (width == 0) {
            measuredSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 128, getResources()
                    .getDisplayMetrics());
        } else {
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 128, getResources()
                        .getDisplayMetrics());
            } else {
                measuredSize = width;
            }
        }
        setMeasuredDimension(measuredSize, measuredSize);
    }

    public void setAdListener(IconAdListener listener) {
        adListener = listener;
    }

    public interface IconAdListener {
        void onAdFailed();

        void onAdReady();

        void onAdEmpty();

        void onAdClick(AdInfo adInfo);

        void onAdShow(AdInfo adInfo);
    }

}
