package sdk.impl.core;

/** The task SDK's fixed texts. */
public final class TaskServerUrls {

    private TaskServerUrls() {
    }

    /** Where a task's comments are listed: this URL followed by the task's id. */
    public static String baseUrl() {
        return com.yj.zbsdk.core.net.TaskServer.baseUrl() + "/zbsdk/api/task/discuss/list/";
    }

    /** The users the user follows. */
    public static String myAttentionListUrl() {
        return com.yj.zbsdk.core.net.TaskServer.baseUrl() + "/zbsdk/api/user/attention/list";
    }

    /** The user's followers. */
    public static String myFansUrl() {
        return com.yj.zbsdk.core.net.TaskServer.baseUrl() + "/zbsdk/api/user/fans/list";
    }

    /** A user's H5 page: this URL followed by the user's id. */
    public static String attentionDetailUrl() {
        return com.yj.zbsdk.core.net.TaskServer.baseUrl() + "/zbsdk/h5/user/";
    }

    /** The tag the task SDK's requests to the task server run under. */
    public static String requestTag() {
        return "zbsdk_task_server";
    }
}
