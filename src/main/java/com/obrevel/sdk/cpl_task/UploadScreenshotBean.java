/*
 * Holds the text of one screenshot-upload step plus a local-image flag, and implements Parcelable
 * so it can travel between Android components. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.obrevel.sdk.cpl_task;

import app.task.ui.AppUtils2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UploadScreenshotBean implements Parcelable {

    public String id;

    public String sample;//截图的图片
    public String uploaded;//是否需要上传截图
    public String copyContent;//用于复制的内容
    public String upload_introduce;//步骤说明
    public String upload_introduce2;//步骤说明
    public String picture_introduce;//图片说明

    public boolean isSampleImgLocalUrl;

    /**
     * Derived rather than stored: true whenever picture_introduce is non-empty according to
     * AppUtils2.isEmpty.
     */
    public boolean isGuide() {
        return !AppUtils2.isEmpty(picture_introduce);
    }

    public UploadScreenshotBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly, because a
        // Parcel has no field names; a new field goes in at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.sample);
        dest.writeString(this.uploaded);
        dest.writeString(this.copyContent);
        dest.writeString(this.upload_introduce);
        dest.writeString(this.upload_introduce2);
        dest.writeString(this.picture_introduce);
        // A Parcel has no plain boolean write here, so the flag goes out as 1 or 0 and is read
        // back with != 0.
        dest.writeByte(this.isSampleImgLocalUrl ? (byte) 1 : (byte) 0);
    }

    public UploadScreenshotBean(Parcel in) {
        this.id = in.readString();
        this.sample = in.readString();
        this.uploaded = in.readString();
        this.copyContent = in.readString();
        this.upload_introduce = in.readString();
        this.upload_introduce2 = in.readString();
        this.picture_introduce = in.readString();
        this.isSampleImgLocalUrl = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances through CREATOR, which simply delegates to the Parcel
     * constructor.
     */
    public static final Creator<UploadScreenshotBean> CREATOR = new Creator<UploadScreenshotBean>() {
        @Override
        public UploadScreenshotBean createFromParcel(Parcel source) {
            return new UploadScreenshotBean(source);
        }

        @Override
        public UploadScreenshotBean[] newArray(int size) {
            return new UploadScreenshotBean[size];
        }
    };
}
