package app;

import com.yj.zbsdk.core.net.TaskServer;

/** The task server's VIP addresses. */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static String createVipOrder() {
        return TaskServer.baseUrl() + "/zbsdk/api/vip/order/create";
    }

    public static String receiveVip() {
        return TaskServer.baseUrl() + "/zbsdk/api/vip/receive";
    }

    public static String vipInfo() {
        return TaskServer.baseUrl() + "/zbsdk/api/vip/info";
    }

    public static String sendVipInfo() {
        return TaskServer.baseUrl() + "/zbsdk/api/vip/send/info";
    }
}
