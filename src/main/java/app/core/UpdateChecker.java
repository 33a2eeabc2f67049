/*
 * Decides whether the app should show an update and posts a positive answer to a registered
 * Handler. checkUpdate runs an UpdateTask. When the task's result carries a valid version, only
 * its forced flag decides. Otherwise the installed version name is compared with the static
 * sharedInfo, which holds only what restoreCachedInfo last parsed from the remote update config.
 * Every completed check writes the static hasUpdate. Results reach the Handler only when
 * setHandler was called and release has not cleared it since.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP 升级管理类，支持：
 * - 版本比较
 * - 获取升级信息
 * - 升级信息解析
 */
public class UpdateChecker {
    public static final String TAG = "xl2";
    public static final String VERSION_SPLIT_REGEX = "\\.";

    /**
     * Instance field, rewritten each time a task result with a valid version arrives; the fallback
     * branch leaves it unchanged.
     */
    public boolean forceUpdate;                  // 是否强制更新
    /**
     * Static and shared by every instance; this class only updates it in place, from
     * restoreCachedInfo.
     */
    public static UpdateInfo sharedInfo = new UpdateInfo(); // 当前检测的版本信息
    /**
     * Static flag written by every completed check: true when an update result is being reported,
     * false otherwise.
     */
    public static boolean hasUpdate = false;     // 是否存在更新
    public Handler handler;                      // 回调主线程 Handler

    //<editor-fold desc="-- 单例 --">
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which happens on the first access
         * through getInstance.
         */
        public static UpdateChecker instance = new UpdateChecker();

