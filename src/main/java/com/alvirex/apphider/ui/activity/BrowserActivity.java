/*
 * Shows one web page in a WebView built at runtime, starting from the text in the "key_word"
 * extra, which UrlHelper turns into a URL. BrowserWebViewClient and BrowserChromeClient report
 * page start, progress, finish and errors back to the activity. The activity then drives a
 * progress bar animation, a 15 second timeout and the ProgressLayout that switches between
 * loading, content and error views. The pageLoaded and loadFailed flags and currentUrl are shared
 * between those callbacks and the toolbar handlers. Browsing data is wiped once, on the first
 * history update, and a banner ad is requested unless the user is VIP.
 */
package com.alvirex.apphider.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;
import com.alvirex.apphider.view.ProgressLayout;

import app.core.AppUtils;
import app.core.StringUtils;
import app.core.ToastHelper;
import util.UrlHelper;

public class BrowserActivity extends BaseActivity implements Animator.AnimatorListener{

    public static final String TAG = "BrowserActivity";
    /**
     * Request code whose RESULT_OK answer in onActivityResult reloads the page.
     */
    public static final int REQUEST_CODE = 0x1;

    public ProgressLayout progressLayout;
    public ProgressBar pb_progress;
    public FrameLayout fl_game_container;

    public WebView webView;
    public WebSettings webSettings;
    public AdView adView;
    public ImageButton ibRefresh, ibForward, ibBack;
    public TextView tv_no_fuction_msg, search_url;
    public EditText et_input;

    /**
     * Current bar animation; it is replaced on each forward step and cancelled by the timeout and
     * by onDestroy.
     */
    public ObjectAnimator progressAnimator;

    /**
     * Set from the intent and from typed input, then overwritten with the final URL in
     * onPageFinished; null means there is nothing to show.
     */
    public String currentUrl;

    /**
     * Stays true until the first history update has cleared the browsing data, so that clearing
     * happens once per activity.
     */
    public boolean clearPending = true;
    /**
     * True only between onPageFinished and the next progress callback; tapping the address text
     * opens the input only while it holds.
     */
    public boolean pageLoaded = false;
    /**
     * Set when the main page fails to load, so the finished load keeps the error view; cleared on
     * the next page start.
     */
    public boolean loadFailed = false;

