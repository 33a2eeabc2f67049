/*
 * Drops repeat clicks across all subclass instances: one shared static flag blocks handling until
 * the reset task, posted on the clicked view's queue, sets it true again.
 */
package app.core;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static boolean enabled = true;
    public static final Runnable resetTask = () -> enabled = true;

    public static void resetEnabled() {
        enabled = true;
    }

    public abstract void onDebouncedClick(View v);

    // Ignores further clicks until the posted reset task has run.
    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(resetTask);
            onDebouncedClick(v);
        }
    }
}
