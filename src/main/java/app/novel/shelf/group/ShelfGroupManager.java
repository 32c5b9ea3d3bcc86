/*
 * Lazily created singleton that edits the current user's bookshelf groups. Each group keeps its
 * books as one semicolon-joined id string in gidList. Every edit reads a group through
 * NovelShelfGroupManager, splits that string, rebuilds it and writes the group back with
 * updateGroup, asyncAddGroup or asyncUpdateGroup. moveBooksToGroups first strips the chosen books
 * from the groups holding them, then appends them to the target group. getGroupItems turns a
 * group's ids into shelf items from stored online and offline book data. The user is always taken
 * from NovelUtils.getCurrentUid at call time.
 */
package app.novel.shelf.group;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.searchbox.download.NovelShelfGroupManager;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf3.ShelfTipManager;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.net.callback.NovelActivityUtils;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;

public class ShelfGroupManager {

    /**
     * Ordering applied by getSortedGroups; Collections.sort reorders the list returned by
     * getGroupsByUid in place.
     */
    public Comparator<ShelfGroup2> comparator = new ShelfItemTimeComparator(this);

    public Context context;
    /**
     * Set on the first getInstance call; volatile so another thread reading it sees a fully built
     * manager.
     */
    public static volatile ShelfGroupManager instance;

    /**
     * Captures the context once, when the singleton is first built.
     */
    public ShelfGroupManager() {
        context = NovelSkinUtils.getContext();
    }



    /**
     * The static synchronized modifier and the inner block both lock the ShelfGroupManager class
     * object, so only one instance is ever created.
     */
    public static synchronized ShelfGroupManager getInstance() {
        if (instance == null) {
            synchronized (ShelfGroupManager.class) {
                if (instance == null) {
                    instance = new ShelfGroupManager();
                }
            }
        }
        return instance;
    }


    /**
     * Example: b1 sits in group A, b2 is ungrouped, target is B. The map gives {A:[b1]},
     * removeFromGroup(A,[b1]) runs, then addBooksToGroup(B,[b1,b2]). An empty groupId only removes
     * books from their groups. bookids is passed on to addBooksToGroup, which may delete entries
     * from it.
     */
    public void moveBooksToGroups(String groupId, List<String> bookids) {
        if(bookids==null||bookids.size()==0)
            return;
        //获取所有的分组信息
        List<ShelfGroup2> groups = getSortedGroups();

        // Looked up below by book id to find the group that currently holds each chosen book.
        HashMap<String,String> book2GroupMap = AdHelper.buildBookGroupMap(groups);
        // No book belongs to any group yet, so there is nothing to remove and the books are only
        // appended.
        if (book2GroupMap == null || book2GroupMap.size() == 0) {
            //说明没有进行过分组,直接把选中的Book加到某个分组中去
            if (!TextUtils.isEmpty(groupId)) {
                addBooksToGroup(groupId, bookids);
            }
            return;
        }

        //groupId和bookId的list
        Map<String, List<String>> newBook2Group = new HashMap<String, List<String>>();

        //选中的书容器里面groupIds分组
        for (String bookId : bookids) {

            // Books without a group are skipped here but remain in bookids for the final add.
            String gid = book2GroupMap.get(bookId);
            if (!TextUtils.isEmpty(gid)) {
                List<String> groupBooks = newBook2Group.get(gid);
                if (groupBooks == null) {
                    groupBooks = new ArrayList();
                }
                groupBooks.add(bookId);
                newBook2Group.put(gid, groupBooks);
            }
        }
        //先从原分组中移除
        Set<String> gids = newBook2Group.keySet();
        List<String> books = null;
        for (String gid : gids) {
            books = newBook2Group.get(gid);
            if (books != null) {
                removeFromGroup(gid, books);
            }
        }

        //再加到目标分组中
        if (!TextUtils.isEmpty(groupId)) {
            // Removal runs first, so a book already in the target group ends up moved to the end
            // of its id string rather than doubled.
            addBooksToGroup(groupId, bookids);
        }
    }