    /**
     * Timeout in milliseconds, counted from each page start.
     */
    public static final int PAGE_LOAD_TIMEOUT = 15000;
    public Handler timeoutHandler = new Handler();
    // Shows the error view when the page is still loading after the timeout
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable is posted on each page start and removed on page finish, so progress
            // under 100 here means the load ran 15 seconds without finishing.
            if(webView!=null && webView.getProgress() < 100) {
                if(pb_progress!=null)
                    pb_progress.setProgress(0);
                if(progressAnimator!=null) {
                    // Removing the listener before the cancel keeps the cancel from reaching
                    // onAnimationEnd.
                    progressAnimator.removeListener(BrowserActivity.this);
                    progressAnimator.cancel();
                }
                showErrorWithRetry();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initViews() {
        // Order matters: bindViews writes currentUrl into the address text, and setupWebView needs
        // the views that bindViews finds.
        loadIntentUrl();
        bindViews();
        setupWebView();
    }

    public final void loadIntentUrl() {
        String key_word = getIntent().getStringExtra("key_word");
        currentUrl = UrlHelper.toUrl(key_word);
    }

    public final void bindViews() {
        progressLayout = findViewById(R.id.progress_layout);
        pb_progress = findViewById(R.id.pb_progress);
        fl_game_container = findViewById(R.id.fl_game_container);
        tv_no_fuction_msg = findViewById(R.id.tv_no_fuction_msg);
        search_url = findViewById(R.id.search_url);
        ibRefresh = findViewById(R.id.ib_refresh);
        ibForward = findViewById(R.id.ib_forward);
        ibBack = findViewById(R.id.ib_back);
        et_input = findViewById(R.id.et_input);
        adView = findViewById(R.id.banner);
        search_url.setText(currentUrl);
        // Back and forward start disabled at half opacity until onPageFinished sets them from the
        // WebView's history.
        ibForward.setEnabled(false);
        ibForward.setAlpha(0.5f);
        ibBack.setEnabled(false);
        ibBack.setAlpha(0.5f);

        ibRefresh.setOnClickListener(this::reloadPage);
        et_input.setOnEditorActionListener(this::handleEditorAction);

        // VIP users get no ad request, and updateAdVisibilityState also keeps the banner hidden
        // for them.
        if(!MApp.getInstance().isVip()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    updateAdVisibilityState();
                }
            });
        }
    }

    private void reloadPage(View v) {
        if(webView != null) {
            // Stopping first ends any load in progress before the reload starts it again.
            webView.stopLoading();
            webView.reload();
        }
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME "next" action with non-empty text loads. Returning true consumes the
        // action; false lets the default handling run, including when there is no WebView.
        if (actionId == EditorInfo.IME_ACTION_NEXT && !StringUtils.isEmpty(v.getText().toString())) {
            if(webView!=null) {
                currentUrl= UrlHelper.toUrl(et_input.getText().toString());
                webView.loadUrl(currentUrl);
                return true;
            }
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        // When UrlHelper gave no URL, the no-function message and the content view are shown and
        // no WebView is created, so webView stays null.
        if (currentUrl == null) {
            tv_no_fuction_msg.setVisibility(View.VISIBLE);
            showContent();
            return;
        }
        tv_no_fuction_msg.setVisibility(View.GONE);

        webView = new WebView(this);
        fl_game_container.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);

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
        // Pages are fetched from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());

         // The prefix check admits both http and https; a URL with any other scheme is not loaded
         // and the error view is shown instead.
         if (currentUrl.startsWith("http")) {
             webView.loadUrl(currentUrl);
        } else {
             showErrorWithRetry();
        }
    }

    public final void updateAdVisibilityState() {
        // The banner stays hidden while the user is VIP or an ad is still loading; onAdLoaded and
        // onPageFinished call this again later.
        if(MApp.getInstance().isVip() || adView.isLoading()) {
            adView.setVisibility(View.GONE);
            return;
        }
        // The banner is also hidden when the URL contains "google" or "youtube" anywhere, e.g. a
        // results page on google.com.
        if(currentUrl != null && (currentUrl.contains("google")||currentUrl.contains("youtube"))) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    /**
     * This also runs after a cancel, so only a bar at 1000 counts as a finished load. After a
     * failed load the error view with its retry stays.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (pb_progress.getProgress() >= 1000) {
            // Resetting to 0 readies the bar for the next load; later onAnimationEnd calls then
            // see 0 and do nothing.
            pb_progress.setProgress(0);
            if (!loadFailed) {
                showContent();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}


    public void showContent() {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
    }

    public void showErrorWithRetry() {
        if (progressLayout != null) {
            progressLayout.showError(new ProgressLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    if (webView != null) {
                        webView.reload();
                    }
                }
            });
        }
    }

    // The progress bar runs from 0 to 1000, so the percentage is scaled by 10
    public void animateProgress(final int percent) {
        if(pb_progress==null) return;
        pb_progress.post(new Runnable() {
            @Override
            public void run() {
                if(pb_progress==null) return;
                // The bar never moves back within a load. At 500, a callback for 30% (target 310)
                // is ignored; once a finished load resets the bar to 0, the next page can climb
                // again.
                if (pb_progress.getProgress() > percent * 10) return;
                if (progressAnimator != null) {
                    // Cancelling while this activity is still a listener runs onAnimationEnd for
                    // the old animation, where the 1000 check decides whether it counts as
                    // finished.
                    progressAnimator.cancel();
                    progressAnimator.removeListener(BrowserActivity.this);
                }
                pb_progress.setVisibility(View.VISIBLE);
                // Animates from the current value over 500 ms. For example, onProgressChanged at
                // 100 passes 101, which gives a target of 1010, at or past the 1000 that
                // onAnimationEnd checks for.
                progressAnimator = ObjectAnimator.ofInt(pb_progress, "progress", pb_progress.getProgress(), percent * 10);
                progressAnimator.setDuration(500);
                progressAnimator.start();
                // The listener is added after start, yet it still receives this animation's end.
                progressAnimator.addListener(BrowserActivity.this);
            }
        });
    }


    public void showLoading() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            webView.reload();
        }
    }


    @Override
    public void onBackPressed() {
        // Steps back through web history first; the activity closes, reporting RESULT_OK, only
        // when no history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.ib_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            // Home shows a toast and closes this activity.
            case R.id.ib_home:
                ToastHelper.show(R.string.browser_clean);
                finish();
                break;
            case R.id.search_url:
                // Swaps the address text for the input field only after a page has finished
                // loading.
                if(pageLoaded) {
                    et_input.setVisibility(View.VISIBLE);
                    search_url.setVisibility(View.GONE);
                    AppUtils.showKeyboardForView(et_input);
                }
                break;
        }
    }


    /**
     * Keeps navigation inside this WebView and reports load start, finish and failure to the
     * activity's views and flags.
     */
    public class BrowserWebViewClient extends WebViewClient {

        public BrowserWebViewClient() {
            super();
        }

        // Clears the browsing data once, on the first history update
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (clearPending) {
                clearBrowsingData();
                clearPending = false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView; returning true stops the system from handling
            // it elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Marks the failure so that onAnimationEnd keeps the error view instead of showing
            // content when the bar finishes.
            loadFailed = true;
            showErrorWithRetry();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears the failure flag left by the previous load and starts the 15 second timeout
            // for this one.
            loadFailed = false;
            showLoading();
            animateProgress(-1);
            timeoutHandler.postDelayed(timeoutRunnable, PAGE_LOAD_TIMEOUT);
            AppUtils.hideKeyboardForView(search_url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            animateProgress(101);
            // Cancels the pending timeout, so a finished page never gets the timeout's error view.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            // Keeps the final URL, after any redirects, for the address text and for the ad check.
            currentUrl = url;
            search_url.setText(currentUrl);
            // Forward and back buttons follow the WebView's history: full opacity when usable,
            // half when not.
            if (webView != null && webView.canGoForward()) {
                ibForward.setEnabled(true);
                ibForward.setAlpha(1.0f);
            } else {
                ibForward.setEnabled(false);
                ibForward.setAlpha(0.5f);
            }
            if (webView != null && webView.canGoBack()) {
                ibBack.setEnabled(true);
                ibBack.setAlpha(1.0f);
            } else {
                ibBack.setEnabled(false);
                ibBack.setAlpha(0.5f);
            }
            AppUtils.hideKeyboardForView(search_url);
            // Leaves edit mode and allows tapping the address text again.
            pageLoaded=true;
            et_input.setVisibility(View.GONE);
            search_url.setVisibility(View.VISIBLE);
            updateAdVisibilityState();
        }
    }

    /**
     * Passes JavaScript dialogs to the default handling and feeds page progress into the bar.
     */
    public class BrowserChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String urlText, String message, JsResult result) {
            return super.onJsAlert(view, urlText, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String urlText, String message, JsResult result) {
            return super.onJsConfirm(view, urlText, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String urlText, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, urlText, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any progress means a load is under way, so address editing is blocked until
            // onPageFinished.
            pageLoaded=false;
            animateProgress(newProgress + 1);
        }

    }


    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy. Clearing the reference
        // afterwards lets later null checks see that it is gone.
        if(webView != null) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearCache(false);
            webView.destroy();
            webView = null;
            System.gc();
        }

        if(progressAnimator!=null) {
            // Listeners are removed before the cancel so the cancel does not call onAnimationEnd
            // during destruction.
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }

        super.onDestroy();

        if(adView!=null)
            adView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adView!=null)
            adView.pause();
    }

    @Override
    public void onResume() throws IllegalArgumentException {
        super.onResume();
        if(adView!=null)
            adView.resume();
    }

    /**
     * Clears cache, history, form data, find matches, SSL choices and all cookies; it is called
     * only from the first history update, when webView exists.
     */
    public void clearBrowsingData() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearMatches();
        webView.clearSslPreferences();
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

}
