package com.calvalio.base.model;

/** A web page's answer to the SDK. */
public class JSResModel {
    public String event;
}
