package novel.pay.preview;

/**
 * 购买PopupWindow用于调用 NovelPayPreviewView 的方法
 */
public interface PayPopupCallback {

}
