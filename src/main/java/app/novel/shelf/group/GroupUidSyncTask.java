/*
 * Copies the current user's shelf groups into the anonymous account. The last copied uid is stored
 * in the shelfgroup SharedPreferences under lastCopiedUid, so a later run for the same uid returns
 * at once.
 */
package app.novel.shelf.group;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.novel.reader.NovelPrefs;
import app.searchbox.download.NovelShelfGroupManager;
import app.novel.jsbridge.NovelSkinUtils;

import java.util.List;

public final class GroupUidSyncTask implements Runnable {
    @Override
    public void run() {
        String uid = NovelPrefs.getUid();
        SharedPreferences prefs = NovelSkinUtils.getAppContext().getSharedPreferences("shelfgroup", 0);
        String lastUid = prefs.getString("lastCopiedUid", "");
        if (TextUtils.equals(lastUid, uid)) return;

        List<ShelfGroup2> groups = NovelShelfGroupManager.getInstance().getGroupsByUid(uid);
        // When the uid has no groups, nothing is recorded, so the next run checks again.
        if (groups == null || groups.size() == 0) return;

        // Copy each of the user's groups to the anonymous account unless one with the same name exists there
        for (ShelfGroup2 group : groups) {
            String groupName = group.name;
            ShelfGroup2 existing = NovelShelfGroupManager.getInstance().getGroupByUidAndName("anonymous", groupName);
            if (existing != null) continue;
            // The fetched group object itself is given a fresh anonymous id and uid, then added
            // asynchronously with no callback.
            group.gid = ShelfGroupManager.generateGroupId("anonymous");
            group.uid = "anonymous";
            NovelShelfGroupManager.getInstance().asyncAddGroup(group, null);
            // lastCopiedUid is written only inside the loop, so it is stored only when at least
            // one group was copied. If every name already exists under anonymous, later runs
            // repeat the lookups.
            SharedPreferences.Editor editor = NovelSkinUtils.getAppContext().getSharedPreferences("shelfgroup", 0).edit();
            editor.putString("lastCopiedUid", uid);
            editor.apply();
        }
    }
}
