package sdkui.common.base.page;

/**
 * A screen that loads its content: shows the loading state, the network error state (with its
 * retry button) or the loaded content.
 */
public interface PageView {

    void showLoading();

    void showNetError();

    void showSuccess();
}
