package app.host.novel.ui.ad.loading.state;

/**
 * Loading state of the reader page's ad: whether it is loading now, and whether its loading was interrupted
 * (the reader went to the background), so the next show starts it again.
 */
public class ReaderLoadingState {
    public static volatile boolean interrupted;
    public static volatile boolean loading;

    public static void updateLoadingState(boolean isInterrupted, boolean isLoading) {
        interrupted = isInterrupted;
        loading = isLoading;
    }
}
