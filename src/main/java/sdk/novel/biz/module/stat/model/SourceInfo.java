package sdk.novel.biz.module.stat.model;

/**
 * 书城打点的来源信息。
 */
public class SourceInfo {
    public String s;
}
