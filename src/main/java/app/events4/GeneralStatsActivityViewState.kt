/*
 * Bundles subscribers, period filter and selected event types into one value whose equality
 * compares all three.
 */
package app.events4

data class GeneralStatsActivityViewState(
        val subscribers: List<*>,
        val periodFilter: PeriodFilter,
        val selectedEventsTypes: Set<*>
)
