package com.calvalio.force_update.mvp;

/** The update config the server publishes for an app: the newest version and where to get it. */
public class ForceUpBean {
    public String version_description;
    public String native_link;
    public String h5_link;
    /** The package size in bytes. */
    public String android_pkg_size;
    /** The newest version code. */
    public String android_game_version;
}
