package app.data.net.request;

import app.net.callback.NovelActivityUtils;

/**
 * 小说页面的地址：频道页（男生、女生等）挂在小说 H5 主机的 /boxnovel 之下，
 * 详情页走小说服务的 /detail 接口（其后接 "&amp;type=detail"）。
 */
public final class NovelUrls {

    private NovelUrls() {
    }

    /** 小说频道页的根地址，如 "&lt;host&gt;/boxnovel"，其后接 "/boy"、"/girl"、"/homepage"。 */
    public static String getNovelHomeUrl() {
        return NovelActivityUtils.getBoxNovelHost() + "/boxnovel";
    }

    /** 书籍详情接口地址，其后接 "&amp;type=detail"。 */
    public static String getDetailUrl() {
        return NovelActivityUtils.getBaseUrl() + "/detail?action=novel";
    }
}
