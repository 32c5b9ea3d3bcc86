package app.novel.piratedbridge;

import app.json.JsonField;

public class HijackInfoHolder {

	@JsonField("novel")
	public HijackInfo hijackInfo;

	public class HijackInfo {

		@JsonField("hijackid")
		public String hijackId;
		@JsonField("hijackgid")
		public String hijackGid;
	}

	public String getHijackId() {

		if (hijackInfo != null && hijackInfo.hijackId != null) {
			return hijackInfo.hijackGid;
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
