/*
 * Group cell holding a never-null list of MediaItemBase entries; a new group starts collapsed with
 * adEnabled set to 1.
 */
package app.shelf.media.feed.list.item.detail;

import java.util.ArrayList;

public class ShelfGroup extends DownloadCellBase {
    public boolean expanded;
    public int groupType;
    public ArrayList<MediaItemBase> items = new ArrayList<>();

    public ShelfGroup() {
        this.adEnabled = 1;
        this.expanded = false;
    }
}
