package novel.pay.preview;

/**
 * 付费预览的购买方式：批量购买、半屏购买、折扣购买。
 */
public enum BatchMode {
    MUTIBUY,
    HALFBUY,
    DISCOUNT
}
