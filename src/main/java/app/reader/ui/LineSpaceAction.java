package app.reader.ui;

/**
 * 设定行距的动作：行距以字高的百分比计（紧凑 161、适中 170、宽松 180）。
 */
public class LineSpaceAction extends ReaderAction {
    public final int lineSpace;

    public LineSpaceAction(ReaderController controller, int lineSpace) {
        super(controller);
        this.lineSpace = lineSpace;
    }

    @Override
    public void execute(Object... params) {
        controller.lineSpace = lineSpace;
        controller.refreshChapter();
    }
}
