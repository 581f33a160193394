/*
 * Exposes functions implemented in the native-lib library. The static block loads that library
 * when the class initializes, before any of these methods can run.
 */
package com.selraro.idiom.app.util.encryptutil;

import android.content.Context;

public class EncryptUtil {
    static {System.loadLibrary("native-lib"); }

    public static native void init(Context context);
    public static native String base64Encode(String data, boolean is_url_safe);
    public static native String base64Decode(String data);
    public static native String encrypt(String data);
    public static native String decrypt(String data);
    public static native String getSign(String pubKey,String queryString);
    public static native String dd(String src);
}
