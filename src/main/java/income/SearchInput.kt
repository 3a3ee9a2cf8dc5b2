/*
 * A GeneralStatsEventsIntent that carries one search query string.
 */
package income

data class SearchInput(val query: String) : GeneralStatsEventsIntent()
