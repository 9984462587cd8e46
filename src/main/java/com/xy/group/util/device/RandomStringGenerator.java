/*
 * Builds an ID string from the clock and a SecureRandom long.
 */
package com.xy.group.util.device;

import java.security.SecureRandom;

public class RandomStringGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A unique string: the time in milliseconds followed by 16 random hex digits.
     */
    public static String getSnowStr() {
        // %016x pads to 16 digits and prints negative longs as unsigned hex, so the random tail is
        // always 16 characters; 255 gives 00000000000000ff.
        return System.currentTimeMillis() + String.format("%016x", RANDOM.nextLong());
    }
}
