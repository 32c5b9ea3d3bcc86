package ad.feed.model;

import app.data.json.JsonAnnotations.JsonField;

/**
 * 频控策略
 * 包括：计算方式、最大值、保护时间、强制显示、文档等信息
 */

public class FrequencyRule {
	//计算方式
	@JsonField("freq_type")
	public String freqType;
	
	//最大值
	@JsonField("max_show_times")
	public int maxShowTimes;
	
	//文档
	@JsonField("doc")
	public String doc;
	
	//强力展示时间
	@JsonField("force_time")
	public int forceTime;
	
	/**
	 * Filled from the JSON key "freq", and it stays 0 when not set.
	 */
	@JsonField("freq")
	public int freq;
	
	//保护时间
	@JsonField("protect_time")
	public int protectTime;
}
