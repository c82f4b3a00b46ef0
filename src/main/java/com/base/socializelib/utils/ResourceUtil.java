package com.base.socializelib.utils;

/** The same lookups as com.calvalio.base.utils.ResourceUtil, under the name socializelib imports. */
public class ResourceUtil extends com.calvalio.base.utils.ResourceUtil {
    private ResourceUtil() {
    }
}
