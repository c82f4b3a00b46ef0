package com.calvalio.pub.deploy;

import android.app.Application;

import java.io.File;

/** What the hot-patch runtime (Cobbler) needs from the app: the Application and its patch folder. */
public class PatchConfig {
    private final Application application;

    public PatchConfig(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public File getPatchDir() {
        return new File(application.getFilesDir(), "cobbler");
    }
}
