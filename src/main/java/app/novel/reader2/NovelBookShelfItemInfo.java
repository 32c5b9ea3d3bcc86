/*
 * Holds one novel's bookshelf entry: display text inherited from ShelfBookEntry plus download
 * state, reading progress, extra and hijack parameters, cover and user details. Both constructors
 * copy their arguments into fields; the longer one also fills the extra, cover, progress, chapter
 * and user fields. Both then ask NovelDownloadDataManager about the gid, passed as a string, and
 * switch the offline mark on if the book is downloaded. toString prints a fixed subset of the
 * fields.
 */
package app.novel.reader2;

import app.novel.download.data.NovelDownloadDataManager;
import app.shelf.adapter.listener.ShelfItemListener;
import app.novel.shelf.group.ShelfBookEntry;

public class NovelBookShelfItemInfo extends ShelfBookEntry {
    /**
     * Field initializers run before either constructor body, so the short constructor leaves
     * contentType at 1, extraId at -1 and userName at an empty string; only the long constructor
     * overwrites them.
     */
    public int contentType = 1;
    public long extraId = -1;
    public String extraInfo;
    public String hiJackParam;
    public String extraParam;
    public String mCurrentCid;
    public String mMenuUrl;
    public float progressRate;
    public boolean isSelected;
    /**
     * Neither constructor sets mDowning, so it starts false.
     */
    public boolean mDowning = false;
    public boolean mShowOfflineMark = false;
    public int mReadType = -1;
    public ShelfItemListener mListener;
    public String coverUrl;
    public String mExtraUrl;
    public String userName = "";
    public String badgeText;
    /** 盗版书的来源码，打开盗版书时带上 */
    public String hijackCode;
    public String mUrl;
    public long mGid;
    public long mDownloadId;
    public int mDownloadStatus;
    public int mDownloadProgress;
    /**
     * Short form: hiJackParam, extraName, extraParam, mCurrentCid, coverUrl, mExtraUrl and
     * extraInfo stay null, and progressRate stays 0.
     */
    public NovelBookShelfItemInfo(String url, String itemName, String bookName, String name, String time, boolean pcText, long gid, long downloadId, long readTime, int downloadStatus, boolean showOfflineMark, int downloadProgress, int readType, long operateTime) {
        this.mUrl = url;
        this.mItemTitle = itemName;
        this.mItemSubTitle = bookName;
        this.mItemState = name;
        this.mItemUpdateInfo = time;
        this.needFloat = pcText;
        this.mGid = gid;
        this.mDownloadId = downloadId;
        this.mReadTime = readTime;
        this.mDownloadStatus = downloadStatus;
        this.mShowOfflineMark = showOfflineMark;
        this.mDownloadProgress = downloadProgress;
        this.mReadType = readType;
        this.mOperateTime = operateTime;
        // This check runs after the flag is copied, so it can only turn the mark on. Passing false
        // for a downloaded gid gives true; passing true is never cleared here.
        if (NovelDownloadDataManager.isBookDownloaded(String.valueOf(gid))) {
            this.mShowOfflineMark = true;
        }
    }

    /**
     * Unlike the short form, userName is replaced by the argument, which may be null.
     */
    public NovelBookShelfItemInfo(String url, String itemName, String bookName, String name, String time, boolean pcText, long gid, long downloadId, long readTime, int downloadStatus, boolean showOfflineMark, int downloadProgress, int readType, long operateTime, String hiJackParam, String extraName, String extraParam, long extraId, int contentType,float progressRate ,long extraTime,String currentCid,String extraTitle,String coverUrl,String extraUrl,String extraInfo,String userName) {
        this.mUrl = url;
        this.mItemTitle = itemName;
        this.mItemSubTitle = bookName;
        this.mItemState = name;
        this.mItemUpdateInfo = time;
        this.needFloat = pcText;
        this.mGid = gid;
        this.mDownloadId = downloadId;
        this.mReadTime = readTime;
        this.mDownloadStatus = downloadStatus;
        this.mShowOfflineMark = showOfflineMark;
        this.mDownloadProgress = downloadProgress;
        this.mReadType = readType;
        this.mOperateTime = operateTime;
        this.hiJackParam = hiJackParam;
        this.extraName = extraName;
        this.extraParam = extraParam;
        this.extraId = extraId;
        this.contentType=contentType;
        this.progressRate=progressRate;
        this.mCurrentCid=currentCid;
        this.coverUrl=coverUrl;
        this.mExtraUrl=extraUrl;
        this.extraInfo=extraInfo;
        this.userName = userName;
        // Same one-way override of the offline mark as the short constructor.
        if(NovelDownloadDataManager.isBookDownloaded(String.valueOf(gid))){
            mShowOfflineMark=true;
        }
    }

    @Override
    public String toString() {
        // Only these fields appear, so coverUrl, progressRate, extraId, extraInfo, userName and
        // the update times never show in the text.
        return "NovelBookShelfItemInfo [mUrl=" + mUrl + ", mItemTitle=" + mItemTitle
                + ", mItemSubTitle=" + mItemSubTitle + ", mItemState=" + mItemState
                + ", mItemUpdateInfo=" + mItemUpdateInfo + ", needFloat="
                + needFloat + ", mGid=" + mGid + ", mDownloadId=" + mDownloadId
                + ", mReadTime=" + mReadTime + ", mDowning=" + mDowning
                + ", mShowOfflineMark=" + mShowOfflineMark + ", mDownloadStatus="
                + mDownloadStatus + ", mDownloadProgress=" + mDownloadProgress
                + ", mListener=" + mListener + ", mReadType=" + mReadType
                + ", mOperateTime=" + mOperateTime + ", contentType="
                + contentType + ", hiJackParam=" + hiJackParam
                + ", mMenuUrl=" + mMenuUrl + ", mCurrentCid=" + mCurrentCid + "]";
    }

    /** 0 书在书架顶层，1 书已归入某个分组 */
    public int itemFlag;

    /** 服务端最后更新时间与本地记下的最新更新时间（书架项由书的记录建出时填上） */
    public long remoteUpdateTime;
    /**
     * Neither constructor sets itemFlag, remoteUpdateTime or localUpdateTime, so all three start
     * at 0 until assigned.
     */
    public long localUpdateTime;
}
