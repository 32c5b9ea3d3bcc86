/*
 * Makes the status-bar icons dark and then colors the status bar, choosing the method by the ROM
 * kind that RomType reports. setStatusBarDarkMode is the entry point. It applies the color only
 * when the icon step reports success, and only on API 23 or higher. The two ROM-specific methods
 * reach hidden window flags by reflection, catching failures and returning false. The extra-flags
 * method also applies the standard light-status-bar flag afterwards.
 */
package app.helper;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils2 {
    /**
     * A null window or any reflection failure returns false and leaves the attributes untouched.
     */
    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit comes from a static field and the current flags come from the
                // window's attributes. For example, value 0b100 with bit 0b001 becomes 0b101 when
                // dark and goes back to 0b100 when not.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Reapplying the attributes is what makes the window use the changed flags.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void setStatusBarColorRes(Window window, int colorRes) {
        if (window != null) {
            // Below API 21 the color call is skipped silently.
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(window.getContext().getResources().getColor(colorRes));
            }
        }
    }

    public static void setDefaultStatusBarDark(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            // Sets the light-status-bar flag, which gives dark icons, when dark is requested. It
            // clears the flag only if it is set, because XOR on a clear bit would set it.
            if (!dark || (ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                if (!dark && (ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                    ui ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    public static boolean setMiuiStatusBarDark(Window window, boolean isDark) {
        boolean random = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                if (isDark) {
                    // setExtraFlags takes a value and a mask. Passing the flag as both sets it,
                    // and passing 0 with the flag as mask clears it.
                    extraFlagField.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
                } else {
                    extraFlagField.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reflection failure returns here, before the standard flag is tried.
                return false;
            }
            // Success is reported once the extra flag is set, even if the standard flag call below
            // throws.
            random = true;
            try {
                setDefaultStatusBarDark(window, isDark);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return random;
    }

    /**
     * Always asks for dark icons. Below API 23 neither the icons nor the color change.
     */
    public static void setStatusBarDarkMode(Window window, int colorRes) {
        if (Build.VERSION.SDK_INT >= 23) {
            RomType.Kind kind = RomType.getKind();
            boolean success;
            if (kind == RomType.Kind.XIAO_MI) {
                success = setMiuiStatusBarDark(window, true);
            } else if (kind == RomType.Kind.MEI_ZU) {
                success = setMeizuStatusBarDark(window, true);
            } else {
                // Other ROM kinds use the standard flag, which always counts as success.
                setDefaultStatusBarDark(window, true);
                success = true;
            }
            if (success) {
                setStatusBarColorRes(window, colorRes);
            }
        }
    }
}
