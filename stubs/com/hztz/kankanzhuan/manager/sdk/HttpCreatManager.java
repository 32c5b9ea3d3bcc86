// Stand-in for the Kankanzhuan news SDK (com.hztz.kankanzhuan), which can't be had here: its
// request manager. Only the member this app calls: a usage track event (type, value) is kept in
// memory (the last 50); nothing is sent, as the SDK's service can't be reached.
package com.hztz.kankanzhuan.manager.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HttpCreatManager {

    private static HttpCreatManager instance;
    private final List<String> tracks = new ArrayList<>();

    public static synchronized HttpCreatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpCreatManager();
        }
        return instance;
    }

    public synchronized void AppTrack(int type, String value) {
        if (tracks.size() >= 50) {
            tracks.remove(0);
        }
        tracks.add(type + ":" + value);
    }
}
