/*
 * Maps the JSON content of one ad material onto public fields, one per annotated key, gathering
 * monitor URLs, common ad data, deeplink and video data, and operate info.
 */
package app.ad.model;

import java.util.List;

import app.novel.ad.video.EncourageInfo;
import app.novel.ad.video.JiliTextData;
import app.data.json.JsonAnnotations.JsonField;
import ad.feed.model.FeedItem;
import app.novel.sdk.reader.core.model.DeeplinkInfo;

public class AdContent {
	
	@JsonField("id")
	public String id;

	/**
	 * Kept as an int, so the JSON value is stored as a number rather than a true/false flag.
	 */
	@JsonField("invokeable")
	public int invokeable;
	

	@JsonField("ad_monitor_url")
	public List<JiliTextData.MonitorUrl> adMonitorUrls;

	@JsonField("ad_common")
	public JiliTextData.AdCommon adCommon;
	
	@JsonField("deeplink_info")
	public DeeplinkInfo deeplinkInfo;
	
	//激励应用信息
	@JsonField("encourage_info")
	public EncourageInfo encourageInfo;
	
	/**
	 * The field names differ from their keys: video fills settings, and videoInfo fills detail.
	 */
	@JsonField("video")
	public JiliTextData.Video settings;


	@JsonField("videoInfo")
	public FeedItem.VideoInfo detail;

	

	@JsonField("operate")
	public FeedItem.OperateInfo operateInfo;
}
