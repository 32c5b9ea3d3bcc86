package app.update.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.core.SdkRuntime;
import app.net.callback.NovelActivityUtils;

/**
 * 听书插件的入口：按类型打开听书播放页，类型和参数放进 intent（"type"、"bundle"），
 * 由播放页按类型处理（1001 免费听书/激励视频弹窗，1002 付费菜单）。
 */
public final class PluginInvoker {

    public static void invoke(int type, Bundle bundle) {
        Intent intent = new Intent(SdkRuntime.getContext(), NovelVoicePlayerActivity.class);
        // 可以从非 Activity 的 Context 打开
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        NovelActivityUtils.startActivity(SdkRuntime.getContext(), intent);
    }

    public static void showChargeMenu() {
        invoke(1002, null);
    }
}
