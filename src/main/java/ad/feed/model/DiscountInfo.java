package ad.feed.model;

/**
 * 多章购买的优惠信息：标题、明细（每行 9 列，按列序读取）、合计和全本省钱说明
 */
public class DiscountInfo {
    public String title;
    public String[][] details;
    public ChapterInfo.SumUpInfo sumUp;
    public ChapterInfo.SaveAllInfo saveAllInfo;
}
