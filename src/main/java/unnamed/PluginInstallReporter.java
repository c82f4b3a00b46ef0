package unnamed;

import java.io.File;

/** Records plugin installs, and orders plugin versions. */
public class PluginInstallReporter {
    public static void report(String apkPath, File libDir) {
        PluginLog.info("BgcPlugin", "installed " + apkPath + ", libs in " + libDir);
    }

    /**
     * Orders dotted numeric versions newest first: negative when a is newer than b, positive when
     * it is older, 0 when equal ("1.10" is newer than "1.9"; a missing part counts as 0, a null
     * version is the oldest).
     */
    public static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? number(pa[i]) : 0, y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x > y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
