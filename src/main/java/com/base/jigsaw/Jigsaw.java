package com.base.jigsaw;

import android.content.Context;

import com.base.jigsaw.config.ViewConfig;

/** The dynamic view module: keeps the view config that init gets. */
public class Jigsaw {
    private static Jigsaw instance;
    private final ViewConfig viewConfig;

    private Jigsaw(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    public static synchronized void init(Context context, ViewConfig config, String platform, String model,
                                         String brand, String osVer, String buvid, String gameId, String channelId,
                                         String sdkVer) {
        instance = new Jigsaw(config);
    }

    /** Before init there is no view config. */
    public static synchronized Jigsaw getInstance() {
        return instance == null ? new Jigsaw(null) : instance;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }
}
