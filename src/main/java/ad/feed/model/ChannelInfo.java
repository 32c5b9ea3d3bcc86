package ad.feed.model;

/**
 * 章节信息中的推广（promotion）数据
 */
public class ChannelInfo {
}
