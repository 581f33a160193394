/*
 * Builds the encodings that OkHttpHelper sends: GET URLs with encoded queries, URL-encoded and raw
 * form strings, and an encrypted JSON envelope carrying t, data and sign. getCommonParams supplies
 * the header map that addHeaders merges into requests, and here it returns a new empty map on each
 * call.
 */
package app.net.http;

import android.content.Context;

import app.util.Logger;
import app.util.StringUtils;

import com.selraro.idiom.app.util.encryptutil.EncryptUtil;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamsHelper {
    public static final String TAG = "ParamsHelper";

    public static String buildGetUrl(String url, Map<String, String> params){
       StringBuffer sb = new StringBuffer(url);
       int index = 0;

       if (params != null && !params.isEmpty()) {
           Set<Entry<String, String>> entrySet = params.entrySet();
           for (Entry<String, String> entry : entrySet) {
               String key = entry.getKey().toString();
               String value = "";
               try {
                   // A null value makes toString throw, and the catch leaves value as "", so the
                   // pair becomes "key=".
                   value = entry.getValue().toString();
               } catch (Exception e) {
                   e.printStackTrace();
               }
               if (url.contains("?")) {
                   sb.append("&");
               } else {
                   if (index == 0) {
                       sb.append("?");
                   } else {
                       sb.append("&");
                   }
               }
               try {
                   value = URLEncoder.encode(value, "utf-8");
               } catch (Exception e) {
                   e.printStackTrace();
               }
               sb.append(key + "=" + value);
               index++;
           }
       }

       return sb.toString();
    }

    public static String encryptParams(Map<String, String> params) {
        JSONObject object = new JSONObject();
        JSONObject paramObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                // Values that look like JSON objects or arrays are nested as JSON, so "{\"k\":1}"
                // becomes {"k":1}; if such text fails to parse, the catch below leaves the result
                // as just {}.
                if (value.startsWith("{")) {
                    paramObject.put(entry.getKey(), new JSONObject(value));
                } else if (value.startsWith("[")) {
                    paramObject.put(entry.getKey(), new JSONArray(value));
                } else {
                    paramObject.put(entry.getKey(), value);
                }
            }
            Logger.warn(TAG, "param=" + paramObject.toString());
            // A caller-supplied t is reused as the envelope timestamp and also stays inside the
            // encrypted data; otherwise the current time in milliseconds is used.
            String t = params.get("t");
            if (StringUtils.isEmpty(t)) {
                t = System.currentTimeMillis() + "";
            }
            object.put("t", t);
            String data = EncryptUtil.encrypt(paramObject.toString());
            object.put("data", data);
            // sign is derived from both the ciphertext and t, so it changes if either one does.
            String sign = EncryptUtil.getSign(data, t);
            object.put("sign", sign);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String param = object.toString();

        Logger.warn(TAG, "encrypt param=" + param);
        return param;
    }

    public static String buildFormString(Map<String, Object> params) {
        StringBuffer param = new StringBuffer();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Only String values are written, so File and other objects are left out, and
                // values are not URL-encoded; for example, {a: "1", f: File} gives a=1.
                if (!(entry.getValue() instanceof String)) {
                    continue;
                }
                String value = (String) entry.getValue();

                if (value == null) {
                    value = "";
                }
                param.append(entry.getKey());
                param.append("=");
                param.append(value);
                param.append("&");

            }
            // Drops the trailing "&"; if nothing was appended the index is -1, the call throws,
            // and the catch returns an empty string.
            param.deleteCharAt(param.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.warn(TAG, "param=" + param.toString());
        return param.toString();
    }

    public static String buildEncodedForm(Map<String, String> params) {
        StringBuffer param = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();

                if (value == null) {
                    value = "";
                }
                param.append(entry.getKey());
                param.append("=");
                // Keys are sent as given, and only values are encoded, with a space becoming "+".
                param.append(URLEncoder.encode(value, "utf-8"));
                param.append("&");

            }
            // An empty or null map ends in an exception, here or earlier, which the catch turns
            // into an empty string.
            param.deleteCharAt(param.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.warn(TAG, "param=" + param.toString());
        return param.toString();
    }


    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> commonParams = new LinkedHashMap<String, String>();
        return commonParams;
    }
}
