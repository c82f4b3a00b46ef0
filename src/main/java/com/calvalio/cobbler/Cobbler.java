package com.calvalio.cobbler;

import com.calvalio.pub.deploy.PatchConfig;

/**
 * The hot-patch runtime. init keeps the first config and makes its patch folder; later calls are
 * ignored. A patch is code (dex) that sets the classes' ChangeQuickRedirect fields when loaded.
 */
public class Cobbler {
    private static final Cobbler INSTANCE = new Cobbler();
    private PatchConfig config;

    public static Cobbler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(PatchConfig config) {
        if (this.config != null || config == null) {
            return;
        }
        this.config = config;
        config.getPatchDir().mkdirs();
    }

    public synchronized PatchConfig getConfig() {
        return config;
    }
}
