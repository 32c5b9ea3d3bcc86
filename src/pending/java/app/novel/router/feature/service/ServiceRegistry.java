package app.novel.router.feature.service;

import host.core.reader.sdk.api.ServiceProvider;

/**
 * 路由取小说服务的地方：宿主登记的服务提供者，没有登记时为 null。
 */
public class ServiceRegistry {

    public static ServiceProvider provider;
}
