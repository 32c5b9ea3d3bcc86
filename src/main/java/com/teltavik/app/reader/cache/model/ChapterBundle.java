package com.teltavik.app.reader.cache.model;

import app.data.json.JsonAnnotations.JsonField;
import ad.feed.model.CatalogInfo;

public class ChapterBundle {
    @JsonField("novel")
    public PiratedChapterHolder novel;

    /**
     * Follows novel, then piratedchapter, then dataset. Returns null when any of these levels is
     * missing.
     */
    public CatalogInfo getDataset() {
        if (novel != null) {
            if (novel.piratedChapter != null) {
                return novel.piratedChapter.dataset;
            }
        }

        return null;
    }

    public class PiratedChapterHolder {
        @JsonField("piratedchapter")
        public ChapterDatasetHolder piratedChapter;
    }

    public class ChapterDatasetHolder {
        @JsonField("dataset")
        public CatalogInfo dataset;

    }
}
