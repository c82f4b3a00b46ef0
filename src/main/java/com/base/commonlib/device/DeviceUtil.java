package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.calvalio.base.utils.CommonUtils;

/** Device ids the system gives; this device has no OAID provider, so the OAID is empty. */
public class DeviceUtil {
    public interface OAidCallBack {
        void onResult(String oaid);
    }

    private static final DeviceUtil INSTANCE = new DeviceUtil();

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    public void getOaid(OAidCallBack callBack) {
        callBack.onResult("");
    }

    /** The host app's version code as text, "" before the SDK knows the app. */
    public String getAppVersionCode(ValueType type) {
        Context context = CommonUtils.getApplication();
        if (context == null) return "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
