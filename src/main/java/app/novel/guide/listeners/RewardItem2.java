/*
 * One reward row's text and subtext; the constructor takes two arguments but stores neither.
 */
package app.novel.guide.listeners;

public class RewardItem2 {

    /**
     * 信息
     */
    public String text;

    /**
     * 子信息
     */
    public String subtext;

    public RewardItem2(RewardDialogView dialogView, ScrollButtonVisibilityListener listener) {
    }

}
