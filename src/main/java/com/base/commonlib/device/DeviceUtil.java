package com.base.commonlib.device;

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
}
