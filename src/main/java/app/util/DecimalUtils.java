/*
 * Turns a number into a string with trailing zeros after the decimal point removed, and drops the
 * point when the fraction is zero. The double overload passes String.valueOf of its value to the
 * string overload, which does the work.
 */
package app.util;

import java.math.BigDecimal;

public class DecimalUtils {

    public static String trimTrailingZeros(double number) {
        return trimTrailingZeros(String.valueOf(number));
    }

    public static String trimTrailingZeros(String number) {
        String trimmedNumber = number;
        try {
            if (number == null) return "";

            // BigDecimal gives a plain decimal form; text it cannot parse throws, and the catch
            // then returns the input unchanged.
            trimmedNumber = new BigDecimal(number).toString();

            if (trimmedNumber.contains(".")) {
                String[] str = trimmedNumber.split("\\.");

                // A zero fraction such as "3.000" returns just "3"; a fraction too long for an int
                // throws and ends up in the catch.
                if (Integer.parseInt(str[1]) > 0) {

                    if (str[1].endsWith("0")) {
                        // Cutting at the last zero removes one zero per pass: "1.2500" becomes
                        // "1.250", and the recursive call then gives "1.25".
                        int start = str[1].lastIndexOf("0");
                        trimmedNumber = str[0] + "." + str[1].substring(0, start);

                        if (trimmedNumber.endsWith("0")) {
                            trimmedNumber = trimTrailingZeros(trimmedNumber);
                        }

                    } else {
                        trimmedNumber = str[0] + "." + str[1];
                    }

                    return trimmedNumber;

                } else {
                    return str[0];
                }
            } else {
                return trimmedNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trimmedNumber;
    }
}
