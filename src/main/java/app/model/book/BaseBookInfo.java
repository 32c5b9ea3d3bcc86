/*
 * Holds one book's reading, download, sync and operation state as public mutable fields that
 * callers read and write directly. getFallbackCid fills in a default id when none is set. toString
 * builds a debug string from most fields. A static helper checks whether a long value falls inside
 * a fixed range. No field is validated or synchronized, so callers must keep the values consistent
 * themselves.
 */
package app.model.book;

import android.text.TextUtils;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.common.util.text.ChapterSourceStrings;

public abstract class BaseBookInfo implements ButtonClickCallback {
   public long accessTime;
   public String attachment;
   public String author;
   public String bookPath;
   public float chapterProgress = -1.0F;
   public String currentCid = null;
   public String currentChapter;
   public String downProgress;
   public String downSpeed;
   public long downloadId;
   public long downloadedSize;
   public long downloadedTime;
   public String downloadInfo;
   public int downloadStatus;
   public String extraInfo;
   public String fallbackCid;
   public long gid;
   public boolean isRead;
   public String lastCid;
   public String lastOfflineChapter;
   public String latestChapter;
   public int needNew = -1;
   public String novelName;
   public long novelUpdateTime;
   public String operateStatus;
   public long operateTime;
   public String readPosition = "";
   /**
    * Starts at -1.0 like chapterProgress, but it is a boxed Float, so unlike that primitive it can
    * also be set to null.
    */
   public Float readProgress = -1.0F;
   public long readTime;
   public int segStatus;
   public long syncTime;
   public String tag;
   public long totalSize;
   public int type;
   public long updateTime;
   public String url;

   public String getCurrentChapter() {
      return this.currentChapter;
   }

   /**
    * Lazily defaults the id: a null or empty value is replaced by "0" and written back to the
    * field. Later reads of the field therefore see "0" too, and this getter never returns null or
    * empty.
    */
   public String getFallbackCid() {
      if (TextUtils.isEmpty(this.fallbackCid)) {
         this.fallbackCid = "0";
      }

      return this.fallbackCid;
   }

   @Override
   public String toString() {
      // Covers every field except extraInfo, fallbackCid, syncTime and tag, and labels each with
      // an m-prefixed name. readProgress is appended as an object, so a null value prints as
      // "null".
      return ChapterSourceStrings.newStringBuilder("BaseBookInfo [mGId=").append(this.gid).append(", mUrl=").append(this.url).append(", mType=").append(this.type).append(", mNovelName=").append(this.novelName).append(", mAuthor=").append(this.author).append(", mReadProgress=").append(this.readProgress).append(", mReadPosition=").append(this.readPosition).append(", mReadTime=").append(this.readTime).append(", mAccessTime=").append(this.accessTime).append(", mIsRead=").append(this.isRead).append(", mLatestChapter=").append(this.latestChapter).append(", mUpdateTime=").append(this.updateTime).append(", mNovelUpdateTime=").append(this.novelUpdateTime).append(", mLastCid=").append(this.lastCid).append(", mLastOfflineChapter=").append(this.lastOfflineChapter).append(", mDownloadInfo=").append(this.downloadInfo).append(", mTotalSize=").append(this.totalSize).append(", mDownProgress=").append(this.downProgress).append(", mDownSpeed=").append(this.downSpeed).append(", mDownloadedTime=").append(this.downloadedTime).append(", mBookPath=").append(this.bookPath).append(", mDownloadId=").append(this.downloadId).append(", mDownloadedSize=").append(this.downloadedSize).append(", mDownloadStatus=").append(this.downloadStatus).append(" , ").append("mSegStatus ").append(this.segStatus).append(", mNeedNew=").append(this.needNew).append(", mAttachment=").append(this.attachment).append(", mCurrentChapter=").append(this.currentChapter).append(", mOperateStatus=").append(this.operateStatus).append(", mOperateTime=").append(this.operateTime).append(", mCurrentCid=").append(this.currentCid).append(", mChapterProgress=").append(this.chapterProgress).append("]").toString();
   }

   /**
    * Zero is never out of range. Any other value is out of range below 4294967295 or above
    * 10000000000, and both bounds count as in range. For example, 100 gives true, 5000000000 gives
    * false and 0 gives false.
    */
   public static boolean isOutOfRange(long value) {
      return value == 0L?false:value < 4294967295L || value > 10000000000L;
   }
}
