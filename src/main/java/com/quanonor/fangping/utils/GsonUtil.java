package com.quanonor.fangping.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    /**
     * json串转成class
     * @param string json字符串
     * @param clazz  class类型
     * @return
     */
    public static <T> T jsonToClass(String string, Class<T> clazz) {
        // Any parse error is printed and swallowed, and null is returned.
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(string, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * json串转成List<>
     * @param jsonStr    json串
     * @param typeToken  Type类型，例如：new TypeToken<List<String>>(){}
     * @return
     */
    public static <T> List<T> jsonToClassList(String jsonStr, TypeToken typeToken) {

        // Unlike jsonToClass, parse errors propagate to the caller. Gson returns null for null or
        // empty input. The raw TypeToken makes the element type unchecked.
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, typeToken.getType());
    }
}
