package app.core;

import java.io.File;

import com.alvirex.apphider.MApp;

/**
 * Stand-in for the virtual-app engine's storage layout: each user of the space has a data
 * directory holding one folder per installed package.
 */
public class StorageUtils {
    public static File getUserDataDir(int userId) {
        return new File(MApp.getAppContext().getFilesDir(), "virtual/user/" + userId);
    }
}
