/*
 * Declares a single callback that receives an event as a key and value string pair.
 */
package com.valtebex.ibxmodule.callback;

/**
 * 事件回调
 */
public interface EventCallback {

    void onEvent(String key, String value);
}
