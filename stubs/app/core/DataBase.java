package app.core;

import android.os.RemoteException;

/**
 * Stand-in for the virtual-app engine's launch callback interface.
 */
public class DataBase {
    public abstract static class Base {
        public abstract void onAppOpened(String pkg, int userId) throws RemoteException;

        public abstract void onOpenFailed(String pkg, int userId) throws RemoteException;
    }
}
