package app.novel.core.base.stats.provider;

import app.novel.core.stats.service.StatsService;

/**
 * 打点服务的取用入口：首次取用时创建，之后一直是同一个。
 */
public class StatsServiceProvider {

    private static volatile StatsService sService;

    public static StatsService getService() {
        if (sService == null) {
            synchronized (StatsServiceProvider.class) {
                if (sService == null) {
                    sService = new StatsService();
                }
            }
        }
        return sService;
    }
}
