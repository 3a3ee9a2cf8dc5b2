/*
 * Holds optional feed filter criteria and reports whether any of them narrows the feed.
 */
package feed

data class FeedPostFilter(
    val onlyBought: Boolean?,
    val onlyAllowed: Boolean?,
    val fromTs: Long?,
    val toTs: Long?,
    val tagsIds: List<String>?,
    val searchQuery: String?
) {
    fun hasFilters(): Boolean {
        // An empty query or an empty tag list counts as unset.
        return !searchQuery.isNullOrEmpty() || onlyBought == true || !tagsIds.isNullOrEmpty() || fromTs != null || toTs != null
    }
}
