package app.reader.ui;

/**
 * 切换阅读背景/夜间模式的动作："defaultDark" 进入夜间，其余名字回到日间并用这个背景主题。
 * 换主题的各步（阅读器、宿主回调、广告、主题状态、导航栏、重画）由 ThemeSwitchTask 做。
 */
public class ColorProfileAction extends ReaderAction {
    public final String theme;
    public final ReaderController listener;

    public ColorProfileAction(ReaderController controller, String profileName) {
        super(controller);
        this.theme = profileName;
        this.listener = controller;
    }

    @Override
    public boolean isEnabled() {
        // 已是当前主题时不再切换
        return !theme.equals(controller.getThemeName());
    }

    @Override
    public void execute(Object... params) {
        new ThemeSwitchTask(this).run();
    }
}
