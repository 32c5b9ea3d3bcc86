package app.ad.model;

import java.util.List;

import app.data.json.JsonAnnotations.JsonField;

/**
 * A pirated-book ad reply: the compose entries (each one ad slot with its ads) and the switches
 * that tune how the list is shown. A switch counts as on only when its state is "on".
 */
public class AdComposeConfig {

	@JsonField("composeInfos")
	public List<AdComposeInfo> composeInfos;

	@JsonField("switches")
	public SwitchSet switches;

	public static class SwitchSet {
		@JsonField("authorSwitch")
		public Switch authorSwitch;
		@JsonField("coverSwitch")
		public Switch coverSwitch;
		@JsonField("moreSwitch")
		public Switch moreSwitch;
		@JsonField("extraSwitch")
		public Switch extraSwitch;
	}

	public static class Switch {
		/** "on" or "off". */
		@JsonField("state")
		public String state;
		/** Delay before the switch applies, in seconds. */
		@JsonField("delaySeconds")
		public int delaySeconds;
	}
}
