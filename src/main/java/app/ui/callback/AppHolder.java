package app.ui.callback;

/**
 * 执行界面动作（Action.invoke）时交给动作的宿主；现有的动作只作用于各自的目标，不读它。
 */
public interface AppHolder {
}
