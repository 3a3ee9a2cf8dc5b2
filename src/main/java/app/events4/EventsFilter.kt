package app.events4

/**
 * Positional calls must pass userIds, or else name eventTypes, which has no default.
 */
data class EventsFilter(
        val subscriberSelected: String?,
        val periodFilter: PeriodFilter,
        // always null; still part of equals, hashCode and toString
        val userIds: Set<*>? = null,
        val eventTypes: Set<*>
)
