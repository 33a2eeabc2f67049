package app.core;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that dispatch service lifecycle calls to the given caller with a token. Every
 * method can throw RemoteException.
 */
public class ServiceScheduler {
    public static void bindService(final @NonNull IInterface caller, final @NonNull IBinder token, final @NonNull Intent service, final boolean rebind) throws RemoteException {
        AppThreadCalls.scheduleBindService.call(caller, token, service, rebind, 0);
    }

    public static void createService(final @NonNull IInterface caller, final @NonNull IBinder token, final @NonNull ServiceInfo info) throws RemoteException {
        AppThreadCalls.scheduleCreateService.call(caller, token, info, CompatibilityInfoHolder.DEFAULT_COMPATIBILITY_INFO.get(), 0);
    }

    public static void startServiceWithArgs(final @NonNull IInterface caller, final @NonNull IBinder token, int startId, final @NonNull Intent args) throws RemoteException {
        // From Android 8.0 on, the four values are built into one object and sent inside a wrapped
        // list. Older releases take them as separate arguments.
        if (SdkVersion.isOreoOrLater()) {
            // The capacity is one because each call sends a single start request.
            List<Object> argsList = new ArrayList<>(1);
            argsList.add(ConstructorHolder.ctor.newInstance(false, startId, 0, args));
            ServiceArgsCallerV2.scheduleServiceArgs.call(caller, token, ParcelableListWrapper.wrap(argsList));
        } else {
            ServiceArgsCaller.scheduleServiceArgs.call(caller, token, false, startId, 0, args);
        }
    }

    public static void stopService(@NonNull final IInterface caller, @NonNull final IBinder token) throws RemoteException {
        ServiceStopCaller.scheduleStopService.call(caller, token);
    }

    public static void unbindService(final @NonNull IInterface caller, final @NonNull IBinder token, final @NonNull Intent intent) throws RemoteException {
        ServiceStopCaller.scheduleUnbindService.call(caller, token, intent);
    }
}
