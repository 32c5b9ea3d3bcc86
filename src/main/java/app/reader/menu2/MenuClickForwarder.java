/*
 * Forwards a click to the given ChapterMenuFragment's reload listener, read at click time, and
 * ignores the click when that listener is null.
 */
package app.reader.menu2;

import android.view.View;

public class MenuClickForwarder implements View.OnClickListener
{
    public final ChapterMenuFragment activity;

    public MenuClickForwarder(ChapterMenuFragment fragment)
    {
        this.activity = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (ChapterMenuFragment.accessReloadListener(this.activity) != null)
        {
            ChapterMenuFragment.accessReloadListener(this.activity).onClick(v);
        }
    }
}
