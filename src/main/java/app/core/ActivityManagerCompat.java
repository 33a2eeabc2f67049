/*
 * Static helpers for activity-manager calls made through mirror classes. Each START_* code reads
 * the mirrored framework field when the mirror exposes it, and uses a fixed fallback value when it
 * does not. finishActivity forwards to the default activity manager and passes RESULT_ZERO as the
 * last argument. setRequestedOrientation first tries the public Activity method; if that throws,
 * it asks the activity manager directly, using the token of the top-most parent activity.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;

public class ActivityManagerCompat {
    public static final int RESULT_ZERO = 0;

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_FOUR = 4;


    /**
     * Each of these codes is the value of the mirrored field when that field exists, and the
     * fallback written after the null check otherwise.
     */
    public static final int START_INTENT_NOT_RESOLVED_CODE = ActivityManagerMirror.START_INTENT_NOT_RESOLVED == null ? -1 : ActivityManagerMirror.START_INTENT_NOT_RESOLVED.get();
    public static final int START_NOT_CURRENT_USER_ACTIVITY_CODE = ActivityManagerMirror.START_NOT_CURRENT_USER_ACTIVITY == null ? -8 : ActivityManagerMirror.START_NOT_CURRENT_USER_ACTIVITY.get();
    public static final int START_TASK_TO_FRONT_CODE = ActivityManagerMirror.START_TASK_TO_FRONT == null ? 2 : ActivityManagerMirror.START_TASK_TO_FRONT.get();
    public static final int RESULT_DELIVERED_TO_TOP = 1;
    public static final int START_SUCCESS = 0;
    public static final int RESULT_TASK_TO_FRONT = 2;

    public static boolean finishActivity(IBinder token, int code, Intent intent) {
        return ActivityManagerFinishMirror.finishActivity.call(ActivityManagerNativeMirror.getDefault.call(), token, code, intent, RESULT_ZERO);
    }

    public static void setRequestedOrientation(Activity activity, int requestedOrientation) {
        try {
            activity.setRequestedOrientation(requestedOrientation);
        } catch (Throwable e) {
            e.printStackTrace();
            // walk up to the top-most parent activity
            Activity parent = activity;
            Activity next;
            while ((next = ActivityMirror.mParent.get(parent)) != null) {
                parent = next;
            }
            IBinder token = ActivityMirror.mToken.get(parent);
            // Failures of this fallback call are only printed, so setRequestedOrientation does not
            // throw when both attempts fail.
            try {
                ActivityManagerOrientationMirror.setRequestedOrientation.call(ActivityManagerNativeMirror.getDefault.call(), token, requestedOrientation);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}
