/*
 * Configures a reader item whose fields are all inherited from BuyChapterDetailBase; it adds only
 * an empty constructor and one that assigns twenty-five inherited fields in a single call.
 */
package ad.feed.model;

public class ReaderItemConfig extends BuyChapterDetailBase {
    public ReaderItemConfig() {
    }

    /**
     * Stores each argument unchanged, in parameter order. scale is a boxed Float and may be null,
     * while weight is a primitive float. Many neighbouring parameters share a type, so swapped
     * arguments still compile.
     */
    public ReaderItemConfig(long startTime, int sortOrder, String riskAdDayShowNumKey, long bookId, String coverUrl, String subtitle, long chapterId, String jumpUrl, boolean isVisible, Float scale, String label, int position, long showStart, long showEnd, String iconUrl, String colorTag, String colorHex, String buttonText, String badgeUrl, String badgeText, String tagText, String badgeImage, long expireTime, String remark, float weight) {
        this.startTime = startTime;
        this.sortOrder = sortOrder;
        this.riskAdDayShowNumKey = riskAdDayShowNumKey;
        this.bookId = bookId;
        this.coverUrl = coverUrl;
        this.subtitle = subtitle;
        this.chapterId = chapterId;
        this.jumpUrl = jumpUrl;
        this.isVisible = isVisible;
        this.scale = scale;
        this.label = label;
        this.position = position;
        this.showStart = showStart;
        this.showEnd = showEnd;
        this.iconUrl = iconUrl;
        this.colorTag = colorTag;
        this.colorHex = colorHex;
        this.buttonText = buttonText;
        this.badgeUrl = badgeUrl;
        this.badgeText = badgeText;
        this.tagText = tagText;
        this.badgeImage = badgeImage;
        this.expireTime = expireTime;
        this.remark = remark;
        this.weight = weight;
    }
}
