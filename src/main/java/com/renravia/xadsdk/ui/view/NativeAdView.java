/*
 * Layout that inflates layout_native_ad and shows a native ad in its single image view, reporting
 * through an optional NativeAdListener. refreshAds fetches the list from AdManager, and
 * showFirstAd displays the list's first entry from cached bytes. showAd displays a given ad from
 * cached bytes, or hands it to loadImage, which fetches contentUrl with Glide. With cached bytes,
 * the show callback and click listener are set at once; with Glide they are set only in
 * onResourceReady, after the request finishes. A click opens the market link, marks the ad
 * clicked, writes it back with update and notifies the listener.
 */
package com.renravia.xadsdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alvirex.apphider.R;
import com.renravia.xadsdk.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils;
import common.AdManager;
import common.BitmapUtils;

public class NativeAdView extends RelativeLayout {

    public static final String TAG = "NativeAdView";
    /**
     * Starts empty; refreshAds may replace it with null.
     */
    public List<AdInfo> ads = new ArrayList<>();
    /**
     * While it is null, no callbacks fire and taps on the image do nothing.
     */
    public NativeAdListener adListener;
    /**
     * Set by initView, which edit mode skips, so it stays null in the layout preview.
     */
    public ImageView imageView;

    public NativeAdView(Context context) {
        super(context);
        if (!isInEditMode()) {
            initView();
        }
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView();
        }
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initView();
        }
    }

    public final void initView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height, so these params replace any that the layout's root declares.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_native_ad, null);
        imageView = root.findViewById(R.id.iv_native);
        addView(root, layoutParams);
    }

    public boolean hasAds() {
        // True for an empty list as well; only null counts as having no ads.
        return !(ads == null);
    }

    public void refreshAds() {
        // Null means onAdEmpty; any list, even an empty one, means onAdReady.
        ads = AdManager.getInstance().getNativeAds();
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


    public final void loadImage(final AdInfo ad) {
        // The same background drawable is shown while loading and on error.
        Glide.with(getContext())
                .load(ad.getContentUrl())
                .placeholder(R.drawable.bg_native_ad)
                .error(R.drawable.bg_native_ad)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (adListener != null) {
                            adListener.onAdFailed();
                        }
                        // Returning false lets Glide go on to put the error drawable into the
                        // image view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (adListener != null) {
                            adListener.onAdShow(ad);
                        }
                        imageView.setOnClickListener(v -> {
                            if (adListener != null) {
                                AppUtils.openMarketOrFallback(getContext(), ad.getAppId(), ad.getMarketUrl());
                                ad.setClicked(true);
                                ad.update(ad.getId());
                                adListener.onAdClick(ad);
                            }
                        });
                        // Returning false lets Glide set the loaded drawable itself; this callback
                        // only adds the show event and the click handling.
                        return false;
                    }
                }).into(imageView);
    }

    public void showFirstAd() {
        // An empty list is reported as a failure.
        if (ads.size() > 0) {
            AdInfo ad = ads.get(0);
            Bitmap bitmap = BitmapUtils.bytesToBitmap(ad.getPic());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                if (adListener != null) {
                    adListener.onAdFailed();
                }
                // An undecodable picture stops here, before onAdShow fires and before a click
                // listener is attached.
                return;
            }

            if (adListener != null) {
                adListener.onAdShow(ad);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        // This path calls openUrl with the URL alone, whereas the
                        // loaded-image path also passes the appId to openMarketOrFallback.
                        AppUtils.openUrl(getContext(), ad.getMarketUrl());
                        ad.setClicked(true);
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
        // With cached bytes that decode, the ad is shown at once; otherwise the picture is fetched
        // from contentUrl through loadImage.
        if (adInfo.getPic() != null) {
            Bitmap bitmap = BitmapUtils.bytesToBitmap(adInfo.getPic());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                if (adListener != null) {
                    adListener.onAdShow(adInfo);
                }
                imageView.setOnClickListener(v -> {
                    if (adListener != null) {
                        AppUtils.openMarketOrFallback(getContext(), adInfo.getAppId(), adInfo.getMarketUrl());
                        adInfo.setClicked(true);
                        adInfo.update(adInfo.getId());
                        adListener.onAdClick(adInfo);
                    }
                });
            } else {
                try {
                    loadImage(adInfo);
                } catch (IllegalArgumentException e) {
                    if (adListener != null) {
                        adListener.onAdFailed();
                    }
                }
            }
        } else {
            // Without cached bytes a content URL is required; otherwise the ad fails.
            if (TextUtils.isEmpty(adInfo.getContentUrl())) {
                if (adListener != null) {
                    adListener.onAdFailed();
                }
            } else {
                try {
                    loadImage(adInfo);
                } catch (IllegalArgumentException e) {
                    if (adListener != null) {
                        adListener.onAdFailed();
                    }
                }
            }
        }
    }

    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }

    public interface NativeAdListener {
        void onAdFailed();

        void onAdReady();

        void onAdEmpty();

        void onAdClick(AdInfo adInfo);

        void onAdShow(AdInfo adInfo);
    }

}
