/*
 * Stores and looks up bookshelf groups in a local database through DbCursorControl, converting
 * each ShelfGroup2 entity to a ShelfGroup row with fromEntity and each row back with toEntity.
 * Rows are selected by group id, by group name, by uid, or by uid plus id or name, using
 * SqlCondition objects built by the helpers at the end. Synchronous methods return their result
 * directly and turn exceptions into a log entry plus null or false. Async methods hand the
 * database call a callback that wraps the listener. If something throws before that hand-off, they
 * send Placeholder.create(0) to the listener instead.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.db.control.DbCursorControl;
import app.db.control.OpConstants;
import app.db.control.Placeholder;
import app.db.control.SqlCondition;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.novel.shelf.group.DownloadListener2;
import app.novel.shelf.group.ShelfGroup2;

public class NovelShelfGroupManager {

    /**
     * Resolved once, when the singleton is built; every DbCursorControl.getInstance call in this
     * class receives this context.
     */
    public Context context = NovelSkinUtils.getContext();

    /** 图书组名称 */
    private final static String FIELD_GROUP_NAME = "group_name";

    /** 图书组id */
    private final static String FIELD_GROUP_ID = "group_id";

    /** 用户账号名 */
    private final static String FIELD_UID = "uid";

    /**
     * Read without a lock on the fast path of getInstance, so it is volatile; creation happens
     * under the class lock, which gives at most one instance.
     */
    public static volatile NovelShelfGroupManager instance = null;

    public static synchronized NovelShelfGroupManager getInstance() {
        if (null == instance) {
            synchronized (NovelShelfGroupManager.class) {
                if (null == instance) {
                    instance = new NovelShelfGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Insert with a null callback, so the caller gets no result. A null group, or a null result
     * from fromEntity, inserts nothing, and a failure is only logged.
     */
    public void addNewGroup(ShelfGroup2 group) {
        if (null == group)
            return;
        try {
            NovelLog.logDebugTagged("NovelShelfGroup-->", "addNewGroup: "
                    + group.toString());
            ShelfGroup shelfGroup = ShelfGroup.fromEntity(group);
            if (null != shelfGroup) {
                DbCursorControl.getInstance(context).insert(ShelfGroup.class,
                        shelfGroup.toContentValues(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
        }
    }

    // 是否存在该分组
    public boolean existsGroup(String groupId) {
        if (TextUtils.isEmpty(groupId))
            return false;
        boolean exists = false;
        try {
            SqlCondition whereCondition = newGroupIdCondition(groupId);
            int count = DbCursorControl.getInstance(context).count(
                    ShelfGroup.class, whereCondition);
            exists = (count == 0) ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
        }
        return exists;
    }

    /**
     * The condition matches group_id alone, so a matching row of any uid is updated. A null group
     * throws at toString, which the catch only prints.
     */
    public void updateGroup(ShelfGroup2 group) {
        try {
            NovelLog.logDebugTagged("NovelShelfGroup-->", "updateGroup: "
                    + group.toString());
            ShelfGroup shelfGroup = ShelfGroup.fromEntity(group);
            SqlCondition condition = newGroupIdCondition(group.gid);
            DbCursorControl control = DbCursorControl.getInstance(context);
            ContentValues values = shelfGroup.toContentValues();
            // The new column values travel inside condition.values, so one is created when the
            // condition has none, and then the entity's values are merged in.
            if (null == condition.values) {
                condition.values = new ContentValues();
            }
            condition.values.putAll(values);
            control.update2(ShelfGroup.class, condition, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row must match both uid and group id. ListenerCallback receives the outcome of the
     * delete. An empty groupId returns at once and never calls the listener.
     */
    public void asyncDeleteGroup(String uid, String groupId,
            DownloadListener2 listener) {
        if (TextUtils.isEmpty(groupId))
            return;
        try {
            NovelLog.logDebugTagged("NovelShelfGroup-->",
                    "asyncDeleteGroup: " + groupId);
            DbCursorControl control = DbCursorControl.getInstance(context);
            control.delete(ShelfGroup.class, buildGroupIdQuery(uid, groupId),
                    new ListenerCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
            // Makes sure the caller still hears back when the delete was never issued.
            if (null != listener) {
                listener.onResult(Placeholder.create(0));
            }
        }
    }

    /**
     * A null group, or a null result from fromEntity, returns without ever calling the listener.
     * Otherwise BookProgressCallback receives the insert outcome.
     */
    public void asyncAddGroup(ShelfGroup2 group, DownloadListener2 listener) {
        if (null == group)
            return;
        try {
            NovelLog.logDebugTagged("NovelShelfGroup-->", "asyncAddGroup: "
                    + group.toString());
            ShelfGroup shelfGroup = ShelfGroup.fromEntity(group);
            if (null != shelfGroup) {
                DbCursorControl.getInstance(context).insert(ShelfGroup.class,
                        shelfGroup.toContentValues(),
                        new BookProgressCallback(this, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
            if (null != listener) {
                listener.onResult(Placeholder.create(0));
            }
        }
    }

    /**
     * Unlike updateGroup, the match is scoped to the current user from NovelUtils.getCurrentUid()
     * plus the group id, so rows of other uids with the same id are left alone.
     * ReadProgressDispatch receives the outcome.
     */
    public void asyncUpdateGroup(ShelfGroup2 group, DownloadListener2 listener) {
        if (null == group)
            return;
        try {
            NovelLog.logDebugTagged("NovelShelfGroup-->", "asyncUpdateBook: "
                    + group.toString());
            ShelfGroup shelfGroup = ShelfGroup.fromEntity(group);
            SqlCondition condition = buildGroupIdQuery(
                    NovelUtils.getCurrentUid(), group.gid);
            DbCursorControl control = DbCursorControl.getInstance(context);
            ContentValues values = shelfGroup.toContentValues();
            if (null == condition.values) {
                condition.values = new ContentValues();
            }
            condition.values.putAll(values);
            control.update2(ShelfGroup.class, condition,
                    new ReadProgressDispatch(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
            if (null != listener) {
                listener.onResult(Placeholder.create(0));
            }
        }
    }

    /**
     * Matches on name across all uids and returns the entity of the first non-null row. It returns
     * null for an empty name, for no rows, or after an exception.
     */
    public ShelfGroup2 getGroupByName(String groupName) {
        if (TextUtils.isEmpty(groupName))
            return null;
        ShelfGroup2 group = null;
        try {
            SqlCondition whereCondition = new SqlCondition(FIELD_GROUP_NAME,
                    OpConstants.EQ, groupName);
            List<ShelfGroup> result = DbCursorControl.getInstance(
                    context).query2(ShelfGroup.class, whereCondition);
            if (result.isEmpty())
                return null;
            for (ShelfGroup shelfGroup : result) {
                if (null != shelfGroup) {
                    group = shelfGroup.toEntity();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
        }
        return group;
    }

    /**
     * Matches on group_id alone and looks only at the first row. If that row is null, the result
     * is null even when later rows exist.
     */
    public ShelfGroup2 getGroupById(String groupId) {
        if (TextUtils.isEmpty(groupId))
            return null;
        ShelfGroup2 group = null;
        try {
            SqlCondition whereCondition = newGroupIdCondition(groupId);
            List<ShelfGroup> result = DbCursorControl.getInstance(
                    context).query2(ShelfGroup.class, whereCondition);
            if (result.isEmpty())
                return null;
            ShelfGroup shelfGroup = result.get(0);
            if (null != shelfGroup) {
                group = shelfGroup.toEntity();
                NovelLog.logDebugTagged("NovelShelfGroup-->",
                        "getGroupByGroupId: " + group.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
        }
        return group;
    }

    /**
     * Filters on uid = uid AND group_name = groupName; uid is not checked for emptiness. The first
     * row decides the result, as in getGroupById.
     */
    public ShelfGroup2 getGroupByUidAndName(String uid, String groupName) {
        if (TextUtils.isEmpty(groupName))
            return null;
        ShelfGroup2 group = null;
        try {
            SqlCondition whereCondition = newUidCondition(uid);
            whereCondition.and(FIELD_GROUP_NAME, OpConstants.EQ, groupName);
            List<ShelfGroup> result = DbCursorControl.getInstance(
                    context).query2(ShelfGroup.class, whereCondition);
            if (result.isEmpty())
                return null;
            ShelfGroup shelfGroup = result.get(0);
            if (null != shelfGroup) {
                group = shelfGroup.toEntity();
                NovelLog.logDebugTagged("NovelShelfGroup-->",
                        "getGroupByUidAndName: " + group.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
        }
        return group;
    }

    /**
     * Hands the user's groups to the listener: every group of uid, or with a non-empty name only
     * those whose name contains it. An empty uid gives an empty list.
     */
    public void loadGroups(String uid, String name, DownloadListener2 listener) {
        // Gives null for an empty uid, which the check below turns into an empty list, so the
        // listener always receives a non-null list.
        List<ShelfGroup2> all = getGroupsByUid(uid);
        List<ShelfGroup2> groups = new ArrayList<ShelfGroup2>();
        if (all != null) {
            for (ShelfGroup2 group : all) {
                // The match is a case-sensitive substring test. For example, name "Sci" keeps
                // "Sci-Fi" and "Old Sci" but not "sci".
                if (TextUtils.isEmpty(name) || (group.name != null && group.name.contains(name))) {
                    groups.add(group);
                }
            }
        }
        // The listener runs on the calling thread, before loadGroups returns.
        if (listener != null) {
            listener.onResult(groups);
        }
    }

    /**
     * An empty uid returns null, not an empty list, while a uid with no rows returns an empty
     * list. Null rows and groups with an empty name are dropped. After an exception, the groups
     * collected so far are returned.
     */
    public List<ShelfGroup2> getGroupsByUid(String uid) {
        List<ShelfGroup2> groups = new ArrayList<ShelfGroup2>();
        if (TextUtils.isEmpty(uid))
            return null;
        try {
            SqlCondition whereCondition = newUidCondition(uid);
            List<ShelfGroup> result = DbCursorControl.getInstance(
                    context).query2(ShelfGroup.class, whereCondition);
            if (result == null || result.isEmpty()) {
                return groups;
            }
            groups = new ArrayList<ShelfGroup2>();
            for (int i = 0; i < result.size(); i++) {
                ShelfGroup shelfGroup = result.get(i);
                if (null != shelfGroup) {
                    ShelfGroup2 group = shelfGroup.toEntity();
                    NovelLog.logDebugTagged("NovelShelfGroup-->",
                            "getAllGroupsByUid: " + group.toString());
                    if (!TextUtils.isEmpty(group.name)) {
                        groups.add(group);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logExceptionTagged("NovelShelfGroup-->", e);
        }
        return groups;
    }

    /**
     * Null when the id is empty, when no group matches, or when lookup fails; otherwise the stored
     * name, which may itself be null.
     */
    public String getGroupNameById(String groupId) {
        ShelfGroup2 group = getGroupById(groupId);
        String groupName = null;
        if (null != group) {
            groupName = group.name;
        }
        return groupName;
    }

    /**
     * Builds uid = uid AND group_id = groupId; it is used by asyncDeleteGroup and
     * asyncUpdateGroup.
     */
    public final SqlCondition buildGroupIdQuery(String uid, String groupId) {
        SqlCondition condition = newUidCondition(uid);
        condition.and(FIELD_GROUP_ID, OpConstants.EQ, groupId);
        return condition;
    }

    /**
     * Equality on the uid column only. The condition is returned new each time, so callers may
     * append with and() freely.
     */
    public final SqlCondition newUidCondition(String uid) {
        return new SqlCondition(FIELD_UID, OpConstants.EQ, uid);
    }

    /**
     * Equality on the group_id column only, with no uid restriction.
     */
    public final SqlCondition newGroupIdCondition(String gid) {
        return new SqlCondition(FIELD_GROUP_ID, OpConstants.EQ, gid);
    }
}
