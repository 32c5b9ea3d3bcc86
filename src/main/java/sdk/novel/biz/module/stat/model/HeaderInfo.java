package sdk.novel.biz.module.stat.model;

/**
 * 书城打点的页头信息。
 */
public class HeaderInfo {
    public String h;
}
