/*
 * Event for a new search query string.
 */
package app.search

data class SearchQueryChanged(
    val value: String,
) : UiEvent() {
    /**
     * Same shape a data class would print.
     */
    override fun toString(): String = "SearchQueryChanged(value=${value})"
}
