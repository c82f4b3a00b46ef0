/*
 * Serves as the InvocationHandler of a dynamic IActivityManager proxy. invoke first answers the
 * three Object methods by identity. It then either fakes a default result when there is no
 * original or forwards the call by reflection.
 */
package unnamed;

import android.app.IActivityManager;

import com.base.bgcplugin.framework.InstalledPluginManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands in the process's IActivityManager and hands every call on to the original. It answers
 * toString/hashCode/equals itself, and with no original (as under a test runtime) answers the
 * return type's empty value.
 */
public class ActivityManagerProxy implements InvocationHandler {
    private final IActivityManager original;
    private final InstalledPluginManager pluginManager;

    public ActivityManagerProxy(IActivityManager original, InstalledPluginManager pluginManager) {
        this.original = original;
        this.pluginManager = pluginManager;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // These are answered against the proxy itself, so maps and logs never reach the original;
        // equals is true only for the very same proxy instance.
        switch (method.getName()) {
            case "toString":
                return "ActivityManagerProxy{" + original + "}";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                break;
        }
        // A proxy method with a primitive return type throws NullPointerException if invoke
        // returns null, so primitives get boxed zeros instead.
        if (original == null) {
            Class<?> type = method.getReturnType();
            if (!type.isPrimitive() || type == void.class) {
                return null;
            }
            // The box must match the return type exactly, since the proxy unboxes by casting: an
            // int method gets Integer 0, while a Long there would throw ClassCastException.
            return type == boolean.class ? Boolean.FALSE : type == long.class ? (Object) 0L
                    : type == float.class ? (Object) 0f : type == double.class ? (Object) 0d
                    : type == char.class ? (Object) (char) 0 : type == byte.class ? (Object) (byte) 0
                    : type == short.class ? (Object) (short) 0 : (Object) 0;
        }
        try {
            return method.invoke(original, args);
        } catch (InvocationTargetException e) {
            // Rethrows the original's own exception; a raw InvocationTargetException, which no
            // interface method declares, would reach the caller wrapped in
            // UndeclaredThrowableException.
            throw e.getTargetException();
        }
    }
}
