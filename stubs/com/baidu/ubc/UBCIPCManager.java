// Stand-in for Baidu UBC analytics (com.baidu.ubc, not served): the cross-process service; adding it only
// records that it was asked for.
package com.baidu.ubc;

public class UBCIPCManager {
    public static volatile boolean remoteServiceAdded;

    public static void addUBCRemoteService() {
        remoteServiceAdded = true;
    }
}
