/*
 * Runs one retry of ad preloading. Executing clears the repository's shared loading flag, then
 * calls callPreloadAd again with the same autoPlay and index and one retry fewer.
 */
package app.ads.core;

public class AdShowTask implements Task {
    public final boolean autoPlay;
    public final int adIndex;
    public final int retries;

    @Override
    public void execute() {
        NovelAdRepository.loading = false;
        // load again with one attempt fewer
        NovelAdRepository.callPreloadAd(NovelAdRepository.instance, autoPlay, adIndex, retries - 1);
    }

    public AdShowTask(NovelAdRepository repository, boolean autoPlay, int adIndex, int retries) {
        this.autoPlay = autoPlay;
        this.adIndex = adIndex;
        this.retries = retries;
    }
}
