package com.http.lib.model;

/** How a request ended with its lines: on the first line, on another line, or with every line failed. */
public enum SwitchState {
    NO_SWITCH, SWITCHED, ALL_FAILED
}
