package app.sdk.core;

import com.yj.zbsdk.core.net.TaskServer;

/** The task server's appeal addresses (an id is appended where the address ends in "/"). */
public final class ApiUrls {

    private ApiUrls() {
    }

    /** A user task's state: followed by the user task id. */
    public static String userTaskUrl() {
        return TaskServer.baseUrl() + "/zbsdk/api/user/task/";
    }

    /** Withdraws an appeal: followed by the appeal id. */
    public static String cancelAppealUrl() {
        return TaskServer.baseUrl() + "/zbsdk/api/appeal/cancel/";
    }

    /** Asks for the platform to rule on an appeal: followed by the appeal id. */
    public static String applyAppealUrl() {
        return TaskServer.baseUrl() + "/zbsdk/api/appeal/apply/";
    }

    /** Hands in an appeal's content (JSON). */
    public static String submitUrl() {
        return TaskServer.baseUrl() + "/zbsdk/api/appeal/submit";
    }

    /** Hands in an appeal's reply to the publisher (JSON). */
    public static String submitRequestUrl() {
        return TaskServer.baseUrl() + "/zbsdk/api/appeal/reply";
    }
}
