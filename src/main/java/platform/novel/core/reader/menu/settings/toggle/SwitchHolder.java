package platform.novel.core.reader.menu.settings.toggle;

/**
 * Process-wide checked state of the reader menu's ad switch. A detached ad host sets it back on.
 */
public final class SwitchHolder {
    public static volatile boolean checked;

    private SwitchHolder() {
    }

    public static void setChecked(boolean isChecked) {
        checked = isChecked;
    }
}
