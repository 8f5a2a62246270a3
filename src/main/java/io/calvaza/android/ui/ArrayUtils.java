/*
 * Finds the largest value in an int array by a single linear scan.
 */
package io.calvaza.android.ui;

public final class ArrayUtils {

    public static int max(final int[] values) {
        // Starting at Integer.MIN_VALUE makes an empty array return Integer.MIN_VALUE rather than
        // throw.
        int max = Integer.MIN_VALUE;
        for (final int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

}
