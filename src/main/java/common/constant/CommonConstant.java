/*
 * Shared constants: "1" and "0" text for switch, flag and state values, retry and timing figures
 * in milliseconds, a scale ratio, a no-data text and error codes.
 */
package common.constant;

public class CommonConstant {

    public static final String SWITCH_ON_TEXT = "1";
    public static final String SWITCH_OFF_TEXT = "0";

    public static final String FLAG_TRUE_TEXT = "1";
    public static final String FLAG_FALSE_TEXT = "0";
    public static final String STATE_ON_TEXT = "1";
    public static final String STATE_OFF_TEXT = "0";
    public static final int RETRY_COUNT = 10;
    public static final int TIMEOUT_MS = 20000;

    public static final long DELAY_MS_3S = 3000;//3秒延迟
    public static final float SCALE_RATIO = 1.1f;
    public static final long SECOND_MS = 1000;//1秒毫秒刻度

    /**
     * This cancel code is an int while the timeout and network codes below are strings, so
     * comparing one with another needs a conversion.
     */
    public static final int ERROR_CODE_CANCEL = -9527;
    public static final String ERROR_CODE_TIMEOUT = "-9520";
    public static final String ERROR_CODE_NETWORK = "-9521";
    public static final String NO_DATA_TEXT = "no data";
}
