/*
 * A settings event holding an hour and minutes pair, with equality on both fields.
 */
package answers;

import app.core.StringUtils;

public final class TimeSelected extends SettingsEvent {

    public final int hour;

    public final int minutes;

    /**
     * Neither field is range-checked; CallbackAdapter kind 0 builds this from its two raw int
     * arguments.
     */
    public TimeSelected(int _hour, int _minutes) {
        hour = _hour;
        minutes = _minutes;
    }

    @Override
    public final boolean equals(Object other) {
        Object other2 = other;

        if (this == other2) {
            return true;
        }

        if (!(other2 instanceof TimeSelected)) {
            return false;
        }

        TimeSelected that = (TimeSelected) other2;

        if (hour != that.hour) {
            return false;
        }

        return minutes == that.minutes;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as hour * 31 + minutes, since Integer.hashCode returns the value
        // itself. For example, 9:30 gives 279 + 30 = 309.
        return Integer.hashCode(minutes) + (Integer.hashCode(hour) * 31);
    }

    @Override
    public final String toString() {
        return StringUtils.formatTwoInts(hour, minutes, "TimeSelected(hour=", ", minutes=", ")");
    }
}
