/*
 * A lazily created singleton implementing NovelModule, where every query returns a fixed default:
 * not enabled, not night mode, version 0. Every other method, lifecycle hooks and loadSkins
 * included, has an empty body, so calls change no state. Any LoadCallback passed to loadSkins is
 * never invoked, so callers waiting on it get no result.
 */
package app.search.skin.impl;

import app.searchbox.novel.NovelModule;

import host.sdk.novel.reader.LoadCallback;
import app.novel.reader.ReaderCallbackAdapter;

import java.util.List;

public class SkinStoreImpl implements NovelModule {
    public static SkinStoreImpl sInstance;
    
    public static SkinStoreImpl getInstance() {
        if (sInstance == null) {
            // The second null check under the class lock stops a caller that waited on the lock
            // from creating another instance after the first one was built.
            synchronized (SkinStoreImpl.class) {
                if (sInstance == null) {
                    sInstance = new SkinStoreImpl();
                }
            }
        }
        return sInstance;
    }
    
    public boolean isEnabled() {
        return false;
    }
    
    public boolean isNightMode() {
        return false;
    }
    
    public void setListener(ReaderCallbackAdapter listener) {
    }
    
    public void onInit() {
    }
    
    public void onResume() {
    }
    
    public void onStart() {
    }
    
    public void onUpdate(long timestamp, String key, String value, String extra) {
    }
    
    public void clearCache() {
    }
    
    public int getVersion() {
        return 0;
    }
    
    public void setLastUpdated(long timestamp) {
    }
    
    public void setTimestamp(long timestamp) {
    }
    
    public void reset() {
    }
    
    public void loadSkins(List<String> keys, LoadCallback callback) {
    }
}
