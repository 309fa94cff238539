/*
 * Static argument checks that throw on a violation and otherwise return quietly; the null checks
 * return their argument, so they can wrap an expression inline.
 */
package com.qc.sdk.ad;

public final class Preconditions {

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * Throws IllegalArgumentException with the given message when the condition is false.
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Stops at the first null and throws without saying which argument it was; a call with no
     * arguments passes.
     */
    public static void requireAllNonNull(Object... args) {
        for (Object object : args) {
            if (object == null) {
                throw new NullPointerException();
            }
        }
    }
}
