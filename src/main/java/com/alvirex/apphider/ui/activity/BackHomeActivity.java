/*
 * Invisible hop back to MainActivity. It searches the running tasks for one whose base or top
 * activity is MainActivity and brings that task forward. If none is found it starts MainActivity
 * in a new task, and in every case it finishes itself.
 */
package com.alvirex.apphider.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

public class BackHomeActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish myself and bring MainActivity to front
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean foundMainActivity = false;
        ComponentName mainActivityName = new ComponentName(this, MainActivity.class);

        List<ActivityManager.RunningTaskInfo> runningTasks;
        // Since Android 5.0, getRunningTasks lists only the caller's own tasks, which still covers
        // MainActivity as part of this app.
        runningTasks = am.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
            // The base activity is checked before the top one; the first matching task wins and
            // the loop stops.
            if (taskInfo.baseActivity != null
                    && taskInfo.baseActivity.equals(mainActivityName)) {
                am.moveTaskToFront(taskInfo.id, 0);
                foundMainActivity = true;
                break;
            } else if (taskInfo.topActivity != null && taskInfo.topActivity.equals(mainActivityName)) {
                am.moveTaskToFront(taskInfo.id, 0);
                foundMainActivity = true;
                break;
            }
        }

        if (!foundMainActivity) {
            Intent intent = new Intent(BackHomeActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        // Finishing even after moving a task keeps this activity off the back stack.
        finish();
    }
}
