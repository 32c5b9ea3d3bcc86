package novel.pay.preview;

/**
 * 购买弹层收起时的回调。
 */
public interface PopupDismissListener {
    void onDismiss();
}
