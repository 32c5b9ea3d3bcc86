/*
 * Moves shelf groups stored under the "anonymous" uid onto the current uid, then deletes the
 * anonymous groups read at the start. Groups named in the AdHelper gid map are first copied under
 * the uid or merged into a same-named group there. Then the groups returned by mergeGroups for
 * anonymous plus current uid are reassigned to the uid where no same-named group exists. Nothing
 * happens without a uid or without anonymous groups.
 */
package app.novel.shelf.group;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.novel.reader.util.NovelUtils;
import app.searchbox.download.NovelShelfGroupManager;
import app.novel.util.AdHelper;
import app.util.Strings;

public final class GroupSyncTask implements Runnable {
    @Override
    public void run() {
         String uid = NovelUtils.getUid();
         if (TextUtils.isEmpty(uid)) {
             return;
         }
         // Read before any change; the final loop deletes the groups in this list.
         List<ShelfGroup2> oldGroups = NovelShelfGroupManager.getInstance().getGroupsByUid("anonymous");
         if (oldGroups == null || oldGroups.size() == 0) {
             return;
         }
         HashMap<String, String> gidMap = AdHelper.getGidMap();
        Iterator<String> iterator = gidMap.keySet().iterator();
         while (iterator.hasNext()) {
             String key = iterator.next();
             String gid = gidMap.get(key);
             ShelfGroup2 group2 = NovelShelfGroupManager.getInstance().getGroupById(gid);
             if (group2 == null) {
                 continue;
             }
             String groupUid = NovelUtils.getUid();
             if (TextUtils.equals(groupUid, group2.uid)) {
                 continue;
             }
             ShelfGroup2 localGroup = NovelShelfGroupManager.getInstance().getGroupByUidAndName(groupUid, group2.name);
             // With no same-named group under the uid, the group gets a fresh id and the uid,
             // stores its map key in gidList and is added as new.
             if (localGroup == null) {
                 group2.gid = ShelfGroupManager.generateGroupId(groupUid);
                 group2.uid = groupUid;
                 group2.gidList = key;
                 NovelShelfGroupManager.getInstance().addNewGroup(group2);
             } else {
                 // An existing group gets the map key appended to gidList, with ';' only when the
                 // list is already non-empty: "a" plus key "b" gives "a;b".
                 if (!TextUtils.isEmpty(key)) {
                     if (TextUtils.isEmpty(localGroup.gidList)) {
                         localGroup.gidList = Strings.join(new StringBuilder(), localGroup.gidList, key);
                     } else {
                         localGroup.gidList += ";" + key;
                     }
                 }
                 NovelShelfGroupManager.getInstance().updateGroup(localGroup);
             }
         }
         List<ShelfGroup2> anoGroups = NovelShelfGroupManager.getInstance().getGroupsByUid("anonymous");
         List<ShelfGroup2> newGroups = null;
         if (!TextUtils.isEmpty(NovelUtils.getUid())) {
             newGroups = NovelShelfGroupManager.getInstance().getGroupsByUid(NovelUtils.getUid());
         }
         List<ShelfGroup2> mixGroup = new ArrayList<>();
         if (anoGroups != null) {
             mixGroup.addAll(anoGroups);
         }
         if (newGroups != null) {
             mixGroup.addAll(newGroups);
         }
         // Only groups whose name has no match under uid and whose uid differs from it are given
         // uid and saved.
         List<ShelfGroup2> groups = AdHelper.mergeGroups(mixGroup);
         if (groups != null && groups.size() != 0) {
             for (ShelfGroup2 group : groups) {
                 String groupName = group.name;
                 ShelfGroup2 localGroup = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, groupName);
                 if (localGroup != null) {
                     continue;
                 }
                 if (TextUtils.equals(uid, group.uid)) {
                     continue;
                 }
                 group.uid = uid;
                 NovelShelfGroupManager.getInstance().updateGroup(group);
             }
         }
         // Deletion is asynchronous with a null callback, so run returns without waiting for it or
         // learning of failures.
         for (ShelfGroup2 oldgroup : oldGroups) {
             NovelShelfGroupManager.getInstance().asyncDeleteGroup(oldgroup.uid, oldgroup.gid, null);
         }
    }
}
