package com.obrevel.sdk.download;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One step of a task's reward timeline, e.g. title "今天", sub_title "+0.5元" and what to do.
 */
@Keep
public class Stage implements Parcelable {

    public String title;
    public String sub_title;
    public String operation_request;

    public Stage() {
    }

    protected Stage(Parcel in) {
        title = in.readString();
        sub_title = in.readString();
        operation_request = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(operation_request);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Stage> CREATOR = new Creator<Stage>() {
        @Override
        public Stage createFromParcel(Parcel in) {
            return new Stage(in);
        }

        @Override
        public Stage[] newArray(int size) {
            return new Stage[size];
        }
    };
}
