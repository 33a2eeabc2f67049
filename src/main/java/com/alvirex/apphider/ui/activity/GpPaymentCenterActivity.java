/*
 * Shows the page given by the "extra_url" intent extra in a WebView created at runtime, with
 * JavaScript and DOM storage on and the cache disabled, and every link followed inside the same
 * view. Load progress from the WebView (0 to 100) is scaled by ten onto a progress bar and
 * animated; the animator's end callback hides the bar and the loading overlay once the scaled
 * value reaches 1000. Each page start posts a 15-second timeout that shows a retry view if loading
 * has not reached 100, and each page finish removes it. Back steps through web history before
 * finishing with RESULT_OK.
 */
package com.alvirex.apphider.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;
import com.alvirex.apphider.view.ProgressLayout;

public class GpPaymentCenterActivity extends BaseActivity implements Animator.AnimatorListener {

    public static final int PAGE_TIMEOUT_MS = 15000;
    public static final int REQUEST_CODE = 1;

    public String url;
    public TextView titleText;
    public WebView webView;
    public WebSettings webSettings;
    public ProgressBar progressBar;
    public TextView noFunctionMsg;
    public ImageView backIcon;
    public FrameLayout gameContainer;
    public boolean hasError = false;
    public ObjectAnimator progressAnimator;
    public ProgressLayout progressLayout;
    public boolean cookieClearPending = false;
    public Handler handler = new Handler();

    // Shows the retry view if the page has not finished loading in time
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (webView != null && webView.getProgress() < 100) {
                if (progressBar != null) progressBar.setProgress(1);
                if (progressAnimator != null) {
                    // The listener is removed before cancel so the cancel does not reach
                    // onAnimationEnd and hide the overlay that showErrorRetry is about to replace.
                    progressAnimator.removeListener(GpPaymentCenterActivity.this);
                    progressAnimator.cancel();
                }
                showErrorRetry();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_gp_payment;
    }

    // Animates the bar towards progress * 10
    public void setProgressSmoothly(final int progress) {
        if (progressBar == null) return;
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar == null) return;
                // The bar never moves backward; for example, with the bar at 500, a call with
                // progress 30 (target 300) is ignored.
                if (progressBar.getProgress() > progress * 10) return;
                if (progressAnimator != null) {
                    // Cancel runs while this activity is still a listener, so the old animator's
                    // onAnimationEnd fires and can finish the hide if it had already reached 1000.
                    progressAnimator.cancel();
                    progressAnimator.removeListener(GpPaymentCenterActivity.this);
                }
                progressBar.setVisibility(View.VISIBLE);
                // Animates from the current value to progress * 10 over 500 ms; WebView progress
                // 50 arrives here as 51 and targets 510.
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress * 10);
                progressAnimator.setDuration(500);
                progressAnimator.start();
                progressAnimator.addListener(GpPaymentCenterActivity.this);
            }
        });
    }

    public void showProgressLoading() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void initViews() {
        readIntentUrl();
        progressLayout = findViewById(R.id.progress_layout);
        progressBar = findViewById(R.id.pb_progress);
        gameContainer = findViewById(R.id.fl_game_container);
        noFunctionMsg = findViewById(R.id.tv_no_fuction_msg);
        backIcon = findViewById(R.id.iv_left_icon);
        titleText = findViewById(R.id.action_title);
        titleText.setText(getString(R.string.payment_center));
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // Runs after readIntentUrl, since loadPage branches on url.
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // The page reloads only when the activity started with REQUEST_CODE returns RESULT_OK.
            webView.reload();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hides only after the scaled value reaches 1000, which is WebView progress 99 or more
        // plus the offset of one added in onProgressChanged.
        if (progressBar.getProgress() >= 1000) {
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            hideProgress();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }

    @Override
    public void onBackPressed() {
        // Web history is used first, so the activity finishes only from the first page.
        if (webView != null && webView.canGoBack()) {
            hasError = false;
            webView.goBack();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearCache(false);
            webView.destroy();
            // Nulling the field makes the timeout runnable and the retry listener skip their work
            // after destruction.
            webView = null;
            System.gc();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        super.onDestroy();
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The +1 offset maps 99 to 1000 and 100 to 1010, both of which trigger the hide in
            // onAnimationEnd.
            setProgressSmoothly(newProgress + 1);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation stays in this WebView; returning true stops the system from
            // handling the URL itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgressLoading();
            setProgressSmoothly(-1);
            // A new timeout is posted on every page start, including redirects and reloads.
            handler.postDelayed(timeoutRunnable, PAGE_TIMEOUT_MS);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setProgressSmoothly(101);
            handler.removeCallbacks(timeoutRunnable);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasError = true;
            showErrorRetry();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Clears caches and cookies at most once per time the flag is set, then resets it.
            if (cookieClearPending) {
                clearWebCache();
                cookieClearPending = false;
            }
        }
    }

    public void clearWebCache() {
        // Passing true also deletes the disk cache files, not just the in-memory cache.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearMatches();
        webView.clearSslPreferences();
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    public final void readIntentUrl() {
        url = getIntent().getStringExtra("extra_url");
    }

    @SuppressWarnings("deprecation")
    public final void loadPage() {
        // With no URL, no WebView is created, so webView stays null for the rest of the activity.
        if (url == null) {
            noFunctionMsg.setVisibility(View.VISIBLE);
            hideProgress();
            return;
        } else {
            noFunctionMsg.setVisibility(View.GONE);
        }
        webView = new WebView(this);
        gameContainer.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(false);
        // LOAD_NO_CACHE makes every load come from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        hasError = false;
        // startsWith("http") accepts both http and https; anything else leaves the new WebView
        // blank and shows the retry view.
        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            showErrorRetry();
        }
    }

    public void hideProgress() {
        if (progressLayout != null) progressLayout.hideLoading();
    }


    public void showErrorRetry() {
        if (progressLayout != null) {
            // Retry reloads the current WebView page and does nothing when no WebView exists.
            progressLayout.showError(new ProgressLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    if (webView != null) {
                        hasError = false;
                        webView.reload();
                    }
                }
            });

        }
    }
}