    /**
     * 从groups容器里面移除ids容器里面的小说bookId
     * @param groupId 被操作的groupId
     * @param ids 要移除的小说bookId
     */
    public synchronized boolean removeFromGroup(String groupId, List<String> ids) {
        String uid = NovelUtils.getCurrentUid();
        try {
            ShelfGroup2 group = NovelShelfGroupManager.getInstance().getGroupById(groupId);
            if (group == null) {
                return false;
            }
            String gidsString = group.gidList;
            if (TextUtils.isEmpty(gidsString)) {
                return false;
            }

            String[] temp = gidsString.split(";");
            Set<String> gidArray = AdHelper.splitToSet(temp);

            StringBuilder builder = new StringBuilder();

            /**
             * 处理结果:
             * 例如A分组的所有bookId是：bid1、bid2、bid3、bid4
             * 从A分组中移除bid1和bid2这两个bookId
             *
             * 结果：bid3和bid4都会保留
             */
            for (String gid : gidArray) {
                if (!ids.contains(gid)) {
                    // Separators go only between non-empty ids: from "a;;b" the empty piece adds
                    // nothing, giving "a;b".
                    if (builder.length() != 0
                        && !TextUtils.isEmpty(gid)) {
                        builder.append(";");
                    }
                    builder.append(gid);
                }
            }
            // When every id is removed the group keeps an empty string, not null.
            group.gidList = builder.toString();

            group.uid = uid;
            NovelShelfGroupManager.getInstance().updateGroup(group);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 加载当前用户的分组
     */
    public void loadGroupsWithCallback(String restoredText, DownloadListener2 callback){
        // Only forwards the current uid, restoredText and callback to
        // NovelShelfGroupManager.loadGroups.
        String uid = NovelUtils.getCurrentUid();
        NovelShelfGroupManager.getInstance().loadGroups(uid, restoredText, callback);
    }

    /**
     * @param groupId 添加到groupId对应的组中，
     * @param ids 书籍bookId，
     *            已经存在的会被忽略
     * @return 是否添加成功
     */
    public synchronized boolean addBooksToGroup(String groupId, List<String> ids) {
        // Requires a non-empty groupId and at least one id; returns false otherwise without
        // touching storage.
        if (TextUtils.isEmpty(groupId)||ids==null||ids.size()==0) {
            return false;
        }

        ShelfGroup2 group = NovelShelfGroupManager.getInstance().getGroupById(groupId);
        if (group == null) {
            return false;
        }
        String gidList = group.gidList;

        //移除不合法的ids
        if(gidList!=null){
            // Ids already among the stored ids are removed from the caller's list itself.
            Set<String> storedIds = AdHelper.splitToSet(gidList.split(";"));
            // The list must support iterator removal, and callers see it shrink; moveBooksToGroups
            // passes its own caller's list here.
            for (Iterator<String> iterator = ids.iterator(); iterator.hasNext(); ) {
                //移除已经添加过的bookId
                if (storedIds.contains(iterator.next())) {
                    iterator.remove();
                }
            }
        }

        String uid = NovelUtils.getCurrentUid();
        StringBuilder builder = new StringBuilder();
        // Only the remaining new ids are joined. If all were already stored, the group is still
        // written and true is returned.
        for (int index = 0; index < ids.size(); index++) {
            if (builder.length() != 0
                && !TextUtils.isEmpty(ids.get(index))) {
                builder.append(";");
            }
            builder.append(ids.get(index));
        }
        try {
            // Example: stored "b1;b2" plus new [b3] gives "b1;b2;b3"; with nothing stored the
            // result is just "b3".
            gidList = TextUtils.isEmpty(gidList) ? builder.toString() : gidList + ";" + builder.toString();
            group.gidList = gidList;
            group.uid = uid;
            NovelShelfGroupManager.getInstance().updateGroup(group);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Finds the recommend group by the current user and the localized name resource. It does
     * nothing when that group does not exist, so addRecommendGroup must have run first.
     */
    public void addToRecommendGroup(List<String> bookIds) {
        //获取推荐分组
        String groupName = NovelSkinUtils.getContext().getResources().getString(R.string.novel_shelf_group_recom_name);
        String uid = NovelUtils.getCurrentUid();
        ShelfGroup2 recommendGroup = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, groupName);
        if (recommendGroup != null && bookIds != null && bookIds.size() > 0) {
            addBooksToGroup(recommendGroup.gid, bookIds);
        }
    }

    /**
     * Returns null rather than an empty list when the user has no groups.
     */
    public List<ShelfGroup2> getSortedGroups() {
        String uid = NovelUtils.getCurrentUid();
        List<ShelfGroup2> groups = NovelShelfGroupManager.getInstance().getGroupsByUid(uid);
        if (groups == null || groups.size() == 0) {
            return null;
        }
        Collections.sort(groups, comparator);
        return groups;
    }

    /**
     * @param groupName 组名
     * @param groupDesc 描述
     * @return 是否成功
     */
    public synchronized boolean addGroupIfAbsent(String groupName, String groupDesc) {
        String uid = NovelUtils.getCurrentUid();
        ShelfGroup2 group = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, groupName);
        if (group == null && !TextUtils.isEmpty(groupName)) {
            ShelfGroup2 instance = new ShelfGroup2();
            instance.gid = generateGroupId(NovelUtils.getCurrentUid());
            instance.uid = NovelUtils.getCurrentUid();
            instance.name = groupName;
            instance.desc = groupDesc;
            instance.createTime = instance.updateTime = System.currentTimeMillis();
            NovelShelfGroupManager.getInstance().asyncAddGroup(instance, null);
            return true;
        }
        return false;
    }

    /**
     * Creates the recommend group, using the localized name and description, only when the current
     * user lacks it.
     */
    public void addRecommendGroup() {
        Context context = NovelSkinUtils.getContext();
        String defaultGroupName = context.getResources().getString(R.string.novel_shelf_group_recom_name);
        String defaultGroupDesc = context.getResources().getString(R.string.novel_shelf_group_recom_desc);
        String uid = NovelUtils.getCurrentUid();
        ShelfGroup2 recommendGroup = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, defaultGroupName);
        if (recommendGroup == null) {
            addGroupIfAbsent(defaultGroupName, defaultGroupDesc);
        }
    }

    /**
     * 创建分组，同名分组已存在时不创建
     *
     * @param groupName 组名
     * @param groupDesc 描述
     * @param initIds   初始的书籍bookId
     * @return 是否成功
     */
    public synchronized boolean createGroup(String groupName, String groupDesc, List<String> initIds) {
        String uid = NovelUtils.getCurrentUid();
        ShelfGroup2 group = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, groupName);
        if ((group == null) && !TextUtils.isEmpty(groupName)) {
            ShelfGroup2 instance = new ShelfGroup2();
            instance.gid = generateGroupId(NovelUtils.getCurrentUid());
            instance.uid = NovelUtils.getCurrentUid();
            instance.name = groupName;
            instance.desc = groupDesc;
            instance.createTime = instance.updateTime = System.currentTimeMillis();

            if (initIds != null) {
                StringBuilder builder = new StringBuilder();

                for (int index = 0; index < initIds.size(); index++) {
                    if (builder.length() != 0
                        && !TextUtils.isEmpty(initIds.get(index))) {
                        builder.append(";");
                    }
                    builder.append(initIds.get(index));
                }
                instance.gidList = builder.toString();
            }
            NovelShelfGroupManager.getInstance().asyncAddGroup(instance, null);
            return true;
        }
        return false;
    }

