package com.base.gsc_data.utils;

import android.text.TextUtils;

import com.base.gsc_data.model.DataParamsModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/** Field copying and request bodies for the data module's models. */
public class CommonTools {
    private static final CommonTools INSTANCE = new CommonTools();

    public static CommonTools getInstance() {
        return INSTANCE;
    }

    /** Copies the fields of src's class and its parents onto dst, which is of one of those classes. */
    public void copyParentObject(Object dst, Object src) {
        for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (!c.isInstance(dst)) continue;
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    f.set(dst, f.get(src));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    /** The object's non-null instance fields, parents' first, by field name. */
    public Map<String, Object> params2BodyMap(Object model) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (model == null) return map;
        for (Class<?> c = model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Map<String, Object> own = new LinkedHashMap<>();
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Object value = f.get(model);
                    if (value != null) own.put(f.getName(), value);
                } catch (IllegalAccessException ignored) {
                }
            }
            own.putAll(map);
            map = own;
        }
        return map;
    }

    /** "" when every id is there, else the name of the first one missing. */
    public String checkIntegrity(DataParamsModel model) {
        if (model == null) return "params";
        if (TextUtils.isEmpty(model.getUid())) return "uid";
        if (TextUtils.isEmpty(model.getServer_id())) return "server_id";
        if (TextUtils.isEmpty(model.getApp_id())) return "app_id";
        if (TextUtils.isEmpty(model.getMerchant_id())) return "merchant_id";
        if (TextUtils.isEmpty(model.getAppkey())) return "appkey";
        return "";
    }
}
