/*
 * Holds one news video ad entry as plain fields with matching getters and setters and no other
 * logic. Prices are kept as strings and the counts, flags and rates as ints. toString prints every
 * field under snake_case labels such as end_price and read_num instead of the Java field names.
 */
package com.drabevia.sdk.mduisdk.bean;

/**
 * 新闻视频广告bean
 */
public class NewsVideoAdBean {

    private int id;// 广告id
    private String description;// 描述
    /**
     * Prices stay strings, so this class does no numeric parsing or rounding of them.
     */
    private String price;// 价格
    private String endPrice;// 结束价格
    private String otherPrice;// 其他价格
    private int keeptime;// 停留时间
    private int readNum;// 阅读次数
    /**
     * Flags are stored as ints with no range check, so any int value set is kept.
     */
    private int isAfterRead;// 是否在阅读之后
    private int isDone;// 是否已完成
    private String name;// 广告名称
    private int interstitialRate;// 插页广告展示概率
    private int interstitialIndexShow;// 第几个文章之后展示插页广告

    /**
     * Setters store values without validation; zero or negative ids are kept as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setInterstitialIndexShow(int interstitialIndexShow) {
        this.interstitialIndexShow = interstitialIndexShow;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInterstitialRate(int interstitialRate) {
        this.interstitialRate = interstitialRate;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getIsAfterRead() {
        return isAfterRead;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public int getInterstitialRate() {
        return interstitialRate;
    }

    public void setKeeptime(int keeptime) {
        this.keeptime = keeptime;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getKeeptime() {
        return keeptime;
    }

    public String getPrice() {
        return price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public String getName() {
        return name;
    }

    public int getInterstitialIndexShow() {
        return interstitialIndexShow;
    }

    public void setIsAfterRead(int isAfterRead) {
        this.isAfterRead = isAfterRead;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null description prints as
        // description='null', while int fields print bare, e.g. keeptime=0 for an unset value.
        return "NewsVideoAdBean{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", price='" + price + '\'' +
                ", end_price='" + endPrice + '\'' +
                ", other_price='" + otherPrice + '\'' +
                ", keeptime=" + keeptime +
                ", read_num=" + readNum +
                ", is_after_read=" + isAfterRead +
                ", is_done=" + isDone +
                ", name='" + name + '\'' +
                ", interstitial_rate=" + interstitialRate +
                ", interstitial_index_show=" + interstitialIndexShow +
                '}';
    }
}
