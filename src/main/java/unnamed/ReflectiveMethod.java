package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Looks up a public method by name and parameter types on the target's class at each call. A null
 * methodName makes every lookup fail.
 */
public class ReflectiveMethod<T> {
  public final String methodName;
  public final Class<?>[] parameterTypes;
  public final Class<?> returnType;

  public ReflectiveMethod(Class<?> returnType, String methodName, Class<?>... parameterTypes) {
    this.returnType = returnType;
    this.methodName = methodName;
    this.parameterTypes = parameterTypes;
  }

  /**
   * Return true if the method is supported. False otherwise.
   */
  public boolean isSupported(T target) {
    Method method = lookupMethod(target.getClass());
    return method != null;
  }

  /**
   * Invokes the method on {@code target} with {@code args}. If the method is unsupported this
   * returns silently.
   */
  public Object invokeOptional(T target, Object... args) throws InvocationTargetException {
    // A missing method and an IllegalAccessException both return null, which looks the same as a
    // method that returned null.
    Method m = lookupMethod(target.getClass());
    if (m == null) {
      return null;
    }
    try {
      return m.invoke(target, args);
    } catch (IllegalAccessException e) {
      // Failed to call optional method
      return null;
    }
  }

  /**
   * Invokes the method on {@code target} with {@code args}. If the method is unsupported this
   * returns silently.
   */
  public Object callOptional(T target, Object... args) {
    // Unchecked exceptions from the method are rethrown unchanged. Checked ones become an
    // AssertionError with the original as its cause.
    try {
      return invokeOptional(target, args);
    } catch (InvocationTargetException e) {
      Throwable targetException = e.getTargetException();
      if (targetException instanceof RuntimeException) {
        throw (RuntimeException) targetException;
      }
      AssertionError error = new AssertionError("Unexpected exception");
      error.initCause(targetException);
      throw error;
    }
  }

  /**
   * Invoke the method on {@code target} with {@code args}. Throws an {@link AssertionError} if the
   * method was not found.
   */
  public Object invokeRequired(T target, Object... args) throws InvocationTargetException {
    // Unlike invokeOptional, a missing method is an AssertionError here, not null.
    Method m = lookupMethod(target.getClass());
    if (m == null) {
      throw new AssertionError("Method " + methodName + " not supported for object " + target);
    }
    try {
      return m.invoke(target, args);
    } catch (IllegalAccessException e) {
      AssertionError error = new AssertionError("Unexpectedly could not call: " + m);
      error.initCause(e);
      throw error;
    }
  }

  /**
   * Invokes the method on {@code target} with {@code args}. Throws an {@link AssertionError} if the
   * method was not found. Also fails if the method existed but threw a checked exception.
   */
  public Object callRequired(T target, Object... args) {
    try {
      return invokeRequired(target, args);
    } catch (InvocationTargetException e) {
      Throwable targetException = e.getTargetException();
      if (targetException instanceof RuntimeException) {
        throw (RuntimeException) targetException;
      }
      AssertionError error = new AssertionError("Unexpected exception");
      error.initCause(targetException);
      throw error;
    }
  }

  /**
   * Returns the method that can be invoked on {@code target} with {@code parameterTypes}. If the
   * method does not exist, is not public, or has a return type that does not match, this returns
   * null.
   */
  public final Method lookupMethod(Class<?> targetClass) {
    if (methodName == null) {
      return null;
    }
    Method method = findPublicMethod(targetClass, methodName, parameterTypes);
    // Only match methods with an equal or more specific return type.
    if (method != null
        && (returnType != null && !returnType.isAssignableFrom(method.getReturnType()))) {
      return null;
    }
    return method;
  }

  public static Method findPublicMethod(Class<?> targetClass, String name, Class<?>[] paramTypes) {
    try {
      // getMethod only finds public members, including inherited ones. NoSuchMethodException is
      // turned into null.
      Method method = targetClass.getMethod(name, paramTypes);
      int modifiers = method.getModifiers();
      if ((modifiers & Modifier.PUBLIC) != 0) {
        return method;
      }
    } catch (NoSuchMethodException ignored) {
    }
    return null;
  }
}
