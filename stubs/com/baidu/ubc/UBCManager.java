// Stand-in for Baidu UBC analytics (com.baidu.ubc, not served): the service interface the novel code
// looks up by SERVICE_REFERENCE; no implementation is registered here, so lookups answer null and the
// callers drop their events.
package com.baidu.ubc;

public interface UBCManager {
    String SERVICE_REFERENCE = "ubc.UBC";

    void onEvent(String id, String value);

    Flow beginFlow(String id);

    Flow beginFlow(String id, int option);

    void setDefaultConfig(DefaultConfig config);

    /** Ends a flow begun with beginFlow; nothing is uploaded here. */
    default void flowEnd(Flow flow) {
        if (flow != null) {
            flow.end();
        }
    }
}
