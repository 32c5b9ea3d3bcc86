/*
 * Gson-mapped frequency-control rule whose fields are filled from the snake_case keys named in
 * each SerializedName annotation.
 */
package ad.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * 频控策略
 * 包括：计算方式、最大值、保护时间、强制显示、文档等信息
 */

public class FrequencyRule {
	//计算方式
	@SerializedName("freq_type")
	public String freqType;
	
	//最大值
	@SerializedName("max_show_times")
	public int maxShowTimes;
	
	//文档
	@SerializedName("doc")
	public String doc;
	
	//强力展示时间
	@SerializedName("force_time")
	public int forceTime;
	
	@SerializedName("freq")
	public int freq;
	
	//保护时间
	@SerializedName("protect_time")
	public int protectTime;
}
