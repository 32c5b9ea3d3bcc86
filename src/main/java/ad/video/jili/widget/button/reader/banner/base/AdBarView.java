package ad.video.jili.widget.button.reader.banner.base;

/**
 * 阅读页广告条的生命周期：展示、隐藏、暂停、恢复、点击、释放、更新。
 */
public interface AdBarView {
    void onShow();

    void onHide();

    void onPause();

    void onResume();

    void onClick();

    void onRelease();

    void onUpdate();
}
