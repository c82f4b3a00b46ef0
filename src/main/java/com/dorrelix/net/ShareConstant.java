package com.dorrelix.net;

/** Paths of the CDN line config, asked on ShareCDNConfig's lines (the new one with version=3). */
public class ShareConstant {
    public static String CONFIG = "/share/line_config";
    public static String CONFIG_OLD = "/share/line_config_old";
}
