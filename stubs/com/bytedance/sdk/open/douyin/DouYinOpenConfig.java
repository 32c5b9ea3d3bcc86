// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.douyin), which can't be had here.
// Only the members this app calls: the config holds the client key (the Douyin app id).
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {

    public String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
