/*
 * Deferred task that clears the repository's loading flag and retries ad preload with its stored
 * arguments. The offset is passed one lower than stored, so 3 becomes 2.
 */
package app.ads.core;

public class DeferredPayTask implements Task {

    public final boolean enabled;
    public final int pageIndex;
    public final int offset;

    @Override
    public void execute() {
        NovelAdRepository.loading = false;
        NovelAdRepository.callPreloadAd(NovelAdRepository.instance,
                enabled, pageIndex, offset - 1);
    }

    public DeferredPayTask(NovelAdRepository repo, boolean enabled, int pageIndex, int offset) {
        this.enabled = enabled;
        this.pageIndex = pageIndex;
        this.offset = offset;
    }
}
