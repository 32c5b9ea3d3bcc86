package app.novel.util;

import android.text.TextUtils;
import android.util.JsonReader;
import android.view.View;
import ad.banner.view.AdImageLoader;
import ad.feed.model.AdInfoItem;
import app.download.parcel.DownloadOptions;
import app.bridge.sailor.delegate.handler.IntentHandler;
import app.bridge.sailor.delegate.handler.ResultHandler;
import novel.core.sdk.business.entry.data.model.AppInfo;
import app.novel.ad.inner.AdController;
import app.novel.ad.inner.AdLayoutStyle;
import app.novel.ad.parser.AdJsonParser;
import app.novel.data.ChapterGroup;
import app.novel.data.SectionPair;
import app.novel.detail.download.DetailViewBinder;
import app.novel.reader.NovelAdHelper;
import app.novel.shelf.NovelShelfUtils;

import java.io.IOException;
import java.util.List;

/**
 * Every path in createAdView that cannot build a view returns null, so callers must handle a null
 * View.
 */
public abstract class AdHelper {

    // Only creates a DownloadOptions instance; always returns null.
    public static String emptyString(){
        new DownloadOptions();
        return null;
    }

    public static AdJsonParser.ItemParser.AdResult parseAdResult(
            JsonReader reader, NovelShelfUtils shelfUtils, boolean active)
            throws IOException {
        // When inactive the ratio falls back to 1f, and results are tagged with
        // ResultHandler.DEFAULT rather than IntentHandler.DEFAULT.
        float ratio = active ? NovelAdHelper.DownloadTab.pageTag() : 1f;
        return new AdJsonParser.ItemParser.AdResult(
                parseKeyframes(reader, shelfUtils, ratio, ResultHandler.DEFAULT));
    }

    public static AdJsonParser.ItemParser.AdItem parseAdContainer(
            JsonReader reader, NovelShelfUtils shelfUtils) throws IOException {
        // Unlike parseAdResult, the container always uses the pageTag ratio.
        float ratio = NovelAdHelper.DownloadTab.pageTag();
        return new AdJsonParser.ItemParser.AdItem(
                parseKeyframes(reader, shelfUtils, ratio, IntentHandler.DEFAULT));
    }

    public static View createAdView(boolean hasImage, boolean preDraw, SectionPair sectionPair,
                                    ChapterGroup chapter, String userImg) {
        if (chapter == null) return null;

        AdInfoItem sourceItem = chapter.sourceType;
        // This check also keeps the string switch below from getting a null style, which would
        // throw a NullPointerException.
        if (sourceItem == null || TextUtils.isEmpty(sourceItem.style)) return null;

        String style = sourceItem.style;
        String title = sourceItem.name;
        String subtitle = sourceItem.subtitle;
        List<String> images = sourceItem.imageUrls;
        String img = sourceItem.userImg;
        String tmpImg3 = sourceItem.downloadUrl;
        String tmpImg4 = sourceItem.apkName;

        // Only the first three URLs are used; missing slots stay null. For example, a two-item
        // list gives tmpImg5 null.
        String tmpImg1 = (images != null && images.size() >= 1) ? images.get(0) : null;
        String tmpImg2 = (images != null && images.size() >= 2) ? images.get(1) : null;
        String tmpImg5 = (images != null && images.size() >= 3) ? images.get(2) : null;
        AppInfo ai = sourceItem.appInfo;

        // Style names must match exactly, and any unknown style yields no view.
        switch (style) {
            case "threeDownload": {
                // The button text stays null unless both operate and its description are present.
                String buttonText = null;
                if (sourceItem.operate != null) {
                    if (sourceItem.operate.description != null) {
                        buttonText = sourceItem.operate.description.text;
                    }
                }
                AdLayoutStyle.AdLargeView innerAd = new AdLayoutStyle.AdLargeView(hasImage);
                innerAd
                        .setAdParams(trackingNaturalKey(
                                title, img, tmpImg4, null, tmpImg3, chapter.groupName, buttonText))
                        .setSignText(title)
                        .setTitle(subtitle)
                        .setImage1Url(tmpImg1)
                        .setImage2Url(tmpImg2)
                        .setImage3Url(tmpImg5)
                        .setAdListener(new AdController.AdModel(
                                hasImage, preDraw, sectionPair, chapter, userImg));
                // Only the download styles get a binder built from appInfo and the group name.
                innerAd.setBinder(new AdLayoutStyle.InnerDownloadBinder(new DetailViewBinder(ai, chapter.groupName)));
                return innerAd;
            }
            case "largeDownload": {
                String buttonText = null;
                if (sourceItem.operate != null) {
                    if (sourceItem.operate.description != null) {
                        buttonText = sourceItem.operate.description.text;
                    }
                }
                AdLayoutStyle.AdInnerLargeDownloadView innerAd =
                        new AdLayoutStyle.AdInnerLargeDownloadView(hasImage);
                innerAd
                        .setAdParams(trackingNaturalKey(title, img, tmpImg4, null, tmpImg3, chapter.groupName, buttonText))
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setImageUrl(tmpImg1)
                        .setClickListener(new AdController.AdModel(hasImage, preDraw, sectionPair, chapter, userImg));
                // Here the binder goes through setAdModel, while the AdModel listener was set with
                // setClickListener.
                innerAd.setAdModel(new AdLayoutStyle.InnerDownloadBinder(new DetailViewBinder(ai, chapter.groupName)));
                return innerAd;
            }
            case "large": {
                return new AdLayoutStyle.AdContainerView(hasImage)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setImageUrl(tmpImg1)
                        .setClickListener(new AdController.AdModel(hasImage, preDraw, sectionPair, chapter, userImg));
            }
            case "small": {
                // Each child view may be null, so each one is set up only if it exists.
                AdLayoutStyle.AdInnerSignHolder holder = new AdLayoutStyle.AdInnerSignHolder(hasImage);
                if (holder.signView != null) {
                    holder.signView.setSignText(title)
                            .setSignCallback(new AdLayoutStyle.InnerSignCallback(holder));
                }
                if (holder.titleView != null) {
                    holder.titleView.setTitle(subtitle);
                }
                // The URL is stored even when there is no image view to load it into.
                holder.imageUrl1 = tmpImg1;
                if (holder.imageView != null) {
                    // The last argument is the inverse of withClose.
                    AdImageLoader.loadImage(holder.imageView, tmpImg1, !holder.withClose);
                }
                holder.adModel = new AdController
                        .AdModel(hasImage, preDraw, sectionPair, chapter, userImg);
                return holder;
            }
            case "three": {
                return new AdLayoutStyle.NovelAdInnerThreeView(hasImage)
                        .setSignText(title)
                        .setTitle(subtitle)
                        .setImage1Url(tmpImg1)
                        .setImage2Url(tmpImg2)
                        .setImage3Url(tmpImg5)
                        .setAdListener(new AdController.AdModel(hasImage, preDraw, sectionPair, chapter, userImg));
            }
            default:
                return null;
        }
    }

}
