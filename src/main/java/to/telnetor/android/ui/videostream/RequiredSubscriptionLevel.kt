/*
 * Effect carrying a subscription level's server id and name.
 */
package to.telnetor.android.ui.videostream

data class RequiredSubscriptionLevel(
    val levelServerId: String,
    val levelName: String,
) : VideoStreamEffect
