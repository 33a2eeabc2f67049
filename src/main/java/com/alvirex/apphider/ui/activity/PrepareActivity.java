/*
 * Runs the launch screen, which shows a privacy statement until it has been accepted once,
 * animates four progress dots and waits on the ad SDK. After the wait it shows an 'enter_app' ad
 * or goes straight on. init picks the path, and the start button, loadAdThenEnter and the ad
 * callbacks all lead to enterMain. enterMain opens MainActivity for home launches; otherwise it
 * sets MApp.isRestoring and only finishes. The timer and the ad manager are released in onDestroy.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseBindingActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jonathanfinerty.once.Once;

import app.core.AdCallback;
import app.core.AdManager;
import app.core.AppPrefs;
import app.core.PrepareBinding;
import app.core.TaskRunner;

public class PrepareActivity extends BaseBindingActivity<PrepareBinding> implements AdCallback {
    public int imageIndex = 0;
    public List<ImageView> imageViews = new LinkedList<>();
    public Timer timer;
    /**
     * Defaults to true, which is also the fallback when the extra is absent.
     */
    public boolean fromHome = true;

    @Override
    public PrepareBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return PrepareBinding.inflate(inflater);
    }

    @Override
    public void initViews() {
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread that posts dot updates, which would otherwise keep
        // running after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        AdManager.getInstance().destroy();
    }

    @Override
    public void onAdShowed(String pos) {
    }

    @Override
    public void onAdFailed(String pos, String error) {
        // An "enter_app" ad that cannot be shown still leads into the app.
        if ("enter_app".equals(pos)) {
            enterMain();
        }
    }

    @Override
    public void onAdClosed(String pos) {
        // Closing or dismissing the entry ad continues into the app, just as a failed ad does.
        if ("enter_app".equals(pos)) {
            enterMain();
        }
    }

    @Override
    public void onAdDismissed(String pos, String reward) {
        if ("enter_app".equals(pos)) {
            enterMain();
        }
    }

    @Override
    public void onAdClicked() {
    }

    public final void init() {
        imageViews.add(binding.dot1);
        imageViews.add(binding.dot2);
        imageViews.add(binding.dot3);
        imageViews.add(binding.dot4);
        fromHome = getIntent().getBooleanExtra("extra_from_home", true);
        // Once records 'statement' only when the start button is pressed, so the privacy text
        // shows on every launch until then.
        if (!Once.beenDone("statement")) {
            binding.privacyText.setVisibility(View.VISIBLE);
            binding.privacyPanel.setVisibility(View.VISIBLE);
            setupPrivacyLink();
        } else {
            binding.privacyText.setVisibility(View.INVISIBLE);
            binding.privacyPanel.setVisibility(View.INVISIBLE);
        }
        // VIP users skip ad setup here, and waitForAdLoad still gives them a fixed two-second
        // splash.
        if (!MApp.getInstance().isVip() && !AdManager.isInitialized()) {
            AdManager.getInstance().initialize();
        }
        // The start button appears only for home launches by a user who is not VIP or has not
        // accepted the statement; every other case starts the dots and the timed ad wait at once.
        if (!MApp.getInstance().isVip() || !Once.beenDone("statement")) {
            if (fromHome) {
                binding.startButton.setVisibility(View.VISIBLE);
                binding.dotsLayout.setVisibility(View.GONE);
                binding.startButton.setOnClickListener(v -> onStartClick(v));
            } else {
                binding.startButton.setVisibility(View.INVISIBLE);
                startImageAnimation();
                loadAdThenEnter();
            }
        } else {
            binding.startButton.setVisibility(View.INVISIBLE);
            startImageAnimation();
            loadAdThenEnter();
        }
    }

    private void onStartClick(View view) {
        Once.markDone("statement");
        startImageAnimation();
        binding.startButton.setVisibility(View.INVISIBLE);
        binding.privacyText.setVisibility(View.INVISIBLE);
        binding.privacyPanel.setVisibility(View.INVISIBLE);
        // An ad that is already loaded is shown at once; otherwise the timed wait runs first.
        if (AdManager.getInstance().isAdReady()) {
            AdManager.getInstance().showAd(this, "enter_app", this);
        } else {
            loadAdThenEnter();
        }
    }

    /**
     * Blocks the calling thread for two seconds for VIP users or when ads are already initialized.
     * Otherwise it polls up to eight times, one second apart, until AdManager reports initialized,
     * so at most about eight seconds.
     */
    public static void waitForAdLoad() {
        if (MApp.getInstance().isVip()) {
            TaskRunner.sleep(2000);
        } else if (!AdManager.isInitialized()) {
            for (int i = 0; i < 8 && !AdManager.isInitialized(); i++) {
                TaskRunner.sleep(1000);
            }
        } else {
            TaskRunner.sleep(2000);
        }
    }

    public final void loadAdThenEnter() {
        TaskRunner.getInstance().when(PrepareActivity::waitForAdLoad).done(this::onAdLoadDone);
    }

    private void onAdLoadDone(Void aVoid) {
        // The user may have left the screen during the wait.
        if (isDestroyed()) {
            return;
        }
        // With no ad ready after the wait, the user goes straight in, so a missing ad does not
        // hold them on this screen.
        if (AdManager.getInstance().isAdReady()) {
            AdManager.getInstance().showAd(this, "enter_app", this);
        } else {
            enterMain();
        }
    }

    public final void startImageAnimation() {
        binding.dotsLayout.setVisibility(View.VISIBLE);
        timer = new Timer();
        // The first highlight comes after 500 ms and then every 300 ms; imageIndex cycles 0, 1, 2,
        // 3, so one of the four dots is selected at a time.
        timer.schedule(new TimerTask() {
            private void highlightNextDot() {
                for (int i = 0; i < imageViews.size(); i++) {
                    imageViews.get(i).setSelected(i == imageIndex);
                }
                imageIndex++;
                if (imageIndex == 4) {
                    imageIndex = 0;
                }
            }

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so view changes are posted to the UI
                // thread.
                runOnUiThread(() -> highlightNextDot());
            }
        }, 500, 300);
    }

    public final void enterMain() {
        AppPrefs.setShowPraise(false);
        if (fromHome) {
            MainActivity.launch(this, false);
        } else {
            MApp.isRestoring = true;
        }
        finish();
    }

    public final void setupPrivacyLink() {
        // The lower-cased policy title must appear inside the content text; otherwise indexOf
        // returns -1 and setSpan rejects the negative start.
        String privacy = getString(R.string.privacy_policy).toLowerCase();
        String text = getString(R.string.privacy_content);
        int linkStart = text.indexOf(privacy);
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(text);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(PrepareActivity.this, WebActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, linkStart, linkStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.privacyText.setText(spanText);
        // A zero highlight colour removes the tint on the tapped link, and LinkMovementMethod is
        // what passes taps on to the ClickableSpan.
        binding.privacyText.setHighlightColor(0);
        binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
