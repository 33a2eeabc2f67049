/*
 * Bundles a reflected Method with its receiver and argument array, so the call can run later,
 * either passing failures of the target to the caller or swallowing them.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodInvoker {
    public final Method method;
    public final Object receiver;
    public final Object[] args;

    public MethodInvoker(Method method, Object receiver, Object[] args) {
        this.method = method;
        this.receiver = receiver;
        this.args = args;
    }

    @SuppressWarnings("unchecked")
    public <T> T invoke() throws InvocationTargetException {
        try {
            // Exceptions thrown by the target arrive as InvocationTargetException and reach the
            // caller; access failures are rethrown unchecked.
            return (T) method.invoke(receiver, args);
        } catch (IllegalAccessException impossible) {
            throw new RuntimeException(impossible);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T invokeSafely() {
        try {
            return (T) method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // A null here also marks a failed call, which callers cannot tell apart from a method that
        // returned null or void.
        return null;
    }

}
