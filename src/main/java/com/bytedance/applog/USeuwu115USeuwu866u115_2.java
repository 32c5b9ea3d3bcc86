/*
 * Three event methods keyed by a begin time and event type; two also take JSON parameters.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface USeuwu115USeuwu866u115_2 {

    void AAADyăAAADyݴă(long beginTime, String eventType, JSONObject params);


    void ERbZOsāERbZOsޡā(long beginTime, String eventType);


    void MKA3B3ĄMKA3B3ഝĄ(long beginTime, String eventType, JSONObject params);
}
