/*
 * Maps one ad material from JSON: its id, template id, time sign string and list of info entries.
 */
package app.ad.model;

import java.util.List;

import app.data.json.JsonAnnotations.JsonField;

public class Material {

	@JsonField("id")
	public String id;

	@JsonField("info")
	public List<MaterialInfo> info;


	@JsonField("imTimeSign")
	public String imTimeSign;

	@JsonField("templateId")
	public String templateId;


}
