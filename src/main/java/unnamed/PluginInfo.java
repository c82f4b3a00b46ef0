package unnamed;

/** One entry of the server's plugin list. status "2" means the plugin is withdrawn. */
public class PluginInfo {
    public String id;
    public String packageName;
    public String version;
    public String status;
    public boolean enabled = true;
    public String nativeLibDir;
    /** Where the APK is downloaded from, and its md5 (hex). */
    public String url;
    public String md5;

    public String getVersion() {
        return version;
    }

    public String getName() {
        return packageName;
    }
}
