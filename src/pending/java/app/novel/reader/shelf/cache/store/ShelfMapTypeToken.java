package app.novel.reader.shelf.cache.store;

import java.util.HashMap;

import core.sdk.common.util.json.JsonHelper;

// Type token used to deserialize the cached shelf map.
public class ShelfMapTypeToken extends JsonHelper.TypeToken<HashMap<Long, ShelfItem>> {

    /**
     * Keys are stored as Long ids; values are rebuilt as ShelfItem.
     */
    public ShelfMapTypeToken(ShelfCache shelfcache) {
    }
}
