package app.cache.entities


class PostIdImpl(
    private val lookupKey: String?,
    override var _id: Long,
    override val serverId: String?,
) : LookupKeyEntity, to.telnetor.android.data.db.entities.PostId {

    /**
     * Builds an id from server ids only, with _id starting at 0.
     */
    constructor(
        blogServerId: String,
        postServerId: String,
    ) : this(blogServerId, 0, postServerId)

    override val entityType: String get() = "Posts"

    override fun getLookupKey(): String? = lookupKey

    /** The lookup key is the server id of the post's blog. */
    override val blogServerId: String? get() = lookupKey
}
