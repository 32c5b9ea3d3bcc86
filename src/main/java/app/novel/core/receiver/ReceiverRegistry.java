package app.novel.core.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登记的数据通道接收方；AdHelper 登记时加入，查重时在它上面加锁遍历。
 */
public class ReceiverRegistry {

    public static final ReceiverRegistry sInstance = new ReceiverRegistry();

    private final List<AdSourceConfig> configs = new ArrayList<>();

    public synchronized void add(AdSourceConfig config) {
        if (config != null) {
            configs.add(config);
        }
    }

    public synchronized List<AdSourceConfig> getConfigs() {
        return configs;
    }
}
