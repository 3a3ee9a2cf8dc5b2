/*
 * A stats intent with no fields, reached through the single shared DEFAULT instance.
 */
package income;

public final class NoPeriod extends GeneralStatsEventsIntent {

    public static final NoPeriod DEFAULT = new NoPeriod();
}
