// Stand-in for the MD UI task SDK's request callback (com.drabevia.sdk.mduisdk.HttpCallback),
// whose source is not in the tree.
package com.drabevia.sdk.mduisdk;

public interface HttpCallback {

    void onSuccess(String result);

    void onFailure(String error);
}
