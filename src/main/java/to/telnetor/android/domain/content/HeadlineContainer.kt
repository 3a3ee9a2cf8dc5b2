package to.telnetor.android.domain.content

/**
 * The search highlight a response brings for one screen: a null value removes the stored
 * highlight under that key (see EntityMapper.savePost).
 */
data class HeadlineContainer(
    val key: HeadlineKey,
    val value: Headline?,
)
