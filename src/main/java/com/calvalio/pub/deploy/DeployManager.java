package com.calvalio.pub.deploy;

/** The plug-in switch (smallest version for SdkManager; the plug-in issue owns it). */
public class DeployManager {
    private static final DeployManager INSTANCE = new DeployManager();
    private volatile boolean bgcPluginEnabled;

    public static DeployManager getInstance() {
        return INSTANCE;
    }

    public void setBgcPluginEnabled(boolean enabled) {
        bgcPluginEnabled = enabled;
    }

    public boolean isBgcPluginEnabled() {
        return bgcPluginEnabled;
    }
}
