/*
 * A data class carrying a changed search query string, compared by value.
 */
package app.chatlist

data class SearchQueryChanged(val value: String) : ComponentBase()
