package ui.dialog;

/**
 * 快应用任务：任务未满时长时提示剩余时间，用户点“继续”回到任务。
 */
public class FastAppTask {

    /** 剩余时间弹窗里点了“继续”。 */
    public interface CarryOnListener {
        void oNCrryOn();
    }
}
