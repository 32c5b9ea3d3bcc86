package com.teltavik.core.ad.manager.request;

import org.json.JSONObject;

import app.ads.core.NovelReportUtils;
import app.novel.reader2.NovelLog;
import novel.shelf.sync.AdRequest;

/**
 * The ad request of one ad slot of a book (NovelAdManager.loadAds): the usual ad request ("ad"
 * action) with the book's statistics, the slot's config id sent in extra_info.
 */
public class FeedAdRequest extends AdRequest {

    public FeedAdRequest(String novelId, String configId) {
        super(buildData(novelId, configId));
    }

    private static String buildData(String novelId, String configId) {
        String statisticsJson = NovelReportUtils.buildStatisticsJson(novelId);
        try {
            JSONObject jsonObject = new JSONObject(statisticsJson);
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("config_id", configId);
            jsonObject.put("extra_info", extraInfo);
            return jsonObject.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
            return statisticsJson;
        }
    }
}
