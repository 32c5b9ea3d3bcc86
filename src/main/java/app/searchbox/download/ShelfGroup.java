/*
 * Holds one row of the novelshelfgroup table and converts it to and from ShelfGroup2 entities,
 * ContentValues for writes, and Cursor rows for reads. toContentValues and loadFromCursor use the
 * same literal column keys, so renaming a column in one means renaming it in the other.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.novel.shelf.group.ShelfGroup2;
import app.reader.bridge.ReaderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShelfGroup implements ReaderItem {
    public String groupName;

    public String groupId;

    public String uid;

    public String gidList;

    public String groupDesc;

    public long createTime;
    public long editTime;

    public static ShelfGroup fromEntity(ShelfGroup2 sg) {
        if (sg == null)
            return null;
        ShelfGroup shelfGroup = new ShelfGroup();
        shelfGroup.groupId = sg.gid;
        shelfGroup.uid = sg.uid;
        shelfGroup.gidList = sg.gidList;
        shelfGroup.groupName = sg.name;
        shelfGroup.groupDesc = sg.desc;
        // The times are mapped crosswise, updateTime into createTime and createTime into editTime.
        // toEntity applies the inverse, so running fromEntity then toEntity puts each value back
        // in its own field.
        shelfGroup.createTime = sg.updateTime;
        shelfGroup.editTime = sg.createTime;
        return shelfGroup;
    }

    public ShelfGroup2 toEntity() {
        ShelfGroup2 sg = new ShelfGroup2();
        sg.gid = groupId;
        sg.uid = uid;
        sg.gidList = gidList;
        sg.name = groupName;
        sg.desc = groupDesc;
        sg.updateTime = createTime;
        sg.createTime = editTime;
        return sg;
    }

    /**
     * Only set fields go into the values, so an update leaves other columns as they are. groupId,
     * uid and groupName are skipped when null or empty. gidList and groupDesc are skipped only
     * when null, so an empty string is still written.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(groupId)) {
            cv.put("group_id", groupId);
        }
        if (!TextUtils.isEmpty(uid)) {
            cv.put("uid", uid);
        }
        if (gidList != null) {
            cv.put("gid_list", gidList);
        }

        if (!TextUtils.isEmpty(groupName)) {
            cv.put("group_name", groupName);
        }

        if (groupDesc != null) {
            cv.put("group_desc", groupDesc);
        }
        // Negative times are left out: -1 is skipped, while 0 is written.
        if (createTime >= 0) {
            cv.put("create_time", createTime);
        }
        if (editTime >= 0) {
            cv.put("edit_time", editTime);
        }
        return cv;
    }

    public String getTableName() {
        return "novelshelfgroup";
    }

    public void loadFromCursor(Cursor cursor) {
        if (cursor != null) {
            // Columns are looked up by name, so the cursor may hold any subset of them in any
            // order. A field whose column is absent keeps its current value, and a null cursor
            // changes nothing.
            final List<String> columnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            int index = columnNames.indexOf("group_id");
            if (index >= 0) {
                groupId = cursor.getString(index);
            }

            index = columnNames.indexOf("uid");
            if (index >= 0) {
                uid = cursor.getString(index);
            }

            index = columnNames.indexOf("gid_list");
            if (index >= 0) {
                gidList = cursor.getString(index);
            }

            index = columnNames.indexOf("group_name");
            if (index >= 0) {
                groupName = cursor.getString(index);
            }

            index = columnNames.indexOf("group_desc");
            if (index >= 0) {
                groupDesc = cursor.getString(index);
            }

            index = columnNames.indexOf("create_time");
            if (index >= 0) {
                createTime = cursor.getLong(index);
            }

            index = columnNames.indexOf("edit_time");
            if (index >= 0) {
                editTime = cursor.getLong(index);
            }
        }
    }

}
