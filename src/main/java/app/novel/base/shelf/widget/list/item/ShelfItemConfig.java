/*
 * Holds the display and tracking fields of one ad shelf item and reports its exposure. The
 * constructor fills every field once. reportExposure sends a show event built from the source id
 * and position, then records the show against the item's channel and tag.
 */
package app.novel.base.shelf.widget.list.item;

import android.text.TextUtils;

import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;

import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.AdSourceInfo;

public class ShelfItemConfig {
    public String sourceId;
    public int position;
    public int type;
    public String coverUrl;
    public String iconUrl;
    public String label;
    public String text;
    public String description;
    public String linkUrl;
    public String subtitle;
    public String extra;
    public int channel;
    public String tag;

    /**
     * All thirteen fields are assigned exactly as passed and no argument is checked, so null
     * strings stay null.
     */
    public ShelfItemConfig(String sourceId, int position, int type, String coverUrl, String iconUrl,
                          String label, String text, String description, String linkUrl, String subtitle,
                          String extra, int channel, String tag) {
        this.sourceId = sourceId;
        this.position = position;
        this.type = type;
        this.coverUrl = coverUrl;
        this.iconUrl = iconUrl;
        this.label = label;
        this.text = text;
        this.description = description;
        this.linkUrl = linkUrl;
        this.subtitle = subtitle;
        this.extra = extra;
        this.channel = channel;
        this.tag = tag;
    }

    public void reportExposure() {
        // The meta id is fetched with the flag true. The ext payload combines sourceId with the
        // slot position, while the source ext passed last is built from sourceId alone.
        String metaId = AdHelper.getMetaId(true);
        String ext = AdHelper.buildExt(sourceId, position);
        NovelShelfUtils.reportEvent(metaId, "show", "afd", "1349", null, ext, AdHelper.buildSourceExt(sourceId));
        AdMetaInfo metaInfo = AdMetaInfo.NOVELDETAIL;
        AdExtraInfo extraInfo = AdExtraInfo.IMAGE;
        String type = "" + this.type;
        AdSourceInfo sourceInfo = AdSourceInfo.SHOW;
        if (sourceInfo != null) {
            String sourceValue = sourceInfo.value;
        }
        if (metaInfo != null) {
            String metaValue = metaInfo.value;
        }
        if (extraInfo != null) {
            String extraValue = extraInfo.value;
        }
        TextUtils.isEmpty(subtitle);
        // Recording the show comes after the event is sent and is keyed only by channel and tag,
        // not by source id.
        AdHelper.recordShow(channel, tag);
    }
}
