/*
 * Search action carrying a query string and a force flag.
 */
package app.search

data class SearchState(
    val searchQuery: String,
    val force: Boolean
) : SearchAction()
