/*
 * Plain holder of a URL and two strings that NetworkTask reads as its params and method.
 */
package com.alnenix.capture;

public class ConnectParams {
    public String url;
    public String key;
    public String value;

    public ConnectParams(String url, String key, String value) {
        this.url = url;
        this.key = key;
        this.value = value;
    }
}
