/*
 * Array-backed list that fills itself from a JSONArray and writes itself back, handing each
 * element's conversion to JsonHelper by the given element class.
 */
package com.hz.sdk.core.json;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JList<T> extends ArrayList<T> {
  protected void parseJson(JSONArray jArray, Class elementPropType) {
    JsonHelper.fillCollectionFromJson(jArray, this, elementPropType);
  }

  protected JSONArray toJson(Class type) {
    JSONArray jArray = new JSONArray();
    JsonHelper.collectionToJson(jArray, this, type);
    return jArray;
  }
}
