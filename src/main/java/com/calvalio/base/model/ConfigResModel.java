package com.calvalio.base.model;

/** The CDN line config: code "0" when valid, whether to use https ("1"), and the comma-separated http and https lines. */
public class ConfigResModel {
    public String code;
    public String config_https;
    public String http_list;
    public String http_lists;
}
