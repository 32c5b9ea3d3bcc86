package com.teltavik.host.reader.data.model.bean;

/**
 * One chapter's cached interaction data (comments, likes) in the reader, held under the chapter
 * id in HudongCacheHolder.
 */
public class CidCacheEntry {
}
