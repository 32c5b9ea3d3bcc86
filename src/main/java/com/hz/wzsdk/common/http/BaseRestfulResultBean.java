package com.hz.wzsdk.common.http;

import java.io.Serializable;

/**
 * Envelope of the plain REST services outside the app's own backend: a numeric code (0 means
 * success), a message and the typed result.
 */
public class BaseRestfulResultBean<T> implements Serializable {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }
}
