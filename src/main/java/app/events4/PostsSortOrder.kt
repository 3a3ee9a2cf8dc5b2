package app.events4

import sorting.Event

// Sort of the income lists (post sales, donations, subscribers); newest first.
// orderBy and direction are what BlogStatsRepository sends as the lists' sort_by and order.
enum class PostsSortOrder(val orderBy: Event, val direction: String) { DATE_NEWEST(Event.DATE, "desc") }
