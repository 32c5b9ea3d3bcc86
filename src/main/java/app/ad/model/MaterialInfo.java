/*
 * Maps one material info entry from JSON, pairing a deeplink command and template name with render
 * data and nested ad content.
 */
package app.ad.model;

import app.data.json.JsonAnnotations.JsonField;
import app.novel.sdk.reader.core.model.RenderAfdInfo;

public class MaterialInfo {

	@JsonField("deeplink_cmd")
	public String deeplinkCmd;
	
	@JsonField("tpl_name")
	public String tplName;

	@JsonField("render_afd")
	public RenderAfdInfo renderAfd;

	@JsonField("content")
	public AdContent content;


}
