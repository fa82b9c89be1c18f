/*
 * Null-tolerant readers for org.json objects that return "", null or 0 instead of failing, plus
 * string checks for blankness and a digit filter.
 */
package com.valvotra.nuanxindjkb.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON reads that never fail on a missing key, and blank checks.
 */
public class TextUtils2 {

    /**
     * The value as a string (numbers included); "" when the object is null or the key is missing
     * or null.
     */
    public static String getStringValue(JSONObject jsonObject, String key) throws JSONException {
        // isNull is true both for a missing key and for JSON null, so both give "".
        if (jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        // getString turns numbers and booleans into text; for example, 5 gives "5".
        return jsonObject.getString(key);
    }

    /**
     * null when the object is null or the value is missing or not an object.
     */
    public static JSONObject getJsonObjectValue(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        // A string that holds JSON is not parsed; only a real nested object is returned.
        return jsonObject.optJSONObject(key);
    }

    /**
     * null when the object is null or the value is missing or not an array.
     */
    public static JSONArray getJsonArrayValue(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONArray(key);
    }

    /**
     * 0 when the object is null or the value is missing or not a number.
     */
    public static int getIntValue(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject == null) {
            return 0;
        }
        // optInt also converts numeric strings and truncates doubles, so "12" gives 12 and 3.9
        // gives 3.
        return jsonObject.optInt(key);
    }

    public static boolean isBlank(String str) {
        // Strings of only whitespace count as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Keeps only the digits, e.g. "12个月" gives "12".
     */
    public static String digitsOnly(String str) {
        // Example: "-1.5" gives "15", so signs and decimal points are lost; a null input throws.
        return str.replaceAll("[^0-9]", "");
    }
}
