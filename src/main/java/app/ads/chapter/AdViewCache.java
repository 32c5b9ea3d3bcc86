/*
 * Lazily created, process-wide holder of an LRU cache that maps reader pages to ad views and keeps
 * at most three entries.
 */
package app.ads.chapter;

import android.util.LruCache;
import android.view.View;

import app.reader.state.ReaderPage;

public class AdViewCache {
  public static AdViewCache getInstance()
  {
    // Double-checked locking; the volatile field makes the fully built instance visible to other
    // threads.
    if (instance == null) {
      synchronized (AdViewCache.class)
      {
        if (instance == null)
          instance = new AdViewCache();
      }
    }
    return instance;
  }

  public LruCache<ReaderPage, View> viewCache = new LruCache<>(3);

  public static volatile AdViewCache instance;
}
