/*
 * Displays four app-detail lines (version, developer, privacy and permission) whose contents come
 * from the DetailViewBinder passed to bindTo. All four get the same theme color, applied once at
 * creation and again on every theme change.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.novel.detail.download.DetailViewBinder;
import app.novel.reader.util.NovelUtils;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvDownloadAppInfoView extends BaseNovelCustomView {

    public TextView versionText;
    public TextView developerText;
    public TextView privacyText;
    public TextView permissionText;

    public NovelAdVvDownloadAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldInflateLayout() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_inner_vv_download_app_info;
    }

    @Override
    public void initViews() {
        versionText = (TextView) findViewById(R.id.inner_vv_tv_version);
        developerText = (TextView) findViewById(R.id.inner_vv_tv_developer_name);
        privacyText = (TextView) findViewById(R.id.inner_vv_tv_privacy);
        permissionText = (TextView) findViewById(R.id.inner_vv_tv_permission);
        // Applies the theme color right away so the texts are tinted before any theme change
        // arrives.
        onThemeChanged();
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void initData() {
    }

    /**
     * Makes the view visible and hands each TextView to the binder to fill; the binder must not be
     * null, and the fields are still null if this runs before initViews.
     */
    public void bindTo(final DetailViewBinder binder) {
        setVisibility(View.VISIBLE);
        binder.bindVersion(versionText);
        binder.bindDeveloper(developerText);
        binder.bindPrivacyLink(privacyText);
        binder.bindPermissionLink(permissionText);
    }

    @Override
    public void onThemeChanged() {
        // The color is looked up on each call so it follows the current theme; views that were not
        // found are skipped.
        if (versionText != null) {
            versionText.setTextColor(NovelUtils.getThemeColor(R.color.NC51));
        }
        if (developerText != null) {
            developerText.setTextColor(NovelUtils.getThemeColor(R.color.NC51));
        }
        if (privacyText != null) {
            privacyText.setTextColor(NovelUtils.getThemeColor(R.color.NC51));
        }
        if (permissionText != null) {
            permissionText.setTextColor(NovelUtils.getThemeColor(R.color.NC51));
        }
    }
}