        public static UpdateChecker getInstance() {
            return instance;
        }
    }

    public static UpdateChecker getInstance() {
        return InstanceHolder.getInstance();
    }

    public UpdateChecker() {
    }
    //</editor-fold>

    /**
     * 启动更新检测
     *
     */
    public void checkUpdate(Context context) {
        // A new task and callback are built per call, so overlapping calls each deliver their own
        // outcome.
        UpdateTask checker = new UpdateTask(context);
        checker.setCallback(new UpdateTask.Callback() {
            @Override
            public void onTaskComplete(UpdateTask.Result r) {
                // 逻辑控制是否是强制更新
                if(!StringUtils.isEmpty(r.getVersion()) && AppUtils.isVersionString(r.getVersion())){
                    // Reached when the task's version is non-empty and passes
                    // AppUtils.isVersionString. Here the forced flag alone decides, and no version
                    // comparison is made.
                    setForceUpdate(UpdateChecker.this, r.isForced());
                    if (isForceUpdate(UpdateChecker.this)) {
                        hasUpdate = true;
                        notifyResult(UpdateChecker.this, r);
                    }else{
                        // 不需要强制更新时通知空结果
                        hasUpdate = false;
                        // sendResult drops a null result, so in this case nothing reaches the
                        // Handler.
                        notifyResult(UpdateChecker.this, null);
                    }
                }else{

                    // Fallback path. For example, installed "1.4.2" against sharedInfo's "1.5.0"
                    // counts as newer.
                    UpdateInfo config = getSharedInfo();
                    if (checkNewer(UpdateChecker.this, AppUtils.getAppVersionName(context), config.getCurrentVersion())) {
                        hasUpdate = true;
                        // The task's own result object is reused and overwritten with the config
                        // values before it is sent.
                        r.setVersion(config.getCurrentVersion());
                        r.setForced(config.isForced());
                        r.setContent(config.getUpdateContent());
                        r.setLocalVersion(AppUtils.getAppVersionName(context));
                        notifyResult(UpdateChecker.this, r);
                    } else {
                        hasUpdate = false;
                        notifyResult(UpdateChecker.this, null);
                    }
                }
            }
        }).execute();
    }

    //<editor-fold desc="-- 版本比较 --">

    /**
     * 比较版本号（忽略 patch），判断是否需要更新
     */
    public final boolean isNewerMajorMinor(String curr, String target) {
        // Compares only the first two dot-separated parts. "1.4.9" against "1.5.0" is true since 4
        // < 5, while "1.4.2" against "1.4.9" is false.
        boolean result = false;
        try {
            if (TextUtils.isEmpty(target)) {
                result = false;
            } else if (TextUtils.isEmpty(target)) {
                result = false;
            } else {
                // If either string has fewer than two dots, one of these substring calls throws.
                // The catch below then turns that into false.
                String currVer1 = curr.substring(0, curr.indexOf('.'));
                String targetVer1 = target.substring(0, target.indexOf('.'));
                String currVer2 = curr.substring(curr.indexOf('.') + 1, curr.lastIndexOf('.'));
                String targetVer2 = target.substring(target.indexOf('.') + 1, target.lastIndexOf('.'));
                if (parseVersionNumber(targetVer1) > parseVersionNumber(currVer1)) {
                    result = true;
                } else if (parseVersionNumber(targetVer1) == parseVersionNumber(currVer1)
                        && parseVersionNumber(targetVer2) > parseVersionNumber(currVer2)) {
                    result = true;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return result;
    }
    /**
     * Static pass-through to isNewerThan on the given instance.
     */
    public static boolean checkNewer(UpdateChecker updateChecker, String curr, String target) {
        return updateChecker.isNewerThan(curr,target);
    }

    public static void notifyResult(UpdateChecker updateChecker, UpdateTask.Result result){
        updateChecker.sendResult(result);
    }

    public static boolean isForceUpdate(UpdateChecker updateChecker) {
        return updateChecker.forceUpdate;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setForceUpdate(UpdateChecker updateChecker, boolean forceUpdate) {
        updateChecker.forceUpdate = forceUpdate;
        return forceUpdate;
    }

    /**
     * 判断目标版本是否比当前版本更新
     */
    public final boolean isNewerThan(String curr, String target) {
        // Full three-part comparison, numeric per part: "1.2.3" to "1.2.10" gives true since 3 <
        // 10. Missing parts count as 0, e.g. "1.2" is read as "1.2.0".
        if (isNewerMajorMinor(curr, target)) {
            return true;
        }
        // A major/minor win has already returned true. Anything else, including equal major and
        // minor, reaches the full three-part comparison below.
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        if (TextUtils.isEmpty(curr)) {
            return false;
        }
        while (curr.indexOf('.') == curr.lastIndexOf('.')) curr += ".0";
        while (target.indexOf('.') == target.lastIndexOf('.')) target += ".0";

        String currVer1 = curr.substring(0, curr.indexOf('.'));
        String targetVer1 = target.substring(0, target.indexOf('.'));
        String currVer2 = curr.substring(curr.indexOf('.') + 1, curr.lastIndexOf('.'));
        String targetVer2 = target.substring(target.indexOf('.') + 1, target.lastIndexOf('.'));
        String currVer3 = curr.substring(curr.lastIndexOf(".") + 1);
        String targetVer3 = target.substring(target.lastIndexOf(".") + 1);

        // 逐段比较版本号
        if (parseVersionNumber(currVer1) < parseVersionNumber(targetVer1)) {
            // Parts are compared as numbers after parseVersionNumber strips non-digits, so
            // "2-beta" counts as 2 and an all-letter part counts as 0.
            return true;
        } else if (parseVersionNumber(currVer1) > parseVersionNumber(targetVer1)) {
            return false;
        } else if (parseVersionNumber(currVer2) < parseVersionNumber(targetVer2)) {
            return true;
        } else if (parseVersionNumber(currVer2) > parseVersionNumber(targetVer2)) {
            return false;
        } else if (parseVersionNumber(currVer3) < parseVersionNumber(targetVer3)) {
            return true;
        } else {
            // Equal versions, e.g. "1.2.3" against "1.2.3", end here with false.
            return false;
        }
    }

    /**
     * 将版本号字符串转换为数字
     */
    public final long parseVersionNumber(String ver) {
        // Every non-digit is removed and the rest is read as one number: "3rc1" gives 31, and null
        // or empty gives 0. More digits than a long can hold make parseLong throw, which is caught
        // and gives 0.
        long result = 0L;
        if (!TextUtils.isEmpty(ver)) {
            try {
                String digits = ver.replaceAll("\\D+", "");
                if (!TextUtils.isEmpty(digits)) {
                    result = Long.parseLong(digits);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    //</editor-fold>

    //<editor-fold desc="-- 回调及缓存处理 --">
    public static UpdateInfo getSharedInfo() {
        return sharedInfo;
    }

    /**
     * 发送检测结果回调（通过Handler发送Message）
     */
    public final void sendResult(UpdateTask.Result result) {
        // A null result or missing handler drops the message; otherwise what is 20 (LoadingActivity's
        // handler shows its update button) and delivery comes 500 ms later.
        if (handler != null && result != null) {
            Message msg = new Message();
            msg.what = 20;
            msg.obj = result;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    /**
     * 从远程配置读取版本信息并解析
     */
    public void restoreCachedInfo() {
        // An empty config does nothing, and the earlier sharedInfo values stay.
        String config = RemoteConfigManager.getInstance().getUpdateConfig();
        if (!TextUtils.isEmpty(config)){
            JSONObject configJson = null;
            try {
                // Each setter runs as soon as its key is read. A missing or unreadable "isForced"
                // therefore keeps the new currentVersion, while the forced flag and content keep
                // their older values.
                configJson = new JSONObject(config);
                sharedInfo.setCurrentVersion(configJson.getString("currentVersion"));
                sharedInfo.setForced(configJson.getBoolean("isForced"));
                sharedInfo.setUpdateContent(configJson.getString("update_content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //</editor-fold>

    public void release(){
        // After this call, sendResult drops every result until setHandler is called again.
        this.handler = null;
    }
    //<editor-fold desc="-- 设置项 --">
    /**
     * 设置接收检测结果的 Handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    //</editor-fold>
}
