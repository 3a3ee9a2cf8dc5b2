/*
 * Names the yes-or-no properties a blog can carry, one constant per flag.
 */
package to.telnetor.android.data.db.entities

enum class BlogFlags {
    HAS_SUBSCRIPTION_LEVELS,
    IS_RSS_FEED_ENABLED,
    HAS_ADULT_CONTENT,
    IS_READ_ONLY,
    IS_BLACK_LISTED,
    IS_SUBSCRIBED,
    IS_TOTAL_BANED,
    IS_OWNER,
    HAS_TARGETS
}
