package to.telnetor.android.domain.content

/**
 * The search highlight of a screen: the query and, per field, the bold fragments the server
 * marked, joined with "|" (see HeadlineParser.stripTags).
 */
data class Headline(
    val query: String?,
    val titlePattern: String?,
    val dataPattern: String?,
    val teaserPattern: String?,
    val tagsPattern: String?,
)
