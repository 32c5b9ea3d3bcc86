/*
 * Reads the sorted shelf items, schedules an UpdateCheckTask for the book when the shelf is not
 * empty, then builds one VersionEntry per item that passes the filters. The entries are sorted
 * newest first and counted.
 */
package app.update.check;

import android.text.TextUtils;

import app.novel.adcache.NovelAdHelper;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf3.ShelfTipManager;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class UpdateChecker {
    public static Comparator<VersionEntry> versionComparator = new VersionComparator();

    public static int checkUpdates(final String bookId) {
        final List<NovelBookShelfItemInfo> bookInfoList = ShelfTipManager.getInstance().getSortedShelfItems(
                NovelSkinUtils.getAppContext());
        if (null != bookInfoList && !bookInfoList.isEmpty()) {
            // Runs only for a non-empty shelf.
            NovelShelfUtils.executeDefault(new UpdateCheckTask(bookId), bookId, 3);
        }
        List<VersionEntry> entries = new ArrayList<>();
        // 检查本地内容
        if (null != bookInfoList && !bookInfoList.isEmpty()) {
            for (NovelBookShelfItemInfo novelBookShelfItemInfo : bookInfoList) {
                if (null == novelBookShelfItemInfo) {
                    continue;
                }
                // 跳过 public_status 不为 "1" 的书籍
                boolean isPublic = false;
                // isPublic is set only when public_status is present and not "1", and such items
                // are skipped; a missing extraName or public_status keeps the item. Example: "0"
                // skips it, absent keeps it.
                if (!TextUtils.isEmpty(novelBookShelfItemInfo.extraName)) {
                    String publicStatus = NovelAdHelper.getJsonString(novelBookShelfItemInfo.extraName, "public_status");
                    if (!TextUtils.isEmpty(publicStatus) && !"1".equals(publicStatus)) {
                        isPublic = true;
                    }
                }
                if (isPublic) {
                    continue;
                }

                // Also skips items with a negative mGid or whose needFloat does not give Boolean
                // true.
                if (0 > novelBookShelfItemInfo.mGid || !Boolean.valueOf(novelBookShelfItemInfo.needFloat)) {
                    continue;
                }
                // The constructor ignores its argument, so null is accepted.
                VersionEntry entry = new VersionEntry(null);
                String title = novelBookShelfItemInfo.mItemTitle;
                String url = novelBookShelfItemInfo.mUrl;
                // Uses the later of the two times; remote 500 and local 800 give 800.
                entry.updateTime = Math.max(novelBookShelfItemInfo.remoteUpdateTime, novelBookShelfItemInfo.localUpdateTime);
                String message = title + "更新";
                entries.add(entry);
            }
        }
        List<VersionEntry> versionEntries = new ArrayList<>();
        if (!entries.isEmpty()) {
            // VersionComparator puts larger updateTime first.
            Collections.sort(entries, versionComparator);
            for (int i = 0; i < entries.size(); ++i) {
                VersionEntry versionEntry = entries.get(i);
                if (null == versionEntry) {
                    continue;
                }
                versionEntries.add(versionEntry);
            }
        }

        // Entries are never null, so this equals the number of shelf items that passed the
        // filters.
        return versionEntries.size();
    }
}
