/*
 * Binds an AppInfo to the views of an app info bar and checks ad data before it is shown. Each
 * bind method writes one field into a TextView, making it visible when the field is non-empty and
 * gone otherwise, and does nothing for a null view or info. Link views get click listeners built
 * from this binder, and openLink opens the target for a type code and sends a click stat. The
 * static helpers check the first ad item of up to two ad groups and drop a group whose app info is
 * present but invalid.
 */
package app.novel.detail.download;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ad.feed.model.AdData;
import ad.feed.model.AdInfoItem;
import ad.feed.model.AdResponse;
import ad.feed.model.WelfareResponse;
import app.novel.ad.video.ApiSession;
import novel.core.sdk.business.entry.data.model.AppInfo;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.StatUtils;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;

import java.text.DecimalFormat;
import java.util.List;

public class DetailViewBinder {

    /**
     * May be null; every bind method and openLink check it before reading fields.
     */
    public AppInfo info;
    /**
     * Used only as the second argument of the click stats sent by openLink.
     */
    public String packageName;

    public DetailViewBinder(AppInfo appInfo, String packageName) {
        this.packageName = packageName;
        this.info = appInfo;
    }

    /** The app info bar is bound only for app info that is present and valid. */
    public boolean canBind() {
        return info != null && info.isValid();
    }

    public void bindTitle(TextView tv) {
        if (tv != null && info != null) {
            if (!TextUtils.isEmpty(info.appName)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(info.appName);
            }else{
                tv.setVisibility(View.GONE);
            }
        }
    }

    public void bindVersion(TextView tv) {
        if (tv != null && info != null) {
            if (!TextUtils.isEmpty(info.pubKey)) {
                String text = info.pubKey;
                // The label is added only when pubKey lacks it, so a value that already carries it
                // is not labelled twice.
                if (!text.startsWith("版本")) {
                    text = NovelUtils.concat("版本 ", text);
                }
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);
            }else{
                tv.setVisibility(View.GONE);
            }
        }
    }

    public void bindRating(NovelRatingStarView rv, TextView tv) {
        if (tv != null && info != null) {
            // Both rating views are shown only when clampScore() returns true.
            if (info.clampScore()) {
                rv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                // The text uses the score rounded to a whole number while the stars get the exact
                // value: a score of 4.6 draws 4.6 stars next to the text 5.0.
                String text = new DecimalFormat("0.0").format(Math.round(info.score));
                rv.setRating((float) info.score);
                tv.setText(text);
            }else{
                rv.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            }
        }
    }

    public void bindDeveloper(TextView tv) {
        if (tv != null && info != null) {
            if (!TextUtils.isEmpty(info.developerName)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(info.developerName);
            }else{
                tv.setVisibility(View.GONE);
            }
        }
    }

    public boolean isAvailable() {
        if (info == null) {
            return false;
        }
        return info.isUsable();
    }

    public void bindPrivacyLink(TextView tv) {
        if (tv != null && info != null) {
            if (info.fileInfo != null && !TextUtils.isEmpty(info.fileInfo.hash)) {
                tv.setVisibility(View.VISIBLE);
                // The link text is fileInfo.hash, and the click goes to a ChoiceClickListener
                // holding this binder.
                tv.setText(info.fileInfo.hash);
                tv.setOnClickListener(new ChoiceClickListener(this));
            }else{
                tv.setVisibility(View.GONE);
            }
        }
    }

    public void bindPermissionLink(TextView tv) {
        if (tv != null && info != null) {
            if (info.packageInfo != null && !TextUtils.isEmpty(info.packageInfo.fileName)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(info.packageInfo.fileName);
                tv.setOnClickListener(new PermissionClickListener(this));
            }else{
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 0 opens fileInfo.url and type 1 opens packageInfo.filePath; the stat is sent only after
     * a non-empty target was opened, and any other type, a null info or an empty target does
     * nothing.
     */
    public void openLink(int type) {
        switch (type) {
            case 0: {
                if (info == null) {
                    return;
                }
                if (info.fileInfo != null && !TextUtils.isEmpty(info.fileInfo.url)) {
                    NovelUtils.openObnoVik(info.fileInfo.url);
                    StatUtils.sendNovelDetailClick(AdExtraInfo.APP_PRIVACY, packageName);
                    return;
                }
                return;
            }
            case 1: {
                if (info == null) {
                    return;
                }
                if (info.packageInfo != null && !TextUtils.isEmpty(info.packageInfo.filePath)) {
                    NovelUtils.openObnoVik(info.packageInfo.filePath);
                    StatUtils.sendNovelDetailClick(AdExtraInfo.APP_PERMISSION, packageName);
                    return;
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    public static boolean showAds(AdData ad) {
        AdResponse adInfo0 = NovelAdHelper.getFirstAdItem(ad);
        AdResponse adInfo1 = null;
        // A second ad is read only when there are exactly two groups, and then only the first
        // entry of the second group.
        if (ad != null && ad.afd != null && ad.afd.ads != null) {
            if (ad.afd.ads.size() == 2) {
                WelfareResponse ads1 = ad.afd.ads.get(1);
                if (ads1 != null && ads1.adInfos != null && ads1.adInfos.size() != 0) {
                    adInfo1 = ads1.adInfos.get(0);
                }
            }
        }
        // shown is false only when the first ad's app info is invalid, and then group 0 was
        // removed if afd is non-null.
        boolean shown = tryShowAd(adInfo0, 0, ad);
        if (adInfo1 == null) {
            return shown;
        }
        // once the first group is removed, the second one moves to index 0
        tryShowAd(adInfo1, shown ? 1 : 0, ad);
        // With a second ad the result is true whatever either check found: for two groups with an
        // invalid first one, group 0 is removed, the second is checked at index 0, and true is
        // still returned.
        return true;
    }

    /**
     * Returns false only when the first item's appInfo is non-null and invalid; a null ad, empty
     * item list, null item or null appInfo count as showable and leave adData unchanged.
     */
    public static boolean tryShowAd(AdResponse ad, int index, AdData adData) {
        if (ad == null) {
            return true;
        }
        List<AdInfoItem> items = ad.items;
        if (items == null || items.size() == 0) {
            return true;
        }
        AdInfoItem item = items.get(0);
        if (item == null) {
            return true;
        }
        AppInfo appInfo = item.appInfo;
        if (appInfo != null && !appInfo.isValid()) {
            if (adData != null && adData.afd != null) {
                // Removing from the shared list shifts every later group down by one index.
                adData.afd.ads.remove(index);
            }
            // An empty name falls back to the title.
            String name = item.name;
            if (TextUtils.isEmpty(name)) {
                name = item.title;
            }
            StatUtils.sendCardClick(ad.extraValue, name);
            return false;
        }
        return true;
    }

    /**
     * Same name fallback as tryShowAd; a null session sends nothing.
     */
    public static void reportCardClick(ApiSession session) {
        if (session == null) {
            return;
        }
        String name = session.name;
        if (TextUtils.isEmpty(name)) {
            name = session.fallbackName;
        }
        StatUtils.sendCardClick(session.extraValue, name);
    }

    /**
     * Unlike canBind, a missing AppInfo counts as valid here.
     */
    public static boolean isValidOrNull(AppInfo appInfo) {
        if (appInfo == null) {
            return true;
        }
        return appInfo.isValid();
    }
}
