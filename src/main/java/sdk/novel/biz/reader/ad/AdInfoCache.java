package sdk.novel.biz.reader.ad;

import java.util.concurrent.ConcurrentHashMap;

import app.ads.core.AdInfo;

/**
 * 阅读器里按书（gid）和章节（cid）记下的广告，打点时取出它的广告来源。
 */
public enum AdInfoCache {
    INSTANCE;

    private final ConcurrentHashMap<String, AdInfo> ads = new ConcurrentHashMap<>();

    private static String key(String gid, String cid) {
        return gid + "_" + cid;
    }

    public void put(String gid, String cid, AdInfo info) {
        if (info == null) {
            ads.remove(key(gid, cid));
        } else {
            ads.put(key(gid, cid), info);
        }
    }

    public AdInfo find(String gid, String cid) {
        return ads.get(key(gid, cid));
    }
}
