/*
 * Gson model for a chapter response nested as novel, then piratedchapter, then dataset. getDataset
 * unwraps it to the CatalogInfo, checking each level in turn and returning null as soon as one is
 * missing.
 */
package com.teltavik.app.reader.cache.model;

import com.google.gson.annotations.SerializedName;
import ad.feed.model.CatalogInfo;

public class ChapterBundle {
    @SerializedName("novel")
    public PiratedChapterHolder novel;

    public CatalogInfo getDataset() {
        if (novel != null) {
            if (novel.piratedChapter != null) {
                return novel.piratedChapter.dataset;
            }
        }

        return null;
    }

    public class PiratedChapterHolder {
        @SerializedName("piratedchapter")
        public ChapterDatasetHolder piratedChapter;
    }

    public class ChapterDatasetHolder {
        @SerializedName("dataset")
        public CatalogInfo dataset;

    }
}
