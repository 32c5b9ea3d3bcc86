/*
 * Callback notified when a list of AdItem entries loads or is cleared.
 */
package app.tone.callback;

import java.util.List;

import app.novel.model.AdItem;

public interface ToneListCallback {

    void onListLoaded(List<AdItem> data);

    void onListCleared();
}
