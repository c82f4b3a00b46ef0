package com.calvalio.base.model;

/** The APM switches of the CDN config. */
public class ApmConfig {
    public int enable;
    public int sample_rate;
}
