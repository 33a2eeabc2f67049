/*
 * Single shared countdown that passes each tick and the finish on to every registered listener.
 * start always cancels any running timer first, so a second call restarts from the full duration
 * instead of running two timers; pause cancels without notifying anyone.
 */
package core;

import android.os.CountDownTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one free-VIP offer countdown of the app: MainActivity starts and pauses it, VipActivity
 * shows its ticks. Ticks come once a second on the thread that called start.
 */
public class FreeVipCountdown {
    /**
     * Fifteen minutes: 15 × 60 × 1000 = 900000 ms.
     */
    public static final long DURATION_MS = 15 * 60 * 1000L;
    private static final FreeVipCountdown INSTANCE = new FreeVipCountdown();

    /**
     * Copy-on-write, so a listener may add or remove itself from inside onTick or onFinish without
     * breaking the loop.
     */
    private final List<CountDownListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Read only when start builds the next timer; changing it leaves a countdown already running
     * unchanged.
     */
    private long duration = DURATION_MS;
    private CountDownTimer timer;

    public static FreeVipCountdown getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return timer != null;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addListener(CountDownListener listener) {
        // Duplicates are ignored, so each listener gets one call per tick however often it
        // registers.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CountDownListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        pause();
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (CountDownListener listener : listeners) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before listeners run, so isRunning is already false inside their
                // onFinish and one of them can call start again.
                timer = null;
                for (CountDownListener listener : listeners) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CountDownListener {
        void onTick(long timeRemain);

        void onFinish();
    }
}
