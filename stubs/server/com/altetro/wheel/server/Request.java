/*
 * Stand-in for the app's server (used by the tests and by hand): one request as a handler sees it.
 * The query string and the form body are merged into one map of URL-decoded UTF-8 params.
 */
package com.altetro.wheel.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    /** "GET", "POST", ... */
    public final String method;
    /** The host asked for, without port, lower case: "203.0.113.10", "www.carapp.example", ... */
    public final String host;
    /** The decoded path: "/DataInterface/AppLogin" */
    public final String path;
    /** The last non-empty path segment: "AppLogin" */
    public final String endpoint;
    /** Query and form params, URL-decoded (the body's value wins when a name is in both). */
    public final Map<String, String> params;

    public Request(String method, String host, String path, String endpoint, Map<String, String> params) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.endpoint = endpoint;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
    }

    /** The param's value, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The param's value trimmed, or "" when it was not sent. */
    public String paramOrEmpty(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }
}
