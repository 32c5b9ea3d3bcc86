/*
 * Holds a book's chapters in order and finds a chapter's position by id, by title or by an
 * underscore-separated key. Every method but indexOfKey locks on the instance, and indexOfKey
 * parses its key and hands off to the locked indexOfId. indexOfId is a binary search, so it needs
 * the list sorted ascending by each entry's status value.
 */
package app.novel.reader;

import android.text.TextUtils;

import java.util.ArrayList;

public class ChapterList {

    public ArrayList<ChapterInfo> chapters;


    public ChapterList() {
        chapters = new ArrayList<>(200);
    }

    public synchronized int indexOfId(int id) {
        int mStart = 0, mEnd;
        int retIndex = -1;
        ChapterInfo mInfo;
        mEnd = size() - 1;
        while (mStart <= mEnd) {
            // With statuses [1, 3, 5] and id 5, mid is 1 (3 < 5, so start becomes 2), then mid 2
            // matches and 2 is returned. A null entry at a probed slot ends the search at once
            // with -1.
            int mid = (mStart + mEnd) / 2;
            mInfo = getChapter(mid);
            if (mInfo == null) {
                return -1;
            }
            if (mInfo.status == id) {
                retIndex = mid;
                break;
            } else if (id < mInfo.status) {
                mEnd = mid - 1;
            } else {
                mStart = mid + 1;
            }
        }
        return retIndex;
    }

    public synchronized int indexOfTitle(String title) {
        ChapterInfo mInfo;
        int size = size();
        // A null or empty title is kept as it is, so null matches no entry and an empty key
        // matches only entries whose trimmed title is empty.
        String key = TextUtils.isEmpty(title) ? title : title.trim();
        for (int i = 0; i < size; i++) {
            mInfo = chapters.get(i);
            if (mInfo != null && mInfo.title.trim().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfKey(String key) {
        int retIndex = -1;
        if (TextUtils.isEmpty(key)) {
            return retIndex;
        }
        // key 以下划线分隔，取最后一项为id
        String[] keyArray = key.split("_");
        // A key without an underscore gives one piece and returns -1. For "ch_42" the last piece,
        // 42, is searched as the id. A non-numeric last piece is caught and also yields -1.
        if (keyArray != null && keyArray.length > 1) {
            try {
                int id = Integer.parseInt(keyArray[keyArray.length - 1]);
                retIndex = indexOfId(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retIndex;
    }

    public synchronized int size() {
        return chapters.size();
    }

    public synchronized void addChapter(ChapterInfo info) {
        chapters.add(info);
    }

    public synchronized void clearChapters() {
        if (chapters != null) {
            chapters.clear();
        }
    }

    public synchronized ChapterInfo getChapter(int index) {
        ChapterInfo mInfo = null;
        int size = size();
        // Any out-of-range index, including every index on an empty list, gives null instead of
        // throwing.
        if (index >= 0 && index < size) {
            mInfo = chapters.get(index);
        }
        return mInfo;
    }


}
