package novelsdk.ad.core.ui.common.appinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.novel.reader.util.NovelUtils;
import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import novel.lib.core.ad.common.jili.AdItem;

/**
 * 激励视频底部的应用信息行：把广告带来的应用名称、版本、开发者填进各自的文字，隐私与权限两项
 * 点开各自的页面并打点（带上广告的扩展串）。
 */
public class AppInfoHelper {
    public final AdItem.AppInfoData data;
    public final String ext;

    public AppInfoHelper(AdItem.AppInfoData data, String ext) {
        this.data = data;
        this.ext = ext;
    }

    /** 有应用信息（名称、版本、开发者、隐私或权限页中任一项）时展示应用信息行 */
    public boolean isAppInfo() {
        return data != null && (!TextUtils.isEmpty(data.appName) || !TextUtils.isEmpty(data.version)
                || !TextUtils.isEmpty(data.developerName) || !TextUtils.isEmpty(data.privacyUrl)
                || !TextUtils.isEmpty(data.permissionUrl));
    }

    public void setTitle(TextView title) {
        if (title != null && data != null && !TextUtils.isEmpty(data.appName)) {
            title.setText(data.appName);
        }
    }

    public void setVersion(TextView version) {
        if (version == null) {
            return;
        }
        if (data == null || TextUtils.isEmpty(data.version)) {
            version.setVisibility(View.GONE);
            return;
        }
        version.setVisibility(View.VISIBLE);
        version.setText("版本 " + data.version);
    }

    public void setDeveloper(TextView developer) {
        if (developer == null) {
            return;
        }
        if (data == null || TextUtils.isEmpty(data.developerName)) {
            developer.setVisibility(View.GONE);
            return;
        }
        developer.setVisibility(View.VISIBLE);
        developer.setText(data.developerName);
    }

    public void setPrivacy(TextView privacy) {
        bindLink(privacy, data == null ? null : data.privacyUrl, AdExtraInfo.APP_PRIVACY);
    }

    public void setPermission(TextView permission) {
        bindLink(permission, data == null ? null : data.permissionUrl, AdExtraInfo.APP_PERMISSION);
    }

    /** 有地址时显示并可点开；点开时按区域打点 */
    public void bindLink(TextView link, final String url, final AdExtraInfo area) {
        if (link == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            link.setVisibility(View.GONE);
            link.setOnClickListener(null);
            return;
        }
        link.setVisibility(View.VISIBLE);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.reportElementShow(v.getContext(), AdMetaInfo.NAVIDEO, area, ext);
                NovelUtils.openBrowser(v.getContext(), url);
            }
        });
    }
}
