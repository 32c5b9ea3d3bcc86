package com.reader.sdk.bridge.menu;

import android.text.TextUtils;

import com.reader.sdk.bridge.ChapterInfo;

import app.cache2.ChapterItem2;

/**
 * Fills the chapter handed to a reader listener from the catalog item it came from: the missing
 * id, title and link (the item's primary address, else its secondary one).
 */
public final class ChapterConverter {
    private ChapterConverter() {
    }

    public static void fill(ChapterInfo info, ChapterItem2 item) {
        if (info == null || item == null) {
            return;
        }
        if (TextUtils.isEmpty(info.id)) {
            info.id = item.chapterId;
        }
        if (TextUtils.isEmpty(info.title)) {
            info.title = item.chapterName;
        }
        if (TextUtils.isEmpty(info.url)) {
            info.url = !TextUtils.isEmpty(item.primaryUrl) ? item.primaryUrl : item.secondaryUrl;
        }
    }
}
