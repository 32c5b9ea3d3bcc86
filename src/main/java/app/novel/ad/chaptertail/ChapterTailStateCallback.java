/*
 * Reacts to the tail ad's attach and detach: attach updates the shared visibility state at once,
 * while detach posts an AdContainerTask through MainThreadPoster. Start and stop do nothing.
 */
package app.novel.ad.chaptertail;

import ad.banner.view.AdStateCallback;
import ad.video.jili.widget.button.click.state.AdVisibilityState;
import app.novel.shelf.MainThreadPoster;

public class ChapterTailStateCallback implements AdStateCallback {

    public final ChapterTailAdHost presenter;

    public ChapterTailStateCallback(ChapterTailAdHost host) {
        this.presenter = host;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onAttach() {
        AdVisibilityState.updateAdVisibility(true, false);
    }

    @Override
    public void onDetach() {
        MainThreadPoster.post(new AdContainerTask(this));
    }
}
