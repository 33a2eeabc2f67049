/*
 * Full-screen activity that shows the ad held in AdCache's interstitial slot. It reports what
 * happens only through local broadcasts: a failure when the picture cannot be decoded, a close
 * when the close icon is tapped, and a click when the picture is tapped.
 */
package com.renravia.xadsdk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvirex.apphider.R;
import com.renravia.xadsdk.model.AdInfo;

import app.core.AppUtils;
import common.AdCache;
import common.BitmapUtils;

public class InterstitialActivity extends AppCompatActivity {

    public static final String TAG = "InterstitialActivity";
    public AdInfo adInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        ImageView imageView = findViewById(R.id.iv_interstitial_ad);
        // An ad must already be cached before this activity starts, because the next line reads
        // its picture without a null check.
        adInfo = AdCache.getInterstitialAd();
        Bitmap bitmap = BitmapUtils.bytesToBitmap(adInfo.getPic());
        if (bitmap!=null){
            imageView.setImageBitmap(bitmap);
        }else{
            // The screen is not finished here; the failure is only announced to local receivers.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("INTERSTITIAL_AD_FAIL"));
        }
        ImageView close = findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastManager.getInstance(InterstitialActivity.this).
                        sendBroadcast(new Intent("INTERSTITIAL_AD_CLOSE"));
                finish();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the app's market page or the fallback URL and then broadcasts the
                // click; the activity stays open.
                AppUtils.openMarketOrFallback(InterstitialActivity.this, adInfo.getAppId(), adInfo.getMarketUrl());
                LocalBroadcastManager.getInstance(InterstitialActivity.this).
                        sendBroadcast(new Intent("INTERSTITIAL_AD_CLICK"));
            }
        });
    }
}
