/*
 * Callback taking one string; NovelMediaFacade.addCallback registers it under a key.
 */
package com.baidu.searchbox.novel;

public interface StringCallback {
    void onResult(String data);
}
