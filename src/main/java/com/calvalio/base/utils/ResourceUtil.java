/*
 * Each getter calls Resources.getIdentifier with a fixed type, so getId with "btn_ok" finds the id
 * resource named btn_ok.
 */
package com.calvalio.base.utils;

import android.content.Context;

/** Resource ids looked up by name in the app's package (0 when there is none). */
public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Looks the name up under the context's own package name, so the resource must resolve
        // under the app's package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
