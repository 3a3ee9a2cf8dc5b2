package paging

/** One loaded page of a cursor window: page [index] and its rows. */
data class Page<T>(val index: Int, val items: List<T>)
