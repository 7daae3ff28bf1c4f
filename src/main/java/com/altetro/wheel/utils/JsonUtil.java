/*
 * Parses JSON with one shared Gson instance. The getJson* methods expect a top-level object and
 * read its "datas" member through getDatas. json2Bean and json2List parse JSON without that
 * wrapper, and objectToJson serializes. Parse failures are caught and turned into a fallback value
 * (null, -1 or "") instead of being thrown.
 */
package com.altetro.wheel.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON解析，字段名即JSON的键。
 * getJson*读取服务器返回的 {"datas": ...}；json2Bean/json2List/objectToJson处理不带外层的JSON
 */
public class JsonUtil {

    /**
     * Gson is thread-safe, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    private static JsonElement getDatas(String json) {
        // This throws for malformed JSON or a top level that is not an object, and returns null
        // when "datas" is absent; callers catch these cases.
        return JsonParser.parseString(json).getAsJsonObject().get("datas");
    }

    /**
     * "datas"里的列表；"datas"不是数组时返回空列表，无法解析时返回null
     */
    public static <T> List<T> getJsonList(String json, Class<T> cls) {
        try {
            JsonElement datas = getDatas(json);
            // {"datas":null} or {"datas":{}} gives an empty list, while text that is not JSON
            // throws and ends in null.
            if (datas == null || !datas.isJsonArray()) {
                return new ArrayList<T>();
            }
            return toList(datas, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "datas"里的对象，没有或无法解析时返回null
     */
    public static <T> T getJsonObject(String json, Class<T> cls) {
        try {
            JsonElement datas = getDatas(json);
            if (datas == null || !datas.isJsonObject()) {
                return null;
            }
            return GSON.fromJson(datas, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "datas"里的整数，无法解析时返回-1
     */
    public static int getJsonCode(String json) {
        try {
            // {"datas":3} gives 3 and {"datas":"7"} gives 7, because getAsInt parses numeric
            // strings. A missing "datas" throws, which gives -1.
            return getDatas(json).getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * "datas"的文字，JSON的null为"null"，无法解析时为""
     */
    public static String getJsonCodeFromString(String json) {
        try {
            JsonElement datas = getDatas(json);
            if (datas == null) {
                return "";
            }
            // {"datas":"ok"} gives "ok" and {"datas":{"a":1}} gives {"a":1}; a JSON null is not a
            // primitive, so it gives "null".
            return datas.isJsonPrimitive() ? datas.getAsString() : datas.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static <T> T json2Bean(String json, Class<T> cls) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JSON数组转成列表(ArrayList)，也接受 {"datas":[...]}；无法解析时返回null
     */
    public static <T> List<T> json2List(String json, Class<T> cls) {
        try {
            JsonElement element = JsonParser.parseString(json);
            // For an object, the array is taken from "datas"; a top-level array is used as is.
            if (element.isJsonObject()) {
                element = element.getAsJsonObject().get("datas");
            }
            return toList(element, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    private static <T> List<T> toList(JsonElement array, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // getAsJsonArray throws on a non-array and a missing element causes an exception, both of
        // which end in null at the caller.
        for (JsonElement item : array.getAsJsonArray()) {
            // Each item is converted independently, and a JSON null item becomes a null entry.
            list.add(GSON.fromJson(item, cls));
        }
        return list;
    }
}
