package app.reader.state;

import java.util.List;

/**
 * 页面索引里的一段：同一个文字位置（段落或标签范围）在页上连续占的几块区域，
 * 从 positions 的 fromIndex 起共 count 块。每块区域是 [areaId, minValue] × [startOffset, endOffset)。
 */
public final class PageEntry {

    public final TextPosition position;
    public final List<DownloadSegment> positions;
    public final int fromIndex;
    public int count;
    /** 本段最后一块区域的缓存；段变长时置空。 */
    public DownloadSegment lastSegment;

    public PageEntry(TextPosition position, List<DownloadSegment> positions, int fromIndex) {
        this.position = position;
        this.positions = positions;
        this.fromIndex = fromIndex;
        this.count = 1;
    }

    /**
     * 点 (x, y) 到本段各块区域的最近距离：在区域内为 0，否则取横向、纵向超出量中较大的一个。
     */
    public int distanceFrom(int x, int y) {
        int distance = Integer.MAX_VALUE;
        synchronized (positions) {
            int end = Math.min(fromIndex + count, positions.size());
            for (int i = fromIndex; i < end; i++) {
                DownloadSegment segment = positions.get(i);
                int dx = x < segment.areaId ? segment.areaId - x : (x > segment.minValue ? x - segment.minValue : 0);
                int dy = y < segment.startOffset ? segment.startOffset - y : (y > segment.endOffset ? y - segment.endOffset : 0);
                distance = Math.min(distance, Math.max(dx, dy));
            }
        }
        return distance;
    }
}
