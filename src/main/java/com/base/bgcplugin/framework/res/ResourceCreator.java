/*
 * Creates the Resources object for a plugin's AssetManager and copies the display metrics and
 * configuration from the host context's Resources. The exact runtime class of the host Resources
 * decides which constructor is used. Three named vendor subclasses are built by reflection on that
 * same class, any other subclass is rebuilt through its own constructor, and a plain Resources is
 * created directly. Each creator uses the (AssetManager, DisplayMetrics, Configuration)
 * constructor, so the plugin shares the host's display and configuration. Errors from any branch
 * reach the caller as LoadException.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ResourceCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Resources createResource(Context context, AssetManager assetManager) throws LoadException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, assetManager}, null, changeQuickRedirect, true, 780, new Class[]{Context.class, AssetManager.class}, Resources.class);
        if (patchProxyResult.isSupported) {
            return (Resources) patchProxyResult.result;
        }
        try {
            Resources hostResources = context.getResources();
            // Order matters: isNotRawResources is also true for the three vendor class names, so
            // it must be tested after them. For example, a host whose class is
            // android.content.res.Resources fails all four tests and reaches the plain
            // constructor, while any other class name outside the three reaches
            // AdaptationResourcesCompat.
            return isMiUi(hostResources)
                    ? MiUiResourcesCompat.createResources(hostResources, assetManager)
                    : isVivo(hostResources)
                    ? VivoResourcesCompat.createResources(context, hostResources, assetManager)
                    : isNubia(hostResources)
                    ? NubiaResourcesCompat.createResources(hostResources, assetManager)
                    : isNotRawResources(hostResources)
                    ? AdaptationResourcesCompat.createResources(hostResources, assetManager)
                    : new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        } catch (Throwable th) {
            throw new LoadException(th);
        }
    }

    public static boolean isMiUi(Resources resources) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 781, new Class[]{Resources.class}, Boolean.TYPE);
        // Compares the exact class name, so a further subclass of that vendor class does not match
        // and falls through to the later checks.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : resources.getClass().getName().equals("android.content.res.MiuiResources");
    }

    public static boolean isVivo(Resources resources) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 782, new Class[]{Resources.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : resources.getClass().getName().equals("android.content.res.VivoResources");
    }

    public static boolean isNubia(Resources resources) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 783, new Class[]{Resources.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : resources.getClass().getName().equals("android.content.res.NubiaResources");
    }

    public static boolean isNotRawResources(Resources resources) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 784, new Class[]{Resources.class}, Boolean.TYPE);
        // True for every Resources subclass, including ones with no vendor check of their own;
        // only the exact platform class returns false.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : !resources.getClass().getName().equals("android.content.res.Resources");
    }

    public static final class MiUiResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources resources, AssetManager assetManager) throws Exception {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resources, assetManager}, null, changeQuickRedirect, true, 787, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            // The vendor class is looked up by name at call time, so on a device without it this
            // throws and createResource turns that into LoadException.
            return patchProxyResult.isSupported
                    ? (Resources) patchProxyResult.result
                    : (Resources) Reflector.on("android.content.res.MiuiResources").constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}).newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());

        }
    }

    public static final class VivoResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Context context, Resources resources, AssetManager assetManager) throws Exception {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, resources, assetManager}, null, changeQuickRedirect, true, 791, new Class[]{Context.class, Resources.class, AssetManager.class}, Resources.class);
            if (patchProxyResult.isSupported) {
                return (Resources) patchProxyResult.result;
            }
            // After construction, init is called on the new instance with the host package name.
            // Then the Reflector's field mThemeValues is selected so that the following get and
            // set copy the host's value onto the new instance; the field call must come before
            // them.
            Reflector r = Reflector.on("android.content.res.VivoResources");
            Resources newResource = (Resources) r.constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}).newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            r.method("init", new Class[]{String.class}).callByCaller(newResource, new Object[]{context.getPackageName()});
            r.field("mThemeValues");
            r.set(newResource, r.get(resources));
            return newResource;
        }
    }

    public static final class NubiaResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources resources, AssetManager assetManager) throws Exception {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resources, assetManager}, null, changeQuickRedirect, true, 789, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            return patchProxyResult.isSupported
                    ? (Resources) patchProxyResult.result
                    : (Resources) Reflector.on("android.content.res.NubiaResources").constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}).newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
        }
    }

    public static final class AdaptationResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources resources, AssetManager assetManager) throws Exception {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resources, assetManager}, null, changeQuickRedirect, true, 785, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            if (patchProxyResult.isSupported) {
                return (Resources) patchProxyResult.result;
            }
            try {
                // Reflector.with(resources) targets the host's runtime class, so the copy is of
                // the same subclass. If that class lacks the three-argument constructor, or the
                // constructor throws, the catch builds a plain Resources instead; only Exception
                // is caught here.
                return (Resources) Reflector.with(resources).constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class})
                        .newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            } catch (Exception e) {
                return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            }
        }
    }
}
