/*
 * Models a server response whose "data" field has a generic type, and converts it to and from JSON
 * with Gson. Because Java erases the type argument at runtime, each conversion first builds a
 * ParameterizedType through type(), so that Gson knows which class to create for "data". The
 * message text comes from the parent class, and getErrorInfo turns it into a string that is never
 * null.
 */
package com.selraro.idiom.app.net.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CommonResponse<T> extends CMResObj {

    public  T data;



    /**
     * With this overload a JsonSyntaxException from Gson reaches the caller, because nothing
     * catches it here.
     */
    public static CommonResponse fromJson(String jsonStr, Type type) {
        return new Gson().fromJson(jsonStr, type(CommonResponse.class, type));
    }
    /**
     * Malformed JSON is caught and logged, and the method then returns null. Callers must
     * therefore check for null.
     */
    public static CommonResponse fromJson(String jsonStr, Class clz) {
        try {
            return new Gson().fromJson(jsonStr, type(CommonResponse.class, clz));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
    /*
     * 动态构建json转化的数据type
     */
    public static ParameterizedType type(final Class raw, final Type... args) {
        // Builds CommonResponse<X> at runtime. For example, type(CommonResponse.class, User.class)
        // makes Gson fill "data" as a User. Without it, "data" would come back as a generic map.
        // The owner type is null because the raw class is top-level.
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    public T getData() {
        return data;
    }

    /**
     * Returns "" when msg is null or only whitespace. For example, "  " gives "" and "timeout"
     * gives "timeout".
     */
    public String getErrorInfo(){
        return null!=msg && msg.trim().length()!=0?msg:"";
    }
    public void setData(T data) {
        this.data = data;
    }

    /**
     * The class passed in supplies the type argument, so "data" is written with that class's
     * fields.
     */
    public String toJson(Class<T> data ) {
        return new Gson().toJson(this,  type(CommonResponse.class, data));
    }
}
