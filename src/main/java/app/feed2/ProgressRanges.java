/*
 * Shares one IntRange from 3 to 50, both ends included, created once at class load.
 */
package app.feed2;

import kotlin.ranges.IntRange;

public abstract class ProgressRanges {
    public static final IntRange DEFAULT_RANGE = new IntRange(3, 50);
}
