/*
 * The two verbs a request can be sent with.
 */
package com.http.lib.model;

public enum HttpMethod {
    GET, POST
}
