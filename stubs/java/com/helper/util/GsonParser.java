// Stand-in for the helper library (com.helper): Gson parsing that returns null on bad input.
package com.helper.util;

import com.google.gson.Gson;

public class GsonParser {

    private static final Gson GSON = new Gson();

    public static <T> T fromJsonAll(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception e) {
            Logger.e("GsonParser", e.toString());
            return null;
        }
    }
}
