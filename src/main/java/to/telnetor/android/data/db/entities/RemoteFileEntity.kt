/*
 * Stores a remote file's url, optional signed query and nullable blog, post and message ids, all
 * with defaults.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import model.EntityInstance

@Keep
data class RemoteFileEntity(override var _id: Long = 0,
                            override var serverId: String? = null,
                            var url: String = "",
                            var signedQuery: String? = null,
                            var blogId: Long? = null,
                            var postId: Long? = null,
                            var messageId: Long? = null) : EntityInstance() {

    /**
     * A getter, not a stored field, so every instance reports the same type.
     */
    override val entityType
        get() = "RemoteFiles"
}
