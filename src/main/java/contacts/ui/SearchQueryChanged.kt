package contacts.ui

/**
 * Contribution carrying the latest search text, passed on unchanged.
 */
data class SearchQueryChanged(val value: String) : Contribution()
