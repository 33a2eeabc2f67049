/*
 * execute builds a Result that holds only the app's own version name and posts it to the callback
 * on the main looper; version, forced and content stay at their defaults. setCallback must run
 * before the post is handled, because the posted lambda reads the callback field only when it
 * runs. A null callback at that point throws on the main thread.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Update check that hands its result to the callback on the main thread. No update server can be
 * reached, so the result names no newer version and UpdateChecker compares with the update info
 * from remote config.
 */
public class UpdateTask {
    private final Context context;
    private Callback callback;

    public UpdateTask(Context context) {
        // Keeps only the application context, so the task holds no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public UpdateTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        Result result = new Result();
        result.setLocalVersion(AppUtils.getAppVersionName(context));
        // Delivery is always posted, even when execute is called on the main thread, so the
        // callback never runs inside execute.
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskComplete(result));
    }

    public interface Callback {
        void onTaskComplete(Result result);
    }

    /**
     * version, forced and content describe a newer release and stay null or false here;
     * localVersion is the installed version name.
     */
    public static class Result {
        private String version;
        private boolean forced;
        private String content;
        private String localVersion;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public boolean isForced() {
            return forced;
        }

        public void setForced(boolean forced) {
            this.forced = forced;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLocalVersion() {
            return localVersion;
        }

        public void setLocalVersion(String localVersion) {
            this.localVersion = localVersion;
        }
    }
}
