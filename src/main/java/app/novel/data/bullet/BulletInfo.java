package app.novel.data.bullet;

import java.util.List;

/**
 * 弹幕输入框的快捷文案（接口 bulletScreen.inputBtnData），没有时为 null。
 */
public class BulletInfo {
    public List<String> inputButtons;
}
