package com.selraro.idiom.app.net.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A server answer whose data is a list of T.
 */
public class CommonResponse4List<T> extends CMResObj {

    public List<T> data;

    /** Gson fills data as a List of itemType; malformed JSON is logged and gives null. */
    public static <T> CommonResponse4List<T> fromJson(String jsonStr, Type itemType) {
        try {
            return new Gson().fromJson(jsonStr, CommonResponse.type(CommonResponse4List.class, itemType));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
