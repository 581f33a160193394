/*
 * Returns a random int between min and max, both inclusive.
 */
package app.util;

import java.util.Random;

public class RandomUtils {

    public static int randomInt(int min, int max) {
        // For example, min 3 and max 5 give nextInt(3) + 3, that is 3, 4 or 5.
        return new Random().nextInt(max - min + 1) + min;
    }
}
