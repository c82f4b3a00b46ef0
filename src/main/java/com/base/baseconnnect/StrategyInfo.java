package com.base.baseconnnect;

import unnamed.PluginInstallReporter;

/**
 * A rule of the CDN config that stops a module for some SDK versions: type "eq", "lt", "le", "gt" or "ge" compares
 * the running version with value. needInit is false when the rule hits this version; an unknown type never hits.
 */
public class StrategyInfo {
    private final String type;
    private final String value;

    public StrategyInfo(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public boolean needInit(String sdkVer) {
        if (sdkVer == null || value == null || value.isEmpty()) return true;
        // negative when the running version is older than value, positive when newer
        int c = PluginInstallReporter.compareVersions(value, sdkVer);
        switch (type == null ? "" : type) {
            case "eq": return c != 0;
            case "lt": return c >= 0;
            case "le": return c > 0;
            case "gt": return c <= 0;
            case "ge": return c < 0;
            default: return true;
        }
    }
}
