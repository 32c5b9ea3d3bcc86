/*
 * Wraps a copy of a book's details together with a cacheTime stamp, and ShelfCache compares these
 * stamps to choose between two cached entries for the same book id. The constructor copies the
 * source's fields one by one into the inherited fields. Whenever ShelfCache builds an item, it
 * sets cacheTime to the current time right after construction.
 */
package app.novel.reader.shelf.cache.store;

import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;

public class ShelfItem extends BuyChapterDetailBase
{

    /**
     * Milliseconds stamp compared in ShelfCache's merges; the constructor never sets it, so it
     * stays 0 until a caller assigns it, even when the source is itself a ShelfItem.
     */
    public long cacheTime;

    public ShelfItem(BuyChapterDetailBase buychapterdetailbase)
    {
        // A null source leaves every inherited field at its default, so the item still exists and
        // is keyed by a default id.
        if (buychapterdetailbase == null)
        {
            return;
        }
        // listContainer is the id ShelfCache uses as the map key, so it must be copied for the
        // item to be stored and found.
        super.listContainer = buychapterdetailbase.listContainer;
        super.lastRiskConditionKeysKey = buychapterdetailbase.lastRiskConditionKeysKey;
        super.context = buychapterdetailbase.context;
        super.riskAdDayShowNumKey = buychapterdetailbase.riskAdDayShowNumKey;
        super.priceContainer = buychapterdetailbase.priceContainer;
        super.riskFileNameKey = buychapterdetailbase.riskFileNameKey;
        super.extraInfo = buychapterdetailbase.extraInfo;
        super.extraData = buychapterdetailbase.extraData;
        super.tag = buychapterdetailbase.tag;
        super.accountLoginDeviceKey = buychapterdetailbase.accountLoginDeviceKey;
        super.label = buychapterdetailbase.label;
        super.appInTimerAdKey = buychapterdetailbase.appInTimerAdKey;
        super.remark = buychapterdetailbase.remark;
        super.appInOtherAdKey = buychapterdetailbase.appInOtherAdKey;
        super.noWithdrawKey = buychapterdetailbase.noWithdrawKey;
        super.appOutTimerAdKey = buychapterdetailbase.appOutTimerAdKey;
        super.note = buychapterdetailbase.note;
        super.appOutSceneDialogEndAdKey = buychapterdetailbase.appOutSceneDialogEndAdKey;
        super.appOutOtherAdKey = buychapterdetailbase.appOutOtherAdKey;
        super.appOutTimerKey = buychapterdetailbase.appOutTimerKey;
        super.appOutSceneKey = buychapterdetailbase.appOutSceneKey;
        super.lockScreenKey = buychapterdetailbase.lockScreenKey;
        super.lockScreenBarKey = buychapterdetailbase.lockScreenBarKey;
        super.noInfoAdKey = buychapterdetailbase.noInfoAdKey;
        super.noBannerKey = buychapterdetailbase.noBannerKey;
        super.noInterstitialAdKey = buychapterdetailbase.noInterstitialAdKey;
        super.noFullVideoKey = buychapterdetailbase.noFullVideoKey;
        // These two are read through the source's getters rather than its fields, so whatever
        // those getters return is what gets stored.
        super.currentChapter = buychapterdetailbase.getCurrentChapter();
        super.fallbackCid = buychapterdetailbase.getFallbackCid();
        super.noDailyTaskKey = buychapterdetailbase.noDailyTaskKey;
        super.attribute = buychapterdetailbase.attribute;
        super.detail = buychapterdetailbase.detail;
        super.noPunchKey = buychapterdetailbase.noPunchKey;
        super.disableScreenAdKey = buychapterdetailbase.disableScreenAdKey;
        super.disableDoubleScreenAdKey = buychapterdetailbase.disableDoubleScreenAdKey;
        super.nativeMistakeFlag = buychapterdetailbase.nativeMistakeFlag;
        // Sources that are not OnlineBookInfo stop here with the copy above complete.
        if (!(buychapterdetailbase instanceof OnlineBookInfo))
        {
            return;
        } else
        {
            OnlineBookInfo onlinebookinfo = (OnlineBookInfo)buychapterdetailbase;
            long infoCacheTime = onlinebookinfo.cacheTime;
            // For OnlineBookInfo the currentChapter set by the getter above is replaced with the
            // raw field value.
            super.currentChapter = onlinebookinfo.currentChapter;
            String novelSrc = onlinebookinfo.novelSrc;
            String signInLink = onlinebookinfo.signInLink;
            String sortKey = onlinebookinfo.sortKey;
            String searchKey = onlinebookinfo.searchKey;
            String status = onlinebookinfo.status;
            return;
        }
    }
}
