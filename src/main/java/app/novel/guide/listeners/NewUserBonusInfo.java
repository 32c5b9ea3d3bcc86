/*
 * Parcelable holder for the new-user popup data: image choice flags and URLs, plus chapter and
 * book details. writeToParcel and the Parcel constructor move all twelve fields in one fixed
 * order, with booleans written as single bytes.
 */
package app.novel.guide.listeners;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 浮层数据
 */
public class NewUserBonusInfo implements Parcelable {
    public boolean useAltImage;
    public boolean isAdopted;
    public String defaultImageUrl;
    public String altImageUrl;

    public String chapterId;
    public String chapterTitle;
    public String bookId;
    public String bookTitle;
    public String coverUrl;
    public String authorName;
    public String bookTag;
    public String description;

    /**
     * Reads in exactly the order writeToParcel writes, so changing one without the other shifts
     * every later field. Any nonzero byte reads as true.
     */
    public NewUserBonusInfo(Parcel in) {
        defaultImageUrl = in.readString();
        useAltImage = in.readByte() != 0;
        altImageUrl = in.readString();
        isAdopted = in.readByte() != 0;
        chapterId = in.readString();
        chapterTitle = in.readString();
        bookId = in.readString();
        bookTitle = in.readString();
        coverUrl = in.readString();
        authorName = in.readString();
        bookTag = in.readString();
        description = in.readString();
    }

    public NewUserBonusInfo() {

    }

    /**
     * Creator the platform uses to rebuild instances from a Parcel.
     */
    public static final Creator<NewUserBonusInfo> CREATOR = new NovelParcelCreator();

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultImageUrl);
        dest.writeByte((byte) (useAltImage ? 1 : 0));
        dest.writeString(altImageUrl);
        dest.writeByte((byte) (isAdopted ? 1 : 0));
        dest.writeString(chapterId);
        dest.writeString(chapterTitle);
        dest.writeString(bookId);
        dest.writeString(bookTitle);
        dest.writeString(coverUrl);
        dest.writeString(authorName);
        dest.writeString(bookTag);
        dest.writeString(description);
    }
}
