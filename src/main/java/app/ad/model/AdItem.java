package app.ad.model;

import java.util.List;

import app.data.json.JsonAnnotations.JsonField;

public class AdItem {

	@JsonField("id")
	public String id;
	@JsonField("isRenderReturnGoodsInfo")
	public boolean isRenderReturnGoodsInfo;


	@JsonField("extra")
	public List<ExtraParam> extra;



	/**
	 * 返回 key 为 extraParam 的附加参数值，没有时返回空串
	 * @return
	 */
	public String getExtraParamValue(){
		// A null extra yields the empty string. The first entry keyed extraParam wins, even if its value
		// is null.
		if (extra == null) {
			return "";
		}
		for (ExtraParam param : extra) {
			if("extraParam".equals(param.key)){
				return param.value;
			}
		}
		// Also returned when extra is empty.
		return "";
	}






	@JsonField("material")
	public List<Material> material;

	public class ExtraParam{
		@JsonField("k")
		public String key;
		@JsonField("v")
		public String value;
	}


}