    /**
     * Hex MD5 of uid followed by the current milliseconds, so two calls for the same user in the
     * same millisecond give the same id. getBytes uses the platform default charset.
     */
    public static String generateGroupId(String uid) {
        StringBuilder builder = new StringBuilder();
        builder.append(uid).append(System.currentTimeMillis());
        return NovelActivityUtils.md5Hex(builder.toString().getBytes(), false);
    }

    /**
     * Counts the current user's groups; 0 when the lookup returns null.
     */
    public static int getGroupCount() {
        String uid = NovelUtils.getCurrentUid();
        List<ShelfGroup2> groups = NovelShelfGroupManager.getInstance().getGroupsByUid(uid);
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    /**
     * Fails when another group of this user already has groupName. Keeping a group's own name
     * passes, because the found gid equals groupId. The write is asynchronous, so true is returned
     * before storage changes.
     */
    public boolean updateGroupInfo(String groupId, String groupName, String groupDesc) {
        String uid = NovelUtils.getCurrentUid();
        ShelfGroup2 groupInDb = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, groupName);
        //该名称已经存在
        if (groupInDb != null && !TextUtils.equals(groupId, groupInDb.gid)) {
            return false;
        }
        ShelfGroup2 instance = NovelShelfGroupManager.getInstance().getGroupById(groupId);
        if (instance == null) {
            return false;
        }
        instance.uid = uid;
        instance.name = groupName;
        instance.desc = groupDesc;
        instance.createTime = System.currentTimeMillis();
        NovelShelfGroupManager.getInstance().asyncUpdateGroup(instance, null);
        return true;
    }



