/*
 * Wraps java.lang.reflect so that every failure, whether a lookup, an access check or an exception
 * thrown by the invoked code, comes out as one checked ReflectedException with a label and a
 * cause. A Reflector keeps the class to search, an optional receiver and the last field, method
 * and constructor it found. get, set, call and newInstance act on those, so a lookup has to come
 * first.
 */
package com.base.bgcplugin.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fluent reflection: on(class) or with(object), then field(name) or method(name, types) or
 * constructor(types), then get/set, call or newInstance. Fields and methods are looked up along the
 * superclass chain and made accessible.
 */
public class Reflector {
    /**
     * The message names the step and member, such as "field x" or "call ...". The cause is null
     * when get, set, call or newInstance runs before a successful lookup.
     */
    public static class ReflectedException extends Exception {
        public ReflectedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * with() sets this to the caller's runtime class, so fields and methods declared by its
     * parents are reached too.
     */
    protected Class<?> mType;
    /**
     * The default receiver for get, set and call; it is null after on(), which suits static
     * members.
     */
    protected Object mCaller;
    /**
     * Each lookup replaces the member of its kind, so one Reflector serves one field, one method
     * and one constructor at a time.
     */
    protected Field mField;
    protected Method mMethod;
    protected Constructor<?> mConstructor;

    public static Reflector on(Class<?> type) {
        Reflector r = new Reflector();
        r.mType = type;
        return r;
    }

    public static Reflector on(String className) throws ReflectedException {
        try {
            return on(Class.forName(className));
        } catch (Throwable e) {
            throw new ReflectedException("class " + className, e);
        }
    }

    public static Reflector with(Object caller) {
        Reflector r = on(caller.getClass());
        r.mCaller = caller;
        return r;
    }

    public Reflector field(String name) throws ReflectedException {
        for (Class<?> c = mType; c != null; c = c.getSuperclass()) {
            try {
                // NoSuchFieldException moves the search up to the superclass, while any other
                // error stops it. The nearest declaration wins, so a subclass field hides a parent
                // field of the same name.
                mField = c.getDeclaredField(name);
                mField.setAccessible(true);
                return this;
            } catch (NoSuchFieldException ignored) {
            } catch (Throwable e) {
                throw new ReflectedException("field " + name, e);
            }
        }
        throw new ReflectedException("field " + name, new NoSuchFieldException(name));
    }

    public Object get() throws ReflectedException {
        return get(mCaller);
    }

    public Object get(Object caller) throws ReflectedException {
        try {
            return checkField().get(caller);
        } catch (ReflectedException e) {
            // Rethrown as it is, so the "no field" error from checkField is not wrapped a second
            // time.
            throw e;
        } catch (Throwable e) {
            throw new ReflectedException("get " + mField, e);
        }
    }

    public void set(Object value) throws ReflectedException {
        set(mCaller, value);
    }

    public void set(Object caller, Object value) throws ReflectedException {
        try {
            checkField().set(caller, value);
        } catch (ReflectedException e) {
            throw e;
        } catch (Throwable e) {
            throw new ReflectedException("set " + mField, e);
        }
    }

    /** Sets the field on the given caller (null for a static field). */
    public void setValue(Object caller, Object value) throws ReflectedException {
        set(caller, value);
    }

    public Reflector method(String name, Class<?>... types) throws ReflectedException {
        for (Class<?> c = mType; c != null; c = c.getSuperclass()) {
            try {
                // The parameter types must match the declaration exactly: a method that takes
                // Object is not found by asking with String.class.
                mMethod = c.getDeclaredMethod(name, types);
                mMethod.setAccessible(true);
                return this;
            } catch (NoSuchMethodException ignored) {
            } catch (Throwable e) {
                throw new ReflectedException("method " + name, e);
            }
        }
        throw new ReflectedException("method " + name, new NoSuchMethodException(name));
    }

    public Object call(Object... args) throws ReflectedException {
        return callByCaller(mCaller, args);
    }

    public Object callByCaller(Object caller, Object... args) throws ReflectedException {
        if (mMethod == null) {
            throw new ReflectedException("no method", null);
        }
        try {
            return mMethod.invoke(caller, args);
        } catch (InvocationTargetException e) {
            // The cause is the invoked method's own exception rather than the
            // InvocationTargetException around it; newInstance unwraps the same way.
            throw new ReflectedException("call " + mMethod, e.getTargetException());
        } catch (Throwable e) {
            throw new ReflectedException("call " + mMethod, e);
        }
    }

    public Reflector constructor(Class<?>... types) throws ReflectedException {
        try {
            // Only mType itself is searched, with no superclass walk, because constructors are not
            // inherited.
            mConstructor = mType.getDeclaredConstructor(types);
            mConstructor.setAccessible(true);
            return this;
        } catch (Throwable e) {
            throw new ReflectedException("constructor of " + mType, e);
        }
    }

    public Object newInstance(Object... args) throws ReflectedException {
        if (mConstructor == null) {
            throw new ReflectedException("no constructor", null);
        }
        try {
            return mConstructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new ReflectedException("new " + mType, e.getTargetException());
        } catch (Throwable e) {
            throw new ReflectedException("new " + mType, e);
        }
    }

    private Field checkField() throws ReflectedException {
        if (mField == null) {
            throw new ReflectedException("no field", null);
        }
        return mField;
    }

    /**
     * The same calls for members that the platform hides from plain reflection on a device; on
     * this runtime plain reflection reaches them, so it hands on to Reflector.
     */
    public static class AltReflector extends Reflector {
        /**
         * Built directly rather than through Reflector.with, so the result has the AltReflector
         * type.
         */
        public static AltReflector with(Object caller) {
            AltReflector r = new AltReflector();
            r.mType = caller.getClass();
            r.mCaller = caller;
            return r;
        }
    }
}
