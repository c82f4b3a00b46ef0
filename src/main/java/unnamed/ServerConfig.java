/*
 * Static network settings. They hold two redundant base-address lines for each of two APIs, in
 * http and https form, plus the default and heartbeat timeouts read from TimeConfig, the
 * DataService class and a heartbeat tag.
 */
package unnamed;

import com.base.gsc_data.service.DataService;

public class ServerConfig {

    /**SDK容灾线路*/
    public static final String[] httpLineUrls = new String[]{
            "http://line3-realtime-api.example",
            "http://line1-realtime-api.example"
    };
    /**
     * Same two hosts as httpLineUrls, in the same order, over https.
     */
    public static final String[] httpsLineUrls = new String[]{
            "https://line3-realtime-api.example",
            "https://line1-realtime-api.example"
    };

    /**http请求容灾线路*/
    public static final String[] httpSdkUrls = new String[]{
            "http://line1-sdk-app-api.example",
            "http://line3-sdk-app-api.example",
    };
    /**
     * Same hosts and order as httpSdkUrls, over https. Unlike the realtime lists, line1 comes
     * first in these two.
     */
    public static final String[] httpsSdkUrls = new String[]{
            "https://line1-sdk-app-api.example",
            "https://line3-sdk-app-api.example",
    };

    /**默认网络请求超时*/
    public static final long defaultTimeout = TimeConfig.defaultTimeout;
    /**
     * Read from TimeConfig when this class initialises, like defaultTimeout above.
     */
    public static final long heartbeatTimeout = TimeConfig.heartbeatTimeout;

    public static final Class<?> dataServiceClass = DataService.class;

    /**心跳监听Tag*/
    public static String heartBeatTag = "heart_beat";

}
