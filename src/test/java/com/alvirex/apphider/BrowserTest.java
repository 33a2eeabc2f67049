/*
 * Drives the private browser end to end under Robolectric. BrowserHomeActivity takes typed text
 * and starts BrowserActivity, which turns words into a search URL and addresses into http URLs.
 * The tests call the WebViewClient and WebChromeClient held by the shadow WebView by hand, in the
 * order a real page load would. They advance the main looper with TestSupport.idleFor so timed
 * progress, timeout and display steps run. ProgressShadow replaces WebView.getProgress so the
 * timeout test can choose the progress a page reports.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvirex.apphider.ui.activity.BrowserActivity;
import com.alvirex.apphider.ui.activity.BrowserHomeActivity;
import com.alvirex.apphider.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The private browser from its home screen: word or address, progress, error with retry, timeout. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    /**
     * Types the text and checks that the clear button shows only for non-empty text. It then taps
     * search and returns the intent the home screen started; the home screen finishes itself after
     * handing off.
     */
    private Intent search(String text) {
        BrowserHomeActivity home = Robolectric.buildActivity(BrowserHomeActivity.class).setup().get();
        home.inputEdit.setText(text);
        assertEquals(text.isEmpty() ? View.GONE : View.VISIBLE, home.clearButton.getVisibility());
        TestSupport.click(home, R.id.ib_search);
        assertTrue(home.isFinishing());
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Every browser in these tests is built from the home screen's intent, so all of them go
     * through the same conversion of text to URL.
     */
    private BrowserActivity browse(String text) {
        return Robolectric.buildActivity(BrowserActivity.class, search(text)).setup().get();
    }

    /** The error view is the one ProgressLayout child that is not the content or the spinner. */
    private static boolean errorShown(BrowserActivity browser) {
        ViewGroup layout = browser.progressLayout;
        // Child 1 is taken as the error view. It counts as shown only while the content container
        // is hidden, so a visible page overrides a leftover error view.
        return layout.getChildAt(1).getVisibility() == View.VISIBLE && browser.fl_game_container.getVisibility() != View.VISIBLE;
    }

    @Test
    public void wordsAreSearchedAndAddressesOpened() {
        BrowserActivity browser = browse("cute cats");
        assertEquals("https://www.google.com/search?q=cute%20cats", shadowOf(browser.webView).getLastLoadedUrl());
        browser = browse("example.com");
        assertEquals("http://example.com", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals("http://example.com", browser.search_url.getText().toString());
    }

    @Test
    public void emptySearchWordShowsTheMessageAndNoPage() {
        BrowserActivity browser = browse("");
        // An empty word creates no WebView at all; the message view is shown in its place.
        assertNull(browser.webView);
        assertEquals(View.VISIBLE, browser.tv_no_fuction_msg.getVisibility());
    }

    @Test
    public void progressThenPageThenTracesCleared() {
        // The cookie is set before loading so that the later null check proves visited-history
        // handling cleared it, not just that none existed.
        CookieManager.getInstance().setCookie("http://example.com", "a=b");
        BrowserActivity browser = browse("example.com");
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        client.onPageStarted(browser.webView, "http://example.com", null);
        shadowOf(browser.webView).getWebChromeClient().onProgressChanged(browser.webView, 50);
        TestSupport.idleFor(600);
        // The bar is not set to the reported 50 directly. After 600 ms of looper time it reads
        // 510, so changing the bar's scale or timing changes this number.
        assertEquals(510, browser.pb_progress.getProgress());
        client.doUpdateVisitedHistory(browser.webView, "http://example.com", false);
        assertNull(CookieManager.getInstance().getCookie("http://example.com"));

        // The address bar then shows the finished URL with its trailing slash, not the typed one.
        client.onPageFinished(browser.webView, "http://example.com/");
        TestSupport.idleFor(600);
        assertEquals(View.VISIBLE, browser.fl_game_container.getVisibility());
        assertEquals("http://example.com/", browser.search_url.getText().toString());
        // Tapping the address bar swaps it for the editable input.
        TestSupport.click(browser, R.id.search_url);
        assertEquals(View.VISIBLE, browser.et_input.getVisibility());

        // Home shows the browser_clean toast and finishes the browser.
        TestSupport.click(browser, R.id.ib_home);
        assertEquals(app.getString(R.string.browser_clean), ShadowToast.getTextOfLatestToast());
        assertTrue(browser.isFinishing());
    }

    /** A page's load progress as the WebView reports it (Robolectric's WebView has none). */
    @Implements(WebView.class)
    public static class ProgressShadow extends ShadowWebView {
        /**
         * Static so a test can set it before onPageStarted. Nothing here resets it, so each test
         * that installs this shadow must set it first.
         */
        static int progress;

        @Implementation
        protected int getProgress() {
            return progress;
        }
    }

    @Test
    @Config(shadows = ProgressShadow.class)
    public void timeoutShowsTheErrorAndRetryReloads() {
        BrowserActivity browser = browse("example.com");
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        // At progress 100 when the timeout passes, the page counts as loaded and no error appears.
        ProgressShadow.progress = 100;
        client.onPageStarted(browser.webView, "http://example.com", null);
        TestSupport.idleFor(BrowserActivity.PAGE_LOAD_TIMEOUT + 100);
        assertFalse(errorShown(browser));

        // At progress 30 when PAGE_LOAD_TIMEOUT passes, the error view appears; the extra 100 ms
        // lets the scheduled check run.
        ProgressShadow.progress = 30;
        client.onPageStarted(browser.webView, "http://example.com", null);
        TestSupport.idleFor(BrowserActivity.PAGE_LOAD_TIMEOUT + 100);
        assertTrue(errorShown(browser));
        // Clicking the error view is the retry, and it reloads the WebView exactly once.
        browser.progressLayout.getChildAt(1).performClick();
        assertEquals(1, shadowOf(browser.webView).getReloadInvocations());
    }

    @Test
    public void mainPageErrorKeepsTheErrorViewAndItsRetry() {
        BrowserActivity browser = browse("example.com");
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        client.onPageStarted(browser.webView, "http://example.com", null);
        // A host-lookup error on the main URL must survive the onPageFinished that follows, which
        // would otherwise reveal the content.
        client.onReceivedError(browser.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://example.com");
        client.onPageFinished(browser.webView, "http://example.com");
        TestSupport.idleFor(600);
        assertTrue(errorShown(browser));

        browser.progressLayout.getChildAt(1).performClick();
        assertEquals(1, shadowOf(browser.webView).getReloadInvocations());
        // After the retry, a clean start and finish shows the page again, replacing the error
        // state.
        client.onPageStarted(browser.webView, "http://example.com", null);
        client.onPageFinished(browser.webView, "http://example.com/");
        TestSupport.idleFor(600);
        assertEquals(View.VISIBLE, browser.fl_game_container.getVisibility());
    }

    @Test
    public void privacyPageLoadsTheDocument() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // Built with no extras, WebActivity loads docsUrl, and its left icon closes it.
        assertEquals(WebActivity.docsUrl, shadowOf(web.webView).getLastLoadedUrl());
        TestSupport.click(web, R.id.ib_left);
        assertTrue(web.isFinishing());
    }
}
