/*
 * Dynamic-proxy handler that forwards each call to target with the caller's Binder identity
 * cleared, then restores that identity.
 */
package app.core;

import android.os.Binder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BinderCallWrapper implements InvocationHandler {

    public final Object target;

    public BinderCallWrapper(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        long id = Binder.clearCallingIdentity();
        try {
            return method.invoke(this.target, args);
        } catch (Throwable throwable) {
            // Reflection wraps the target's own exception, so rethrowing its cause lets the
            // proxy's caller see the original exception.
            throw  (throwable.getCause() != null ? throwable.getCause() : throwable);
        } finally {
            Binder.restoreCallingIdentity(id);
        }
    }
}
