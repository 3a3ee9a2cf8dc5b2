/*
 * Holds a post's cached state, both as domain fields and as the raw Posts columns that readers
 * fill by name. It serves its reactions map as its Attributed attributes and its blog's server id
 * as its lookup key, so generic code can read both without knowing Post.
 */
package app.cache.entities

import entity.ServerEntity
import to.telnetor.android.domain.models.ReactionType

class Post : ServerEntity(0), Attributed, LookupKeyEntity {
    override val entityType: String get() = "Posts"
    var createdTime: Long = 0L
    var updatedTime : Long = 0L
    var publishTime : Long = 0L
    var editTime : Long = 0L
    var isDraft: Boolean = false
    var isPinned: Boolean = false
    var mediaMap: Map<String, Any> = emptyMap()
    var isArchived: Boolean = false
    var isPaid: Boolean = false

    var reaction: ReactionType = ReactionType.unknown

    /**
     * LinkedHashMap keeps reactions in insertion order, and getAttributes returns this same map
     * object.
     */
    var reactions : Map<String, Any> = LinkedHashMap()
    override fun getAttributes(): Map<String, Any> = reactions

    var attachments: Map<String, Any> = emptyMap()
    var viewsCount : Long = 0L

    var isWatermarked: Boolean = false

    var slug: String? = null
    var commentsCount: Long = 0L
    var blogId: Long? = null

    var blogServerId: String? = null

    /**
     * Returns null until blogServerId is set.
     */
    override fun getLookupKey(): String? = blogServerId

    var teaser: String? = null
    var signedQuery : String = ""

    var postTeaserData : String = ""
    var postData : String = ""

    // Columns of the Posts table that the DAO readers fill by name.
    var blog: Long = 0L
    var user: Long = 0L
    var hasAccess: Boolean = false
    var isPublished: Boolean = false
    var reactionsDisabled: Boolean = false
    var numId: Long = 0L
    var title: String? = null
    var subscriptionLevelId: Long? = null
    var isCommentsDenied: Boolean = false
    var createdAt: Long = 0L
    var commentsCnt: Long = 0L
    var advertiserInfo: String? = null
}
