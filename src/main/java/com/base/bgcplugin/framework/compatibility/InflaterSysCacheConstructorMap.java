/*
 * Keeps a map of View constructors that stores and hands back only constructors whose declaring
 * class was loaded by the same class loader as LayoutInflater. The untyped get and put delegate to
 * the typed getConstructor and put, and both of those run verifyClassLoader on the constructor.
 * Every method first calls PatchProxy.proxy with its own arguments and, when the result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.base.bgcplugin.framework.compatibility;

import android.view.LayoutInflater;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * LayoutInflater 构造方法缓存的兼容实现：
 * 在 {@link #getConstructor(Object)} 和 {@link #put(Object, Constructor)} 中检查构造方法所属类的 ClassLoader
 * 是否为加载 LayoutInflater 的 ClassLoader，如果不是，则既不从缓存中返回该构造方法，也不缓存它。
 */
public class InflaterSysCacheConstructorMap extends HashMap {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class initializes; verifyClassLoader compares against it by reference, so
     * a class from any other loader fails even if it has the same name.
     */
    public static final ClassLoader BOOT_CLASS_LOADER = LayoutInflater.class.getClassLoader();

    @Override
    public Object get(Object key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 777, new Class[]{Object.class}, Object.class);
        // A stored constructor that fails the loader check comes back as null, so callers see a
        // cache miss, while the entry itself stays in the map.
        return patchProxyResult.isSupported ? patchProxyResult.result : getConstructor(key);
    }

    @Override
    public Object put(Object key, Object value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 776, new Class[]{Object.class, Object.class}, Object.class);
        return patchProxyResult.isSupported ? patchProxyResult.result : put(key, (Constructor<? extends View>) value);
    }

    public Constructor<? extends View> getConstructor(Object key) {
        Constructor<? extends View> sysConstructor;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 775, new Class[]{Object.class}, Constructor.class);
        return patchProxyResult.isSupported ? (Constructor) patchProxyResult.result : (((sysConstructor = (Constructor) super.get(key)) == null || !verifyClassLoader(sysConstructor)) ? null : sysConstructor);
    }

    public Constructor<? extends View> put(Object key, Constructor<? extends View> constructor) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, constructor}, this, changeQuickRedirect, false, 774, new Class[]{Object.class, Constructor.class}, Constructor.class);
        // The null test runs first so verifyClassLoader never dereferences null; a rejected
        // constructor leaves the map unchanged and returns null rather than any previous value.
        return patchProxyResult.isSupported ? (Constructor) patchProxyResult.result : ((constructor == null || !verifyClassLoader(constructor)) ? null : (Constructor) super.put(key, constructor));
    }

    private final boolean verifyClassLoader(Constructor<? extends View> constructor) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{constructor}, this, changeQuickRedirect, false, 773, new Class[]{Constructor.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : constructor.getDeclaringClass().getClassLoader() == BOOT_CLASS_LOADER;
    }
}
