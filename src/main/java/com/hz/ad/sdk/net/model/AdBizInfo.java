/*
 * Holds one ad event record (show, click and the like) that Room stores as a row of the AdBizInfo
 * table. Each JsonProperty gives the JSON key for its field, and every key matches its field name.
 * AdBizStatRequest takes a JSet of these records and leaves it to each subclass to turn them into
 * the stats array it sends.
 */
package com.hz.ad.sdk.net.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

/**
 * 点击 展示 等各种事件信息
 */

@Entity(tableName = "AdBizInfo")
public class AdBizInfo extends JsonBean {
    /**
     * Room treats 0 as unset and fills this key on insert, so a new record should leave it at 0.
     * It is the only field here with no JsonProperty, so it has no JSON key.
     */
    @PrimaryKey(autoGenerate = true)
    public long recordId;//统计数据主建

    /**
     * Holds a name such as "splash", which AdBizStatRequest.toAdTypeCode turns into 3. A name it
     * does not know maps to 0.
     */
    @JsonProperty(name = "adType")
    public String adType;
    @JsonProperty(name = "adId")
    public String adId; //广告id
    @JsonProperty(name = "adpId")
    public String adpId;
    @JsonProperty(name = "placeId")
    public String placeId; //广告位id
    @JsonProperty(name = "node")
    public String node;
    @JsonProperty(name = "adShowId")
    public String adShowId;//展示Id
    @JsonProperty(name = "createType")
    public int createType;
    @JsonProperty(name = "appId")
    public int appId;//应用id
    @JsonProperty(name = "adProviderKey")
    public String adProviderKey; //广告源
    /**
     * ecpm and icpm are held as text, so any arithmetic on them needs a parse first.
     */
    @JsonProperty(name = "ecpm")
    public String ecpm;
    @JsonProperty(name = "icpm")
    public String icpm;
    @JsonProperty(name = "tagId")
    public String tagId;
    @JsonProperty(name = "loadTime")
    public long loadTime; //广告请求的时间

    @JsonProperty(name = "uuid")
    public String uuid; //唯一标识符
    @JsonProperty(name = "timestamp")
    public long timestamp; //时间戳

    @JsonProperty(name = "capSign")
    public String capSign;

    /**
     * startStamp and endStamp bound the exposure, and their difference is its length in the same
     * units. For example, 1000 and 4500 give 3500.
     */
    @JsonProperty(name = "startStamp")
    public long startStamp;//曝光开始时间数
    @JsonProperty(name = "endStamp")
    public long endStamp;//曝光结束时间数

    @JsonProperty(name = "showId")
    public String showId;
    @JsonProperty(name = "adSourceId")
    public String adSourceId;

    @JsonProperty(name = "adSourceIndex")
    public int adSourceIndex;
    @JsonProperty(name = "requestId")
    public String requestId;
    @JsonProperty(name = "segmentId")
    public int segmentId;
    @JsonProperty(name = "aBTestId")
    public int aBTestId; //实验Id
    /**
     * Kept as a long alongside timestamp and loadTime. Any comparison between them must use the
     * same clock units.
     */
    @JsonProperty(name = "expireTimestamp")
    public long expireTimestamp; //过期时间
    @JsonProperty(name = "segmentName")
    public String segmentName;
    @JsonProperty(name = "customJson")
    public String customJson;//其他json结构的数据对象

    /**
     * Builds a one-line debug string. It prints recordId under the label id and node under the
     * label actionType, so search logs for those labels rather than the field names.
     */
    @Override
    public String toString() {
        return "AdBizInfo{" +
                "id=" + recordId +
                ", adType='" + adType + '\'' +
                ", adId='" + adId + '\'' +
                ", adpId='" + adpId + '\'' +
                ", placeId='" + placeId + '\'' +
                ", actionType='" + node + '\'' +
                ", adShowId='" + adShowId + '\'' +
                ", createType=" + createType +
                ", appId=" + appId +
                ", adProviderKey='" + adProviderKey + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", icpm='" + icpm + '\'' +
                ", tagId='" + tagId + '\'' +
                ", loadTime=" + loadTime +
                ", uuid='" + uuid + '\'' +
                ", timestamp=" + timestamp +
                ", capSign='" + capSign + '\'' +
                ", startStamp=" + startStamp +
                ", endStamp=" + endStamp +
                ", adSourceId='" + adSourceId + '\'' +
                ", adSourceIndex=" + adSourceIndex +
                ", requestId='" + requestId + '\'' +
                ", segmentId=" + segmentId +
                ", aBTestId='" + aBTestId + '\'' +
                ", expireTimestamp=" + expireTimestamp +
                ", segmentName=" + segmentName +
                ", customJson=" + customJson +
                '}';
    }
}