    /**
     * Returns null for an unknown group or an empty id string; otherwise a list that may be empty.
     * Each id is tried against online books first, keyed by its parsed Long form, then against
     * offline books by the raw string. Ids found in neither are dropped, and the result is sorted
     * with ShelfTipManager's sortComparator.
     */
    public List<NovelBookShelfItemInfo> getGroupItems(String groupId) {
        ShelfGroup2 groupInDb = NovelShelfGroupManager.getInstance().getGroupById(groupId);
        if (groupInDb == null) {
            return null;
        }
        List<NovelBookShelfItemInfo> allGroupItems = new ArrayList<NovelBookShelfItemInfo>();
        String gidList = groupInDb.gidList;
        if (TextUtils.isEmpty(gidList)) {
            return null;
        }

        // Book-type map from preferences, handed to buildShelfItem for every online book.
        Map<String, String> typeMap = NovelPrefs.loadMap("novel_book_type_map");

        String[] temp = gidList.split(";");
        Set<String> bookIds = AdHelper.splitToSet(temp);
        Map<String, BuyChapterDetailBase> offLines = SearchBoxDownloadDao.getInstance().loadBookMap();
        Map<Long, OnlineBookInfo> onlineInfos = SearchBoxDownloadDao.getInstance().loadAll();

        for (String bookId : bookIds) {
            if(TextUtils.isEmpty(bookId)){
                continue;
            }
            OnlineBookInfo book = onlineInfos.get(NovelUtils.parseBookId(bookId));
            NovelBookShelfItemInfo instance = null;
            if (book != null) {
                instance = ShelfTipManager.getInstance().buildShelfItem(book, typeMap);
                allGroupItems.add(instance);
                continue;
            }
            BuyChapterDetailBase offlineBook = offLines.get(bookId);
            if (offlineBook != null) {
                instance = ShelfTipManager.getInstance().buildOfflineItem(offlineBook);
                allGroupItems.add(instance);
                continue;
            }
        }
        Collections.sort(allGroupItems, ShelfTipManager.getInstance().sortComparator);
        return allGroupItems;
    }


    /**
     * @param groupId 组id
     * @param ids     书籍bookId
     */
    public void addBookToGroup(String groupId, String ids) {
        if(TextUtils.isEmpty(ids)){
            return;
        }
        List<String> books = new ArrayList<>();
        books.add(ids);
        moveBooksToGroups(groupId, books);
    }
}
