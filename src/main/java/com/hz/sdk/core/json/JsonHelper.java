/*
 * Reflection engine behind JsonBean, JList and JSet. Each type is matched by switching on the hash
 * code of its class name, and wrapper and primitive names of one kind share a branch. JsonBean
 * subtypes, JList and JSet fall to the default branch and recurse through the create helpers and
 * the objects' own parseJson and toJson. Failures are logged and swallowed, so one failing field
 * is skipped and the others are still processed.
 */
package com.hz.sdk.core.json;

import com.hz.sdk.core.utils.HzLog;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {

  // Hash codes of Class.getName() for the supported value types
  private static final int BYTE_WRAPPER_HASH = 398507100;
  private static final int BYTE_HASH = 3039496;
  private static final int INT_HASH = 104431;
  private static final int STRING_HASH = 1195259493;
  private static final int SHORT_HASH = 109413500;
  private static final int DOUBLE_HASH = -1325958191;
  private static final int SHORT_WRAPPER_HASH = -515992664;
  private static final int LONG_WRAPPER_HASH = 398795216;
  private static final int BOOLEAN_HASH = 64711720;
  private static final int INTEGER_WRAPPER_HASH = -2056817302;
  private static final int FLOAT_HASH = 97526364;
  private static final int FLOAT_WRAPPER_HASH = -527879800;
  private static final int BOOLEAN_WRAPPER_HASH = 344809556;
  private static final int LONG_HASH = 3327612;
  private static final int DOUBLE_WRAPPER_HASH = 761287205;

  /**
   * Values are read with the org.json opt getters, so a missing or mistyped key gives that
   * getter's default: 0 for int and long, false for boolean, NaN for double. That default
   * overwrites whatever the field held.
   */
  protected static void setFieldFromJson(JSONObject jObj, String key, Object obj, Field f) {
    try {
      Class propertyType = f.getType();
      switch (propertyType.getName().hashCode()) {
        case INTEGER_WRAPPER_HASH:
        case INT_HASH:
          f.set(obj, jObj.optInt(key));
          break;
        case LONG_WRAPPER_HASH:
        case LONG_HASH:
          f.set(obj, jObj.optLong(key));
          break;
        case BOOLEAN_WRAPPER_HASH:
        case BOOLEAN_HASH:
          f.set(obj, jObj.optBoolean(key));
          break;
        case DOUBLE_WRAPPER_HASH:
        case DOUBLE_HASH:
          f.set(obj, jObj.optDouble(key));
          break;
        case STRING_HASH:
          // isNull is true for both a missing key and JSON null, so in either case the String
          // field keeps its current value.
          if (!jObj.isNull(key)) {
            f.set(obj, jObj.optString(key));
          }
          break;
        case FLOAT_WRAPPER_HASH:
        case FLOAT_HASH:
          // NaN from a missing key stays NaN after the float cast.
          f.set(obj, (float) jObj.optDouble(key));
          break;
        case BYTE_WRAPPER_HASH:
        case BYTE_HASH:
          // The cast keeps only the low bits: a JSON value of 300 becomes (byte) 44, and 70000 in
          // the short branch becomes (short) 4464.
          f.set(obj, (byte) jObj.optInt(key));
          break;
        case SHORT_WRAPPER_HASH:
        case SHORT_HASH:
          f.set(obj, (short) jObj.optInt(key));
          break;
        default:
          // optJSONObject and optJSONArray return null for a missing or non-matching value, and
          // the create helpers then return null, so the field is set to null. Field types matching
          // none of the branches are left unchanged.
          if (JsonBean.class.isAssignableFrom(propertyType)) {
            f.set(obj, createBeanFromJson(jObj.optJSONObject(key), propertyType));
          } else if (JList.class.equals(propertyType)) {
            // getElementType needs the field to be declared with a type argument, such as
            // JList<String>; a raw JList field throws ClassCastException, which the catch below
            // logs.
            Class elementType = getElementType(f);
            f.set(obj, createListFromJson(jObj.optJSONArray(key), elementType));
          } else if (JSet.class.equals(propertyType)) {
            Class elementType = getElementType(f);
            f.set(obj, createSetFromJson(jObj.optJSONArray(key), elementType));
          }
      }
    } catch (Throwable e) {
      HzLog.error2("<JSON> Deserialize object: " + e);
    }
  }

  /**
   * Element types come from generic arguments, which are never primitives, so only wrapper and
   * String names are listed. An element class matching none of these and not a JsonBean adds
   * nothing. A bean entry that is not a JSON object adds null.
   */
  protected static void fillCollectionFromJson(JSONArray jArray, Collection collection, Class elementClass) {
    for (int i = 0; i < jArray.length(); i++) {
      switch (elementClass.getName().hashCode()) {
        case INTEGER_WRAPPER_HASH:
          collection.add(jArray.optInt(i));
          break;
        case LONG_WRAPPER_HASH:
          collection.add(jArray.optLong(i));
          break;
        case BOOLEAN_WRAPPER_HASH:
          collection.add(jArray.optBoolean(i));
          break;
        case DOUBLE_WRAPPER_HASH:
          collection.add(jArray.optDouble(i));
          break;
        case STRING_HASH:
          collection.add(jArray.optString(i));
          break;
        case FLOAT_WRAPPER_HASH:
          collection.add((float) jArray.optDouble(i));
          break;
        case BYTE_WRAPPER_HASH:
          collection.add((byte) jArray.optInt(i));
          break;
        case SHORT_WRAPPER_HASH:
          collection.add((short) jArray.optInt(i));
          break;
        default:
          if (JsonBean.class.isAssignableFrom(elementClass)) {
            collection.add(createBeanFromJson(jArray.optJSONObject(i), elementClass));
          }
      }
    }
  }

  protected static JsonBean createBeanFromJson(JSONObject jObj, Class propertyType) {
    if (jObj != null) {
      try {
        // newInstance needs an accessible no-argument constructor; a failure here is logged and
        // turns into a null result.
        JsonBean bean = (JsonBean) propertyType.newInstance();
        bean.parseJson(jObj);
        return bean;
      } catch (Throwable e) {
        HzLog.error2("<JSON> create new object: " + e);
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * A null array yields null, not an empty list. The element type parameter is erased, so elements
   * of any supported type can be stored.
   */
  protected static JList createListFromJson(JSONArray jArray, Class elementPropType) {
    if (jArray != null) {
      try {
        JList<JsonBean> list = new JList<>();
        list.parseJson(jArray, elementPropType);
        return list;
      } catch (Throwable e) {
        HzLog.error2("<JSON> create new list: " + e);
        return null;
      }
    }
    return null;
  }

  protected static Class getElementType(Field f) {
    ParameterizedType t = (ParameterizedType) f.getGenericType();
    return (Class) t.getActualTypeArguments()[0];
  }

  /**
   * f.get boxes primitive fields, so they are never null. The null defaults below apply only to
   * wrapper fields, which serialize as 0 or false rather than as JSON null.
   */
  protected static void putFieldToJson(JSONObject jObj, String key, Object obj, Field f) {
    try {
      Object v = f.get(obj);
      Class propertyType = f.getType();
      switch (propertyType.getName().hashCode()) {
        case INTEGER_WRAPPER_HASH:
        case INT_HASH:
        case LONG_WRAPPER_HASH:
        case LONG_HASH:
        case BYTE_WRAPPER_HASH:
        case BYTE_HASH:
        case SHORT_WRAPPER_HASH:
        case SHORT_HASH:
        case FLOAT_WRAPPER_HASH:
        case FLOAT_HASH:
        case DOUBLE_WRAPPER_HASH:
        case DOUBLE_HASH:
          jObj.put(key, v == null ? 0 : v);
          break;
        case BOOLEAN_WRAPPER_HASH:
        case BOOLEAN_HASH:
          jObj.put(key, v == null ? false : v);
          break;
        case STRING_HASH:
          // Strings, beans and lists write JSONObject.NULL for null, so the key is still present
          // in the output.
          jObj.put(key, v == null ? JSONObject.NULL : v);
          break;
        default:
          // Fields of any other type are not written at all.
          if (JsonBean.class.isAssignableFrom(propertyType)) {
            if (v == null) {
              jObj.put(key, JSONObject.NULL);
            } else {
              jObj.put(key, ((JsonBean) v).toJson());
            }
          } else if (JList.class.equals(propertyType)) {
            if (v == null) {
              jObj.put(key, JSONObject.NULL);
            } else {
              Class elementType = getElementType(f);
              JSONArray jArray = ((JList) v).toJson(elementType);
              jObj.put(key, jArray);
            }
          } else if (JSet.class.equals(propertyType)) {
            if (v == null) {
              jObj.put(key, JSONObject.NULL);
            } else {
              Class elementType = getElementType(f);
              JSONArray jArray = ((JSet) v).toJson(elementType);
              jObj.put(key, jArray);
            }
          }
      }
    } catch (Throwable e) {
      HzLog.error2("<JSON> serialized objects: " + e);
    }
  }

  protected static JSet createSetFromJson(JSONArray jArray, Class elementPropType) {
    if (jArray != null) {
      try {
        JSet<JsonBean> list = new JSet<>();
        list.parseJson(jArray, elementPropType);
        return list;
      } catch (Throwable e) {
        HzLog.error2("<JSON> create new set: " + e);
        return null;
      }
    }
    return null;
  }

  /**
   * Value types are put as stored. Each bean element becomes its own nested object, and a null
   * bean becomes JSONObject.NULL. If elementClass fits neither case, nothing is appended.
   */
  protected static void collectionToJson(JSONArray jArray, Collection collection, Class elementClass) {
    for(Object obj: collection) {
      switch (elementClass.getName().hashCode()) {
        case INTEGER_WRAPPER_HASH:
        case LONG_WRAPPER_HASH:
        case BYTE_WRAPPER_HASH:
        case SHORT_WRAPPER_HASH:
        case FLOAT_WRAPPER_HASH:
        case BOOLEAN_WRAPPER_HASH:
        case DOUBLE_WRAPPER_HASH:
        case STRING_HASH:
          jArray.put(obj);
          break;
        default:
          if (JsonBean.class.isAssignableFrom(elementClass)) {
            jArray.put(obj == null ? JSONObject.NULL : ((JsonBean)obj).toJson());
          }
      }
    }
  }
}
