package sdk.core.feed.book.response.bean;

import app.ad.model.AdItem;

/**
 * 书籍接口里 ad_info 的一项（按 JSON 解析）：data 是一条广告，NovelUtils.parseAdData 把它转成 AdResponse。
 */
public class AdModel {
    public AdItem data;

    /** 有广告且带素材才算有效 */
    public boolean isValid() {
        return data != null && data.material != null && !data.material.isEmpty();
    }
}
