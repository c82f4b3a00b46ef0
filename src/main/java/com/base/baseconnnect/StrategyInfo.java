package com.base.baseconnnect;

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
        int c = compare(sdkVer, value);
        switch (type == null ? "" : type) {
            case "eq": return c != 0;
            case "lt": return c >= 0;
            case "le": return c > 0;
            case "gt": return c <= 0;
            case "ge": return c < 0;
            default: return true;
        }
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
