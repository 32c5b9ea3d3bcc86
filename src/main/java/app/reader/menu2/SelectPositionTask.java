/*
 * Selects the stored position in the fragment's chapter list when run, looking the list up at run
 * time rather than at construction.
 */
package app.reader.menu2;

public class SelectPositionTask implements Runnable
{
    public final ChapterMenuFragment owner;
    public final int position;

    public SelectPositionTask(ChapterMenuFragment fragment, int pos)
    {
        this.owner = fragment;
        this.position = pos;
    }

    @Override
    public void run()
    {
        ChapterMenuFragment.accessChapterListView(this.owner).setSelection(this.position);
    }
}
