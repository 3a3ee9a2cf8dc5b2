/*
 * An event carrying one Interval. Two events are equal when their intervals are equal, and
 * hashCode comes from the interval, so equal events hash alike as long as Interval's own equals
 * and hashCode agree.
 */
package app.controls.touch

import app.events.StringResources
import app.player5.Interval

class IntervalUpdatedEvent constructor(val interval: Interval) : StringResources() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IntervalUpdatedEvent) {
            return false
        }
        return interval == other.interval
    }

    override fun hashCode(): Int {
        return interval.hashCode()
    }

    override fun toString(): String {
        return "IntervalUpdated(interval=$interval)"
    }
}
