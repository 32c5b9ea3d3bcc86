/*
 * Maps one JSON ad composition entry: a location code, a compose type string, and its list of ad
 * items.
 */
package app.ad.model;

import java.util.List;

import app.data.json.JsonAnnotations.JsonField;

public class AdComposeInfo {

	@JsonField("locCode")
	public String locCode;

	@JsonField("compose_type")
	public String composeType;

	@JsonField("adInfo")
	public List<AdItem> adInfo;

}
