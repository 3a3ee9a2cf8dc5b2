package to.telnetor.android.ui.videostream

/**
 * Stream state when a subscription level is required to watch the stream.
 */
data class RequiredSubscriptionLevelState(
    val streamServerId: String,
    val blogServerId: String,
    val levelServerId: String,
    val refreshing: Boolean,
    val levelName: String
) : VideoStreamState {

    /**
     * Hashes the same five properties that the generated equals compares, so equal instances hash
     * alike. The mixing order differs from the constructor order.
     */
    override fun hashCode(): Int {
        var result = streamServerId.hashCode()
        result = 31 * result + blogServerId.hashCode()
        result = 31 * result + levelServerId.hashCode()
        result = 31 * result + levelName.hashCode()
        return 31 * result + refreshing.hashCode()
    }

    /**
     * The printed name lacks the State suffix of the class name.
     */
    override fun toString(): String =
        "RequiredSubscriptionLevel(streamServerId=$streamServerId, blogServerId=$blogServerId, " +
            "levelServerId=$levelServerId, levelName=$levelName, refreshing=$refreshing)"
}
