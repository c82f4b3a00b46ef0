/*
 * Stores developer credentials for each platform as a map of string keys to string values, keyed
 * by the platform name. SocializeConfig's builder fills it through the varargs method.
 */
package com.base.socializelib.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlatformConfig implements Serializable {
    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    public static final String SCOPE = "scope";
    public static final String REDIRECT_URL = "redirect_url";
    public Map<String, HashMap<String, String>> mConfig;

    public PlatformConfig() {
        this.mConfig = new HashMap<>();
    }

    private void addPlatformDevInfo(String platform, HashMap<String, String> devInfo) {
        this.mConfig.put(platform, devInfo);
    }

    /**
     * @param keyValues 键值对，按 key1, value1, key2, value2 ... 排列
     */
    public void addPlatformDevInfo(String platform, String... keyValues) {
        // The arguments must form whole key, value pairs. For example {"app_id", "x"} stores one
        // entry, while {"app_id", "x", "scope"} (length 3) throws.
        if (keyValues != null && keyValues.length % 2 == 0) {
            HashMap<String, String> devInfo = new HashMap<>();

            for (int i = 0; i < keyValues.length / 2; ++i) {
                devInfo.put(keyValues[i * 2], keyValues[i * 2 + 1]);
            }

            // Adding the same platform again replaces its whole map.
            this.addPlatformDevInfo(platform, devInfo);
        } else {
            throw new RuntimeException("Please check your share app config info");
        }
    }

    /**
     * Returns null for a platform that was never added.
     */
    public Map<String, String> getPlatformDevInfo(String platform) {
        return this.mConfig.get(platform);
    }
}
