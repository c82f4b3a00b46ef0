package com.base.commonlib.buvid;

/** The same store as com.base.deviceutils.utils.SPUtils, under the name this import uses. */
public class SPUtils extends com.base.deviceutils.utils.SPUtils {
    private SPUtils() {
    }
}
