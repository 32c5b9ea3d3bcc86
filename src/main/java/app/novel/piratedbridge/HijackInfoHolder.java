/*
 * Gson model for a JSON object whose "novel" member holds hijackid and hijackgid; both getters
 * return null when the member or the field is absent.
 */
package app.novel.piratedbridge;

import com.google.gson.annotations.SerializedName;

public class HijackInfoHolder {

	@SerializedName("novel")
	public HijackInfo hijackInfo;

	public class HijackInfo {

		@SerializedName("hijackid")
		public String hijackId;
		@SerializedName("hijackgid")
		public String hijackGid;
	}

	public String getHijackId() {

		if (hijackInfo != null && hijackInfo.hijackId != null) {
			return hijackInfo.hijackId;
		}
		return null;
	}

	public String getHijackGid() {

		if (hijackInfo != null && hijackInfo.hijackGid != null) {
			return hijackInfo.hijackGid;
		}
		return null;
	}

}
