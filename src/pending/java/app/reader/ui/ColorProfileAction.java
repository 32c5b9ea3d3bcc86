package app.reader.ui;

/**
 * 切换阅读背景/夜间模式的动作："defaultDark" 进入夜间，其余名字回到日间并用这个背景主题。
 */
public class ColorProfileAction extends ReaderAction {
    public final String profileName;

    public ColorProfileAction(ReaderController controller, String profileName) {
        super(controller);
        this.profileName = profileName;
    }

    @Override
    public boolean isEnabled() {
        // 已是当前主题时不再切换
        return !profileName.equals(controller.getThemeName());
    }

    @Override
    public void execute(Object... params) {
        if ("defaultDark".equals(profileName)) {
            controller.themeStyle = "defaultDark";
        } else {
            controller.themeStyle = "defaultLight";
            controller.backgroundTheme = profileName;
        }
        controller.refreshPage();
    }
}
