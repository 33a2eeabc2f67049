/*
 * The constructor adds a centered ProgressBar and an error TextView as extra children, both gone
 * at first. The methods then switch visibility between these two views and the other children.
 * showLoading and showError hide the content, and showContent shows it again; children whose ids
 * are in skipIds keep their visibility. Tapping the error text switches to loading before calling
 * the retry listener, so the spinner is already up while the retry runs.
 */
package com.alvirex.apphider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvirex.apphider.R;

import java.util.Collections;
import java.util.List;

/**
 * A layout that swaps its children for a loading spinner or a tap-to-retry message. Children whose
 * ids are in the skip list stay as they are.
 */
public class ProgressLayout extends RelativeLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final ProgressBar loadingView;
    private final TextView errorView;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setText(R.string.load_failed_retry);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(loadingView, lp);
        // The error view gets a copy of the params, so the two views don't share one LayoutParams
        // object.
        addView(errorView, new LayoutParams(lp));
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * The two state views are always left out, so content changes never hide or show them. A child
     * with no id has View.NO_ID, which is skipped only if that value is in skipIds.
     */
    private void setContentVisible(boolean visible, List<Integer> skipIds) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != errorView && !skipIds.contains(child.getId())) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    public void showLoading() {
        showLoading(Collections.emptyList());
    }

    public void showLoading(List<Integer> skipIds) {
        setContentVisible(false, skipIds);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void showContent() {
        showContent(Collections.emptyList());
    }

    public void showContent(List<Integer> skipIds) {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        setContentVisible(true, skipIds);
    }

    public void hideLoading() {
        showContent();
    }

    public void showError(OnRetryListener listener) {
        // showError hides every content child; it takes no skip list.
        setContentVisible(false, Collections.emptyList());
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorView.setOnClickListener(v -> {
            // Each showError call replaces the click listener, so only the latest retry listener
            // runs.
            showLoading();
            listener.onRetry();
        });
    }
}
