/*
 * Runnable that expands one group of the adapter's list view, then selects flat position
 * groupPosition + offset, expanding first so rows under that group exist when selected.
 */
package app.reader.chapterlist;

public class ExpandGroupTask implements Runnable {
    public final ChapterListAdapter2 host;
    public final int groupPosition;
    public final int offset;

    public ExpandGroupTask(ChapterListAdapter2 host, int groupPosition, int offset) {
        this.host = host;
        this.groupPosition = groupPosition;
        this.offset = offset;
    }

    @Override
    public void run() {
        ChapterListAdapter2.getListView(host).expandGroup(groupPosition);
        ChapterListAdapter2.getListView(host).setSelection(groupPosition + offset);
    }
}
