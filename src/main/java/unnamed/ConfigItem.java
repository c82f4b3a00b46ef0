package unnamed;

import java.util.List;

/**
 * One item of the cloud-save config: a key ("domain", "ping") and its values.
 */
public class ConfigItem {
    public String key;
    public List<String> values;

    public String getKey() {
        return key;
    }

    public List<String> getValues() {
        return values;
    }
}
