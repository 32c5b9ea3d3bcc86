/*
 * Base for beans mapped by reflection. parseJson and toJson walk the bean's public fields, and
 * each field annotated with a non-empty JsonProperty name is read from, or written to, that JSON
 * key through JsonHelper.
 */
package com.hz.sdk.core.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

public abstract class JsonBean {

  protected void parseJson(JSONObject jObj) {
    // getFields returns only public fields, inherited ones included, so private or protected
    // annotated fields are ignored.
    Field[] fields = getClass().getFields();
    if (fields != null) {
      for (Field f : fields) {
        JsonProperty pa = f.getAnnotation(JsonProperty.class);
        if (pa != null) {
          String key = pa.name();
          if (key != null && key.length() != 0) {
            JsonHelper.setFieldFromJson(jObj, key, this, f);
          }
        }
      }
    }
  }


  protected JSONObject toJson() {
    JSONObject jObj = new JSONObject();
    Field[] fields = getClass().getFields();
    if (fields != null) {
      for (Field f : fields) {
        JsonProperty pa = f.getAnnotation(JsonProperty.class);
        if (pa != null) {
          String key = pa.name();
          if (key != null && key.length() != 0) {
            JsonHelper.putFieldToJson(jObj, key, this, f);
          }
        }
      }
    }
    return jObj;
  }

}
