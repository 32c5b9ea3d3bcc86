package app.novel.reader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import novel.shelf.sync.JsonParser;
import novel.shelf.sync.PiratedAdTask;
import ad.feed.model.AdInfo;

public class NovelAdLoader implements JsonParser, Runnable {

    public List<AdInfo> adList = new ArrayList<AdInfo>();

    private static volatile NovelAdLoader instance;

    /**
     * The loader the reader host draws queued ad infos from (one at a time, loading more as the
     * queue runs low).
     */
    public static NovelAdLoader getInstance() {
        if (instance == null) {
            synchronized (NovelAdLoader.class) {
                if (instance == null) {
                    instance = new NovelAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the loader's own list, so callers share later changes.
     */
    public static List getAdList(NovelAdLoader loader){
        return loader.adList;
    }


    /** Posted to the UI thread when a popup was earned: loads the ads then. */
    @Override
    public void run() {
        loadAds();
    }

    public void loadAds() {
        app.net.callback.ApiRequest piratedTask = new PiratedAdTask();
        piratedTask.callback = new PiratedAdCallback(this);
        piratedTask.execute();
    }


    @Override
    public Object parse(JSONObject json) {
        // A null object yields null; a missing "ad_info" becomes an empty string.
        if(null != json){
            AdInfo adInfo = new AdInfo();
            json.optString("ad_type");
            adInfo.info = json.optString("ad_info");
            return adInfo;
        }
        return null;

    }
}
