package novel.pay.preview;

/**
 * 购买面板的宿主：横幅（开通会员）点击后收起购买面板。
 */
public interface PayPanelListener {
    void hideBuyPanel();
}
