package app.novel.reader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reader.bridge.BookInfo2;

/**
 * 离线书目录新旧对比的结果：新增、更新的章节字节区间，删除的章节 id，
 * 以及把要下载的章节合并成的连续区间（mergeList，每段对应一个 Range 片段）。
 */
public class NovelDiffResult {
    public final Map<String, ByteRange> addedRanges = new HashMap<>();
    public final Map<String, ByteRange> updatedRanges = new HashMap<>();
    public final List<String> deletedIds = new ArrayList<>();
    public final List<CidRange> mergeList = new ArrayList<>();

    // A chapter whose bytes continue (or overlap) the last range joins it; otherwise it starts a
    // new range. Chapters come in catalog order, so neighbouring chapters end up in one range.
    public void addMerge(BookInfo2 item) {
        CidRange last = mergeList.isEmpty() ? null : mergeList.get(mergeList.size() - 1);
        if (last != null && item.getStart() <= last.rangeEnd + 1 && item.getEnd() >= last.rangeStart) {
            last.cidList.add(item.getChapterId());
            last.rangeStart = Math.min(last.rangeStart, item.getStart());
            last.rangeEnd = Math.max(last.rangeEnd, item.getEnd());
        } else {
            ArrayList<String> cids = new ArrayList<>();
            cids.add(item.getChapterId());
            mergeList.add(new CidRange(cids, item.getStart(), item.getEnd()));
        }
    }

    /** How many chapters the new catalog adds. */
    public int getAddCount() {
        return addedRanges.size();
    }

    /** How many chapters the new catalog drops. */
    public int getDeleteCount() {
        return deletedIds.size();
    }
}
