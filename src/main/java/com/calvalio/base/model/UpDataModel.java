package com.calvalio.base.model;

/** The SDK's session globals (smallest form; the base layer's issue writes the whole class). */
public class UpDataModel {
    public static String wxappid;
}
