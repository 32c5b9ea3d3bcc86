package app.novel.shelf.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * ShelfGroup 的 CREATOR：按 writeToParcel 写入的顺序读回分组 id、名称、图标、书和标签。
 */
public class ShelfGroupCreator implements Parcelable.Creator<ShelfGroup> {

    @Override
    public ShelfGroup createFromParcel(Parcel source) {
        ShelfGroup group = new ShelfGroup();
        group.groupId = source.readString();
        group.groupName = source.readString();
        group.groupIcon = source.readString();
        group.books = new ArrayList<>();
        source.readStringList(group.books);
        group.tags = new ArrayList<>();
        source.readStringList(group.tags);
        return group;
    }

    @Override
    public ShelfGroup[] newArray(int size) {
        return new ShelfGroup[size];
    }
}
