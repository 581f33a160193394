package app.util;

/**
 * A value, or the default when the value is null or "" (getErrorInfo gives "" for no message).
 * Callers name it orDefault, valueOrDefault, getErrorOrDefault and joinPinyin (the toned pinyin,
 * else the plain one).
 */
public class ErrorUtil {

    public static String orDefault(String value, String def) {
        return value == null || value.length() == 0 ? def : value;
    }

    public static String valueOrDefault(String value, String def) {
        return orDefault(value, def);
    }

    public static String getErrorOrDefault(String value, String def) {
        return orDefault(value, def);
    }

    public static String joinPinyin(String value, String def) {
        return orDefault(value, def);
    }
}
