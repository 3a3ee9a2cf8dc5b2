/*
 * A GeneralStatsEventsIntent carrying a set of event types typed Any.
 */
package income

data class SelectEventTypes(val eventTypes: Set<Any>) : GeneralStatsEventsIntent()
