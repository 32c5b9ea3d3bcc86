/*
 * Binds an in-content download bar inside a given root view, driven by a DetailViewBinder that
 * decides whether binding may happen and fills each field. When binding is refused, bindView hides
 * the info layout. Otherwise it colors the text and star drawables, shows the layout, hides the
 * button subtitle, hands each view to the binder, and hides the rating when the app name is long.
 * Every root that passes is kept in boundViews, and applyTextColors later walks that list to set
 * the same colors and drawables again without refilling content.
 */
package ad.inner.large;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.detail.download.DetailViewBinder;
import app.novel.reader.util.NovelUtils;
import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import novel.core.sdk.business.entry.data.model.AppInfo;

public class InnerDownloadBinder {

    // === 下载条 ===
    public RelativeLayout appInfoLayout;
    /**
     * Supplies canBind(), the bind* fill methods and the info model; when null, bindView hides the
     * bar and records nothing.
     */
    public DetailViewBinder rootFlag;

    // === 下载条文字色 ===
    public List<View> boundViews;

    public InnerDownloadBinder(DetailViewBinder binder) {
        rootFlag = binder;
        boundViews = new ArrayList<>();
    }

    public void bindView(View rootView) {
        if (rootView == null) {
            return;
        }

        // Looked up before the canBind check so the layout can still be hidden when binding is
        // refused; the field keeps this lookup even on that path.
        appInfoLayout = rootView.findViewById(R.id.inner_download_rl_app_info);

        if (rootFlag == null || !rootFlag.canBind()) {
            if (appInfoLayout != null) {
                appInfoLayout.setVisibility(View.GONE);
            }
            return;
        }

        // Only roots that pass the check reach the list below; binding the same root twice adds it
        // twice, so applyTextColors styles it twice.
        TextView btnSubTitle = rootView.findViewById(R.id.inner_download_btn_sub_title);
        // 标识已经bind过，后续applyTextColors()用
        boundViews.add(rootView);

        // === 下载条(info) ===
        TextView titleView = rootView.findViewById(R.id.inner_download_tv_app_name);
        NovelRatingStarView starView = rootView.findViewById(R.id.inner_download_nrs_grade_star);
        TextView ratingView = rootView.findViewById(R.id.inner_download_tv_grade_info);
        TextView versionView = rootView.findViewById(R.id.inner_download_tv_version);
        TextView devView = rootView.findViewById(R.id.inner_download_tv_developer_name);
        TextView privacyView = rootView.findViewById(R.id.inner_download_tv_privacy);
        TextView permissionView = rootView.findViewById(R.id.inner_download_tv_permission);

        // 文本色顺手在这边搞掉
        if (titleView != null) {
            titleView.setTextColor(NovelUtils.getColor(R.color.NC50));
        }
        if (starView != null) {
            Drawable starColorDrawable = NovelUtils.getDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable starGrayDrawable = NovelUtils.getDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
            starView.setStarDrawable(starColorDrawable);
            starView.setGrayStarDrawable(starGrayDrawable);
        }
        if (ratingView != null) {
            ratingView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (versionView != null) {
            versionView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (devView != null) {
            devView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (privacyView != null) {
            privacyView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (permissionView != null) {
            permissionView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

        // Set to VISIBLE explicitly because the refused path above sets it GONE, so a root bound
        // again after a refusal is shown again.
        if (appInfoLayout != null) {
            appInfoLayout.setVisibility(View.VISIBLE);
        }
        if (btnSubTitle != null) {
            btnSubTitle.setVisibility(View.GONE);
        }

        // 下载条组件填充内容的方法
        rootFlag.bindTitle(titleView);
        // Colors are applied before these calls, so whatever text or visibility the binder sets
        // comes after the styling.
        rootFlag.bindRating(starView, ratingView);
        rootFlag.bindVersion(versionView);
        rootFlag.bindDeveloper(devView);
        rootFlag.bindPrivacyLink(privacyView);
        rootFlag.bindPermissionLink(permissionView);

        // app名字太长 - 隐藏评分控件
        AppInfo appInfo = rootFlag.info;
        // Runs after bindRating, so this hide wins over whatever bindRating set; with a
        // 7-character name both star and rating views go GONE, while a 6-character name leaves
        // them as the binder left them. A null info or an empty name skips the check.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.appName)) {
            if (appInfo.appName.length() > 6) {
                if (starView != null) {
                    starView.setVisibility(View.GONE);
                }
                if (ratingView != null) {
                    ratingView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Re-applies only the colors and star drawables to every root recorded by bindView, reading
     * them again from NovelUtils; it does not call the binder, so content and visibility are
     * unchanged. Roots refused by bindView are not in the list.
     */
    public void applyTextColors() {
        for (View rootView: boundViews) {
            // === 下载条(info) ===
            TextView titleView = rootView.findViewById(R.id.inner_download_tv_app_name);
            NovelRatingStarView starView = rootView.findViewById(R.id.inner_download_nrs_grade_star);
            TextView ratingView = rootView.findViewById(R.id.inner_download_tv_grade_info);
            TextView versionView = rootView.findViewById(R.id.inner_download_tv_version);
            TextView devView = rootView.findViewById(R.id.inner_download_tv_developer_name);
            TextView privacyView = rootView.findViewById(R.id.inner_download_tv_privacy);
            TextView permissionView = rootView.findViewById(R.id.inner_download_tv_permission);

            // 文本色
            if (titleView != null) {
                titleView.setTextColor(NovelUtils.getColor(R.color.NC50));
            }
            if (starView != null) {
                Drawable starColorDrawable = NovelUtils.getDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
                Drawable starGrayDrawable = NovelUtils.getDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
                starView.setStarDrawable(starColorDrawable);
                starView.setGrayStarDrawable(starGrayDrawable);
            }
            if (ratingView != null) {
                ratingView.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
            if (versionView != null) {
                versionView.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
            if (devView != null) {
                devView.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
            if (privacyView != null) {
                privacyView.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
            if (permissionView != null) {
                permissionView.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
        }
    }
}
