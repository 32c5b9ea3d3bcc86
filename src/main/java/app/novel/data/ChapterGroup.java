/*
 * Holds one named group: its source item, two tag lists and the list options it is displayed with.
 */
package app.novel.data;

import java.util.List;

import ad.feed.model.AdInfoItem;

public class ChapterGroup {
    public String groupName;
    public ListOptions listOptions;
    public AdInfoItem sourceType;
    public List<String> tags;
    public List<String> extraTags;

    /**
     * Stores the given references directly, without copying the lists or checking for null, so
     * later changes to the caller's lists show through here.
     */
    public ChapterGroup(AdInfoItem sourceType,
                        String name,
                        List<String> tags,
                        List<String> extra,
                        ListOptions options) {
        this.groupName = name;
        this.sourceType = sourceType;
        this.tags = tags;
        this.extraTags = extra;
        this.listOptions = options;
    }
}
