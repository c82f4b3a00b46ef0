package unnamed;

import android.content.pm.PackageManager;

/** The plug-in host's environment (smallest version for SdkManager; the plug-in issue owns it). None by default. */
public class HostEnvironment {
    private static HostEnvironment instance;

    public static HostEnvironment getInstance() {
        return instance;
    }

    public void onSdkInit() {
    }

    public PackageManager getPackageManager() {
        return null;
    }
}
