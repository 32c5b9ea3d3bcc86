package sdk.impl.core;

/** The task SDK's fixed texts. */
public final class JiliTextData {

    private JiliTextData() {
    }

    /** The tag the task SDK's requests to the task server run under. */
    public static String requestTag() {
        return "zbsdk_task_server";
    }
}
