package host.core.reader.sdk.api;

/**
 * 路由取小说服务的入口：首次取用时创建小说服务，之后一直是同一个。
 */
public class ServiceProvider {

    private volatile NovelServiceImpl service;

    public NovelServiceImpl getService() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    service = new NovelServiceImpl();
                }
            }
        }
        return service;
    }
}
