/*
 * One shared deferred manager plus two static helpers: runDelayed posts to the main looper, and
 * sleep pauses the current thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import org.jdeferred.android.AndroidDeferredManager;

/**
 * Background work for the app: {@code when(...)} runs a task on a worker thread and its
 * {@code done}/{@code fail} callbacks on the main thread (jdeferred's Android manager).
 */
public final class TaskRunner extends AndroidDeferredManager {

    private static final TaskRunner INSTANCE = new TaskRunner();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the main thread after the delay. */
    public static void runDelayed(long delayMillis, Runnable task) {
        // A new Handler is made on each call and not kept, so a posted task can't be removed
        // later.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Blocks the calling (worker) thread; an interrupt ends the wait early. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared, so code after this call can
            // still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
