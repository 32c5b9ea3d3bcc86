package app.searchbox.novel.bridge.skin;

/**
 * 交给宿主的网页记录：宿主从它取当前页面的地址。
 */
public abstract class SkinBridgeBase {

    /** 当前页面的地址；取不到时为 null */
    public abstract String getSkinName();
}
