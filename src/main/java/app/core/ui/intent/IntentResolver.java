package app.core.ui.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 从查到的能打开的页面（ResolveInfo）里挑一个，做成直接打开它的 Intent。
 */
public final class IntentResolver {

    private IntentResolver() {
    }

    /** 第一个有页面信息的结果；列表为空或都没有页面信息时为 null。 */
    public static Intent resolveIntent(List resolveInfos, Context context) {
        if (resolveInfos == null || context == null) {
            return null;
        }
        for (Object item : resolveInfos) {
            if (!(item instanceof ResolveInfo)) {
                continue;
            }
            ActivityInfo info = ((ResolveInfo) item).activityInfo;
            if (info != null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(info.packageName, info.name));
                return intent;
            }
        }
        return null;
    }
}
