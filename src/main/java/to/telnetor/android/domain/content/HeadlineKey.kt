package to.telnetor.android.domain.content

/**
 * Which screen a headline belongs to: the feed or an author page. Used as the key of the stored
 * headline map (HeadlineMapType), so the constant names are what is stored.
 */
enum class HeadlineKey {
    FEED,
    AUTHOR,
}
