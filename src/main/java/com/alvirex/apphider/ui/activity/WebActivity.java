/*
 * Shows a fixed documentation page in a WebView whose client keeps followed links inside that same
 * WebView. webView is assigned through the @BindView binding, and the ib_left view closes the
 * screen.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

public class WebActivity extends BaseActivity {

    public static final String docsUrl = "https://docs.example/document/pub";
    @BindView(R.id.webView)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView rather
                // than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(docsUrl);
    }

    public void onClickEvent(View view) {
        // Only ib_left is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            default:
        }
    }
}
