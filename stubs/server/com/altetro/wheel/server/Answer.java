/*
 * Stand-in for the app's server (used by the tests and by hand): what a handler answers,
 * JSON text (UTF-8) or raw bytes (an image, an APK file) with their content type.
 */
package com.altetro.wheel.server;

import java.nio.charset.Charset;

public class Answer {

    public static final String JSON_TYPE = "application/json; charset=UTF-8";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Answer(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with JSON text, e.g. json(server.datas(x)) or json(server.toJson(x)). */
    public static Answer json(String text) {
        return new Answer(200, JSON_TYPE, text.getBytes(UTF8));
    }

    /** 200 with raw bytes: bytes("image/png", png). */
    public static Answer bytes(String contentType, byte[] body) {
        return new Answer(200, contentType, body);
    }

    /** An error status with a plain-text message. */
    public static Answer error(int status, String message) {
        return new Answer(status, "text/plain; charset=UTF-8", message.getBytes(UTF8));
    }
}
