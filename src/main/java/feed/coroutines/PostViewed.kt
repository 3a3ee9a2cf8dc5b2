/*
 * A FeedEvent holding an untyped item list; data-class equality compares that list.
 */
package feed.coroutines

data class PostViewed(
    val items: List<*>,
) : FeedEvent()
