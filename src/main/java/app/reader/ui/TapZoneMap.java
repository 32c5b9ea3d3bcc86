package app.reader.ui;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.SdkRuntime;
import app.core.xml.ElementReader;

/**
 * 阅读页的点击区域表（按翻页设置名：right_to_left、up）：页面横竖各分几格，每格单击、双击时执行的
 * 阅读器动作名，从资源 tapzones/&lt;设置名&gt;.xml 读出（ZoneCommandHandler 读其中的 tapZones 与 zone）。
 * 动作名换成编号交给 ReaderController.dispatchTap，它再按编号取回名字执行。同名的表存在 cache 里共用。
 */
public class TapZoneMap {
    public static final HashMap<String, TapZoneMap> cache = new HashMap<String, TapZoneMap>();
    /** 动作名的编号表：编号即下标。 */
    static final ArrayList<String> actionNames = new ArrayList<String>();

    public final String name;
    final HashMap<IntPair, Integer> tapActions = new HashMap<IntPair, Integer>();
    final HashMap<IntPair, Integer> secondaryActions = new HashMap<IntPair, Integer>();
    final ZoneCount verticalZones = new ZoneCount(3);
    final ZoneCount horizontalZones = new ZoneCount(3);

    public TapZoneMap(String name) {
        this.name = name;
        Context context = SdkRuntime.getAppContext();
        if (context == null) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open("tapzones/" + name + ".xml");
            new ZoneCommandHandler(this, new ElementReader()).parse(in);
        } catch (IOException e) {
            // 没有这份区域表：点击不执行动作。
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 一个方向上分几格。 */
    public static class ZoneCount {
        public int count;

        ZoneCount(int count) {
            this.count = count;
        }

        public void setCount(int count) {
            if (count > 0) {
                this.count = count;
            }
        }
    }

    public static HashMap<IntPair, Integer> getTapActions(TapZoneMap map) {
        return map.tapActions;
    }

    public static HashMap<IntPair, Integer> getSecondaryActions(TapZoneMap map) {
        return map.secondaryActions;
    }

    public static ZoneCount getVerticalZones(TapZoneMap map) {
        return map.verticalZones;
    }

    public static ZoneCount getHorizontalZones(TapZoneMap map) {
        return map.horizontalZones;
    }

    /** 区域的动作名登记成编号（同名同号）；single 为单击动作，否则为双击动作。 */
    public static Integer createAction(TapZoneMap map, IntPair zone, boolean single, String action) {
        synchronized (actionNames) {
            int code = actionNames.indexOf(action);
            if (code < 0) {
                actionNames.add(action);
                code = actionNames.size() - 1;
            }
            return code;
        }
    }

    /** 编号对应的动作名；不认识的编号为 null。 */
    public static String getActionName(int code) {
        synchronized (actionNames) {
            return code >= 0 && code < actionNames.size() ? actionNames.get(code) : null;
        }
    }

    /**
     * 点在 (x, y)、页面 width x height 时该执行的动作编号；这一格没有动作（或页面还没有大小）时为 -1。
     * 单击先取单击动作，没有再取双击动作；等过双击的单击只取单击动作；双击只取双击动作。
     */
    public int buildAction(int x, int y, int width, int height, TapType type) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        IntPair zone = new IntPair(
                Math.max(0, Math.min(width - 1, x)) * horizontalZones.count / width,
                Math.max(0, Math.min(height - 1, y)) * verticalZones.count / height);
        Integer code;
        switch (TapTypeSwitchMap.$SwitchMap$novel$reader$core$app$TapType[type.ordinal()]) {
            case 1:
                code = tapActions.get(zone);
                if (code == null) {
                    code = secondaryActions.get(zone);
                }
                break;
            case 2:
                code = tapActions.get(zone);
                break;
            case 3:
                code = secondaryActions.get(zone);
                break;
            default:
                code = null;
        }
        return code == null ? -1 : code;
    }
}
