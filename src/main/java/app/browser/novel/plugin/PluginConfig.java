package app.browser.novel.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.novel.jsbridge.NovelSkinUtils;

/**
 * 小说插件的配置：从应用资源里的 plugin_config.json 读一次（没有这个文件时为空配置）。
 * packageName 是插件的包名，配置里没写时为宿主的包名。
 */
public class PluginConfig {
    public static final String ASSET_NAME = "plugin_config.json";

    private static volatile PluginConfig instance;

    public final JSONObject json;
    public final String packageName;

    private PluginConfig(JSONObject json, String hostPackage) {
        this.json = json;
        String pkg = json.optString("package_name");
        this.packageName = TextUtils.isEmpty(pkg) ? hostPackage : pkg;
    }

    public static PluginConfig getInstance() {
        if (instance == null) {
            synchronized (PluginConfig.class) {
                if (instance == null) {
                    Context context = NovelSkinUtils.getAppContext();
                    instance = new PluginConfig(load(context), context == null ? null : context.getPackageName());
                }
            }
        }
        return instance;
    }

    /** 配置里 key 的值；没有这一项时原样返回 key。 */
    public String getValue(String key) {
        if (TextUtils.isEmpty(key) || !json.has(key)) {
            return key;
        }
        return json.optString(key, key);
    }

    private static JSONObject load(Context context) {
        if (context == null) {
            return new JSONObject();
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_NAME);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
