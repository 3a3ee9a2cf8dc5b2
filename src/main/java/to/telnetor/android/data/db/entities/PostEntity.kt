/*
 * Holds one post as a ServerEntity tagged "Posts", also serving as a PostId through blogServerId
 * and as ReactionCounts through eight per-reaction counters.
 */
package to.telnetor.android.data.db.entities

import java.math.BigDecimal

import reactions.ReactionCounts

import entity.ServerEntity

import to.telnetor.android.domain.models.ReactionType

class PostEntity : ServerEntity(), PostId, ReactionCounts {
    override val entityType: String
        get() = "Posts"

    var advertiserInfo: String? = null
    var blogId: Long = 0
    override var blogServerId: String? = null
    var comments: Long = 0
    var createdAt: Long = 0
    var hasAccess: Boolean = false
    var isCommentsDenied: Boolean = false
    var isPublished: Boolean = false
    var publishTime: Long = 0
    /**
     * These eight counters override ReactionCounts members and start at zero, one per reaction
     * kind.
     */
    override var reactAngry: Int = 0
    override var reactDislike: Int = 0
    override var reactFire: Int = 0
    override var reactHeart: Int = 0
    override var reactLaugh: Int = 0
    override var reactLike: Int = 0
    override var reactSad: Int = 0
    override var reactWonder: Int = 0
    var subscriptionLevelId: Long? = null
    var title: String? = null
    var userId: Long = 0
    /**
     * Empty by default, so a post with no prices yields no entries rather than null.
     */
    var currencyPrices: Map<String, BigDecimal> = emptyMap()
    /**
     * Defaults to ReactionType.unknown rather than null.
     */
    var reacted: ReactionType = ReactionType.unknown
    var signedQuery: String = ""
    var postTeaserData: String = ""
    var postData: String = ""
}
