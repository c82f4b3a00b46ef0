package com.base.baseconnnect;

import com.base.deviceutils.utils.SPUtils;

/** The same store as com.base.deviceutils.utils.SPUtils, under the name this package uses. */
public class SPUtil extends SPUtils {
    private SPUtil() {
    }
}
