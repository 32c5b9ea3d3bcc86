/*
 * Model for the hijack gid response, nested as novel, then piratedcontent, then dataset, and
 * mapped through JsonField annotations. getDataset unwraps it to the ChapterInfo and returns null
 * when novel or piratedcontent is absent.
 */
package com.teltavik.app.reader.cache.model;

import app.data.json.JsonAnnotations.JsonField;
import ad.feed.model.ChapterInfo;

public class HijackGidResponse {

    @JsonField("novel")
    public PiratedContentHolder novel;

    public ChapterInfo getDataset() {
        if (novel != null) {
            if (novel.piratedContent != null) {
                return novel.piratedContent.dataset;
            }
        }

        return null;
    }

    public class PiratedContentHolder {
        @JsonField("piratedcontent")
        public DatasetHolder piratedContent;

    }

    public class DatasetHolder {
        @JsonField("dataset")
        public ChapterInfo dataset;

    }
}
