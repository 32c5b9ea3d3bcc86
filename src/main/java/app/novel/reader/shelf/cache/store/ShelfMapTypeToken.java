package app.novel.reader.shelf.cache.store;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

// Type token used to deserialize the cached shelf map.
public class ShelfMapTypeToken extends TypeToken<HashMap<Long, ShelfItem>> {

    /**
     * Keys are stored as Long ids; values are rebuilt as ShelfItem.
     */
    public ShelfMapTypeToken(ShelfCache shelfcache) {
    }
}
