/*
 * On completion, passes Placeholder.create(1) to the stored DownloadListener2, or does nothing
 * when no listener was given. The manager argument is not kept.
 */
package app.searchbox.download;

import app.db.control.CompletionCallback;
import app.db.control.Placeholder;
import app.novel.shelf.group.DownloadListener2;

public class ListenerCallback implements CompletionCallback
{
    public final DownloadListener2 listener;

    public ListenerCallback(NovelShelfGroupManager manager, DownloadListener2 listener)
    {
        this.listener = listener;
    }

    @Override
    public void onComplete()
    {
        if (listener != null)
        {
            listener.onEvent(Placeholder.create(1));
        }
    }
}
