package com.teltavik.host.reader.data.manager.local.cache;

import com.teltavik.host.reader.data.model.bean.CidCacheEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reader's interaction cache: chapter id to that chapter's cached interaction data.
 */
public class HudongCacheHolder {
    public static Map<String, CidCacheEntry> cidCacheMap = new ConcurrentHashMap<>();
}
