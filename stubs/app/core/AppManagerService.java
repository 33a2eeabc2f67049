package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.alvirex.apphider.MApp;
import com.xd.pisces.remote.InstalledAppInfo;
import com.xd.pisces.remote.VAppInstallerParams;
import com.xd.pisces.remote.VAppInstallerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the virtual-app engine's app manager. It keeps, in the app's own preferences,
 * which host packages are installed in the space for which users; it hands out launch intents
 * only for those and calls the launch listener attached to such an intent when it is started.
 */
public class AppManagerService {
    private static final AppManagerService INSTANCE = new AppManagerService();
    private final Map<Intent, AbstractDataBase> launchListeners = Collections.synchronizedMap(new IdentityHashMap<>());
    private boolean initialized;

    public static AppManagerService get() {
        return INSTANCE;
    }

    static SharedPreferences store() {
        return MApp.getAppContext().getSharedPreferences("pisces_engine", Context.MODE_PRIVATE);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        initialized = true;
    }

    public PackageManager getHostPackageManager() {
        return MApp.getAppContext().getPackageManager();
    }

    public synchronized InstalledAppInfo getInstalledAppInfo(String pkg, int flags) {
        SharedPreferences sp = store();
        if (!sp.contains("apk_" + pkg)) {
            return null;
        }
        return new InstalledAppInfo(pkg, sp.getString("apk_" + pkg, null), sp.getString("label_" + pkg, pkg),
                sp.getString("ver_" + pkg, null), getPackageInstalledUsers(pkg));
    }

    public synchronized List<InstalledAppInfo> getInstalledApps(int flags) {
        List<InstalledAppInfo> apps = new ArrayList<>();
        for (String key : store().getAll().keySet()) {
            if (key.startsWith("apk_")) {
                apps.add(getInstalledAppInfo(key.substring(4), flags));
            }
        }
        return apps;
    }

    public synchronized int[] getPackageInstalledUsers(String pkg) {
        Set<String> users = store().getStringSet("users_" + pkg, Collections.emptySet());
        int[] ids = new int[users.size()];
        int i = 0;
        for (String u : users) {
            ids[i++] = Integer.parseInt(u);
        }
        Arrays.sort(ids);
        return ids;
    }

    public synchronized boolean isPackageInstalledAsUser(int userId, String pkg) {
        return store().getStringSet("users_" + pkg, Collections.emptySet()).contains(String.valueOf(userId));
    }

    public int getUserCount() {
        return UserManager.get().getUserCount();
    }

    /** Installs the host's copy of the package named by a "package:" uri for user 0. */
    public synchronized VAppInstallerResult installPackage(Uri uri, VAppInstallerParams params) {
        VAppInstallerResult result = new VAppInstallerResult();
        result.status = -1;
        String pkg = uri.getSchemeSpecificPart();
        try {
            PackageManager pm = getHostPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkg, 0);
            ApplicationInfo ai = pi.applicationInfo;
            String apk = ai.publicSourceDir != null ? ai.publicSourceDir : ai.sourceDir;
            if (apk == null) {
                return result;
            }
            store().edit().putString("apk_" + pkg, apk).putString("label_" + pkg, ai.loadLabel(pm).toString())
                    .putString("ver_" + pkg, pi.versionName).commit();
            result.status = installPackageAsUser(0, pkg) ? 0 : -1;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }

    public synchronized boolean installPackageAsUser(int userId, String pkg) {
        if (!store().contains("apk_" + pkg) || UserManager.get().getUserInfo(userId) == null) {
            return false;
        }
        Set<String> users = new HashSet<>(store().getStringSet("users_" + pkg, Collections.emptySet()));
        users.add(String.valueOf(userId));
        store().edit().putStringSet("users_" + pkg, users).commit();
        new File(StorageUtils.getUserDataDir(userId), pkg).mkdirs();
        return true;
    }

    /** Uninstalls pkg for userId; the package leaves the space with its last user. */
    public synchronized void setPackageState(String pkg, int userId) {
        Set<String> users = new HashSet<>(store().getStringSet("users_" + pkg, Collections.emptySet()));
        users.remove(String.valueOf(userId));
        new File(StorageUtils.getUserDataDir(userId), pkg).delete();
        if (users.isEmpty()) {
            store().edit().remove("apk_" + pkg).remove("label_" + pkg).remove("ver_" + pkg).remove("users_" + pkg).commit();
        } else {
            store().edit().putStringSet("users_" + pkg, users).commit();
        }
    }

    public void killApp(String pkg, int userId) {
        // No app process runs inside this stand-in.
    }

    public Intent getLaunchIntent(String pkg, int userId) {
        if (!isPackageInstalledAsUser(userId, pkg)) {
            return null;
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    }

    public Intent addLaunchListener(Intent intent, AbstractDataBase listener) {
        launchListeners.put(intent, listener);
        return intent;
    }

    public void removeLaunchListener(Intent intent) {
        launchListeners.remove(intent);
    }

    void onLaunched(Intent intent, int userId, boolean opened) {
        AbstractDataBase listener = launchListeners.get(intent);
        if (listener == null) {
            return;
        }
        try {
            if (opened) {
                listener.onAppOpened(intent.getPackage(), userId);
            } else {
                listener.onOpenFailed(intent.getPackage(), userId);
            }
        } catch (RemoteException ignored) {
        }
    }

    public boolean createShortcut(int userId, String pkg, ShortcutProvider provider) {
        Intent launch = getLaunchIntent(pkg, userId);
        if (launch == null) {
            return false;
        }
        Context ctx = MApp.getAppContext();
        Bitmap original = null;
        try {
            original = IconUtils.toBitmap(getHostPackageManager().getApplicationIcon(pkg));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Bitmap custom = provider.getIcon(original);
        Bitmap bitmap = custom != null ? custom : original;
        IconCompat icon = bitmap != null ? IconCompat.createWithBitmap(bitmap)
                : IconCompat.createWithResource(ctx, ctx.getApplicationInfo().icon);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(ctx, pkg + "@" + userId)
                .setShortLabel(provider.getLabel(pkg)).setIcon(icon).setIntent(launch).build();
        return ShortcutManagerCompat.requestPinShortcut(ctx, info, null);
    }

    public interface ShortcutProvider {
        String getLabel(String pkg);

        Bitmap getIcon(Bitmap icon);
    }
}
