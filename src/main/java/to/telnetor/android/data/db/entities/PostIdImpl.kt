/*
 * Minimal PostId holding the local id, blog server id and post server id, tagged "Posts".
 */
package to.telnetor.android.data.db.entities

class PostIdImpl(
    override var _id: Long,
    override val blogServerId: String?,
    override val serverId: String?
) : PostId {

    /**
     * Sets _id to 0 and accepts only non-null server ids.
     */
    constructor(
        blogServerId: String,
        postServerId: String
    ) : this(0, blogServerId, postServerId)

    override val entityType: String
        get() = "Posts"
}
