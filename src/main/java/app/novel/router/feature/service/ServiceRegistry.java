package app.novel.router.feature.service;

import host.core.reader.sdk.api.ServiceProvider;

/**
 * 路由取小说服务的地方：小说服务的提供者。
 */
public class ServiceRegistry {

    public static ServiceProvider provider = new ServiceProvider();
}
