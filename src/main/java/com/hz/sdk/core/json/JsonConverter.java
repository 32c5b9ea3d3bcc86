/*
 * Public entry points that turn JSON text, a JSONArray or a JSONObject into a JList, JSet or
 * JsonBean, and back again. Each method returns null for null input. The string variants also
 * return null for empty text or any parse failure, which is logged rather than thrown.
 */
package com.hz.sdk.core.json;

import com.hz.sdk.core.utils.HzLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {
  public static <T> JList <T> jsonArrayToList(JSONArray jArray, Class <T> elementPropType) {
    if (jArray != null) {
      return JsonHelper.createListFromJson(jArray, elementPropType);
    }
    return null;
  }

  public static <T> JList <T> jsonStringToList(String source, Class <T> elementPropType) {
    try {
      // Malformed text makes the JSONArray constructor throw; the catch logs it and the method
      // falls through to return null.
      if (source != null && source.length() > 0) {
        JSONArray jArray = new JSONArray(source);
        return jsonArrayToList(jArray, elementPropType);
      }
    } catch (Throwable e) {
      HzLog.error2("<JSON> Failed to parse list: " + e);
    }
    return null;
  }

  public static <T> JSet <T> jsonArrayToSet(JSONArray jArray, Class <T> elementPropType) {
    if (jArray != null) {
      return JsonHelper.createSetFromJson(jArray, elementPropType);
    }
    return null;
  }

  public static <T> JSet <T> jsonStringToSet(String source, Class <T> elementPropType) {
    try {
      if (source != null &&source.length() > 0) {
        JSONArray jArray = new JSONArray(source);
        return jsonArrayToSet(jArray, elementPropType);
      }
    } catch (Throwable e) {
      HzLog.error2("<JSON> Failed to parse set: " + e);
    }
    return null;
  }

  /**
   * collectionToJson appends nothing for an element class that is neither a listed value type nor
   * a JsonBean subtype, so such a set yields an empty array.
   */
  public static <T> JSONArray setToJsonArray(JSet <T> source, Class <T> elementPropType) {
    if (source != null) {
      return source.toJson(elementPropType);
    }
    return null;
  }

  /**
   * The unchecked cast relies on createBeanFromJson instantiating propertyType itself. That call
   * yields null when the object cannot be built, for example when there is no accessible
   * no-argument constructor.
   */
  public static <T extends JsonBean> T jsonObjectToBean(JSONObject jObj, Class <T> propertyType) {
    if (jObj != null) {
      return (T) JsonHelper.createBeanFromJson(jObj, propertyType);
    }
    return null;
  }

  public static <T extends JsonBean> T jsonStringToBean(String source, Class <T> propertyType) {
    try {
      if (source != null && source.length() > 0) {
        JSONObject jObj = new JSONObject(source);
        return jsonObjectToBean(jObj, propertyType);
      }
    } catch (Throwable e) {
      HzLog.error2("<JSON> Failed to parse object: " + e);
    }
    return null;
  }

  /**
   * Only public fields annotated with a non-empty JsonProperty name reach the output.
   */
  public static <T extends JsonBean> JSONObject beanToJson(T source) {
    if (source != null) {
      return source.toJson();
    }
    return null;
  }

  public static <T> JSONArray listToJsonArray(JList <T> source, Class <T> elementPropType) {
    if (source != null) {
      return source.toJson(elementPropType);
    }
    return null;
  }

}
