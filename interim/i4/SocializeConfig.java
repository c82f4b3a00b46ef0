/* Interim (issue 6): smallest version of src/main/java/com/base/socializelib/config/SocializeConfig.java (issue 4). */
package com.base.socializelib.config;

import android.content.Context;

public class SocializeConfig {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder qq(String appId) {
            return this;
        }

        public Builder weixin(String appId) {
            return this;
        }

        public Builder sina(String appId) {
            return this;
        }

        public SocializeConfig build() {
            return new SocializeConfig();
        }
    }
}
