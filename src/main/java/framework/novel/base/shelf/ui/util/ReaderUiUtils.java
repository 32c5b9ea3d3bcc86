package framework.novel.base.shelf.ui.util;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.sdk.feature.ad.download.core.model.AdSlot;

/**
 * The download unlocks the reader holds per book id (see AdSlot).
 */
public final class ReaderUiUtils {
    public static final ConcurrentHashMap<String, AdSlot> slots = new ConcurrentHashMap<>();

    /** The book's unlock, or null when it has none. */
    public static AdSlot findAdCallback(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        return slots.get(bookId);
    }
}
