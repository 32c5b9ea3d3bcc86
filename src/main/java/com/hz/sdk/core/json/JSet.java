/*
 * Array-backed collection with the same JSONArray fill and write logic as JList; as an ArrayList,
 * it keeps array order and any repeated elements.
 */
package com.hz.sdk.core.json;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JSet<T> extends ArrayList<T> {
  protected void parseJson(JSONArray jArray, Class elementPropType) {
    JsonHelper.fillCollectionFromJson(jArray, this, elementPropType);
  }

  protected JSONArray toJson(Class type) {
    JSONArray jArray = new JSONArray();
    JsonHelper.collectionToJson(jArray, this, type);
    return jArray;
  }
}
