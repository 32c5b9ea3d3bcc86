/*
 * Static pass-through from the novel module to MediaActions. It logs show and click events, stores
 * the recommend switch as a "1"/"0" action value, and toggles shelf sync. It also opens shelves
 * and registers callbacks and a parameter provider. The local ParamsProvider and ListCallback
 * interfaces are adapted to MediaActions through method references, and a null argument is passed
 * on as null.
 */
package com.baidu.searchbox.novel;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.shelf.media.action.MediaActions;
import com.baidu.searchbox.discovery.novel.recommend.RecommendBook;

public class NovelMediaFacade {

    /**
     * Several of these values match EventType constants; MEDIA_HISTORY is also used as the shelf
     * type when syncing history.
     */
    public static class SwitchKeys {
        public static final String AD_SWITCH = "adSwitch";
        public static final String RECOMMEND_SWITCH = "recommendSwitch";
        public static final String MEDIA_RECOMMEND = "media_recommend";
        public static final String MEDIA_BOOKSHELF = "media_bookshelf";
        public static final String MEDIA_HISTORY = "media_history";
    }

    public static class EventType {
        public static final String SHOW = "show";
        public static final String CLICK = "click";
        public static final String MEDIA_RECOMMEND = "media_recommend";
        public static final String MEDIA_BOOKSHELF = "media_bookshelf";
        public static final String READ_HISTORY = "read_history";
    }


    @Deprecated
    public static void logShowReadHistory() {
        MediaActions.logMediaAction(EventType.SHOW, EventType.READ_HISTORY);
    }

    @Deprecated
    public static void logClickReadHistory() {
        MediaActions.logMediaAction(EventType.CLICK, EventType.READ_HISTORY);
    }


    public static void logMediaEvent(String type, String page) {
        MediaActions.logMediaAction(type, page);
    }

    public static void setRecommendSwitch(boolean on) {
        // The boolean goes out as a string under the recommendSwitch key, for example true becomes
        // "1".
        MediaActions.logAction(SwitchKeys.RECOMMEND_SWITCH, on ? "1" : "0");
    }

    public static void setMediaSyncEnabled(boolean enabled) {
        MediaActions.setNovelShelfEnabled(enabled);
    }

    public static void setParamsProvider(ParamsProvider provider) {
        // A method reference on a null provider would throw when evaluated, so null is checked
        // first and clears the shared provider.
        MediaActions.sharedProvider = provider == null ? null : provider::getParams;
    }

    public static void addCallback(String key, StringCallback callback) {
        MediaActions.registerCallback(key, callback);
    }

    public static void fetchMediaList(Context ctx, String type, ListCallback callback, int usePos) {
        // Same null guard as above; usePos is forwarded unchanged.
        MediaActions.openShelfByType(ctx, type, callback == null ? null : callback::onListLoaded, usePos);
    }

    @Deprecated
    public static RecommendBook getCallback() {
        // Returns the current item from MediaActions; it does not return a callback.
        return MediaActions.getCurrentItem();
    }

    @Deprecated
    public static void syncMediaHistory(Context ctx, RecommendBook params) {
        // The final false separates a history sync from syncMediaShelf, which passes true with a
        // caller-chosen type.
        MediaActions.openNovelShelf(ctx, params, SwitchKeys.MEDIA_HISTORY, false);
    }

    public static void syncMediaShelf(Context ctx, RecommendBook params, String type) {
        MediaActions.openNovelShelf(ctx, params, type, true);
    }


    public static void logAction(String key, String value) {
        MediaActions.logAction(key, value);
    }

    public interface ParamsProvider {
        Map<String, String> getParams();
    }

    public interface ListCallback {
        void onListLoaded(List<RecommendBook> list);
    }
}
