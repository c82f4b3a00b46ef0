package com.calvalio.cobbler;

import com.calvalio.pub.deploy.PatchConfig;

/** The hot-patch loader: no patch is shipped, so init only records the config, once. */
public class Cobbler {
    private static final Cobbler INSTANCE = new Cobbler();
    private PatchConfig config;

    public static Cobbler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(PatchConfig patchConfig) {
        if (config == null) config = patchConfig;
    }
}
