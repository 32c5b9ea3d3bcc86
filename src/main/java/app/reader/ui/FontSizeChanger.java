package app.reader.ui;

/**
 * 字号加减一档的动作（delta 为 +1 或 -1），字号档位在 0 到 ReaderController.MAX_FONT_LEVEL 之间。
 */
public class FontSizeChanger extends ReaderAction {
    public final int delta;

    public FontSizeChanger(ReaderController controller, int delta) {
        super(controller);
        this.delta = delta;
    }

    @Override
    public boolean isEnabled() {
        int level = controller.fontSizeLevel + delta;
        return level >= 0 && level <= ReaderController.MAX_FONT_LEVEL;
    }

    @Override
    public void execute(Object... params) {
        controller.fontSizeLevel = Math.max(0, Math.min(ReaderController.MAX_FONT_LEVEL, controller.fontSizeLevel + delta));
        controller.refreshChapter();
    }
}
