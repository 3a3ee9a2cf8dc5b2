/*
 * Groups a stream's server id with its subscription bundle, stream entity and subscription level
 * entity. The overridden toString labels the output "State" instead of the class name and lists
 * all four fields in declaration order.
 */
package to.telnetor.android.ui.videostream

import app.video.SubscriptionBundle
import entities.SubscriptionLevelEntity
import to.telnetor.android.data.db.entities.VideoStreamEntity

data class StreamState(
    val streamServerId: String,
    val compositeEntity: SubscriptionBundle,
    val streamEntity: VideoStreamEntity,
    val subscriptionLevelEntity: SubscriptionLevelEntity,
) {
    override fun toString(): String =
        "State(streamServerId=" + streamServerId + ", compositeEntity=" + compositeEntity + ", streamEntity=" + streamEntity + ", subscriptionLevelEntity=" + subscriptionLevelEntity + ")"
}
