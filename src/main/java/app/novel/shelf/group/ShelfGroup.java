/*
 * Parcelable holder for one shelf group: id, name, icon, and string lists of books and tags.
 */
package app.novel.shelf.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍分组
 */
public class ShelfGroup implements Parcelable {
    public String groupId;
    public String groupName;
    public String groupIcon;
    public List<String> books = new ArrayList<>();
    public List<String> tags = new ArrayList<>();

    public static final Creator<ShelfGroup> CREATOR = new ShelfGroupCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null lists are replaced with empty ones before writing, so writeStringList always gets a
        // list; the write order of the fields must match the order CREATOR reads them back.
        if (books == null) {
            books = new ArrayList<>();
        }
        if (tags == null) {
            tags = new ArrayList<>();
        }
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupIcon);
        dest.writeStringList(books);
        dest.writeStringList(tags);
    }
}
