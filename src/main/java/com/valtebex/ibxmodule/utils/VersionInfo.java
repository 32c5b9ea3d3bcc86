/*
 * Returns JSON text holding a fixed version name and version code, with the code stored as a
 * string rather than a number.
 */
package com.valtebex.ibxmodule.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo {

    public static String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version_name", "2.2.9");
            jsonObject.put("version_code", "220");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
