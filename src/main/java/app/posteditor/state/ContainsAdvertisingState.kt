package app.posteditor.state

/**
 * The post editor's advertising marker: the advertiser text, its length limit, and whether the
 * post is marked as advertising.
 */
data class ContainsAdvertisingState(
    val value: String,
    val maxCount: Int,
    val checked: Boolean,
)
