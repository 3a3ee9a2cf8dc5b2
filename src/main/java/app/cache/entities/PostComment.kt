/*
 * A post comment with domain fields, raw PostsComments columns and a reactions map exposed as its
 * Attributed attributes. Equality and hashing use only _id, parent server id, reaction type, likes
 * count and the edited flag, so two instances can be equal while text or times differ.
 */
package app.cache.entities

import app.storage2.Flags32
import entity.ServerEntity
import to.telnetor.android.domain.models.ReactionType

class PostComment : ServerEntity(0), Attributed {
    override val entityType: String get() = "PostsComments"
    var localId: Long = 0L
    var postServerId : String = ""
    var postLocalId : Long = 0L
    var authorId : Long? = null
    var parentServerId : String? = null
    var parentId : Long? = null
    var isEdited : Boolean = false
    var createdTime : Long = 0L
    var updatedTime : Long = 0L
    var replyCount : Int = 0
    var likesCount : Int = 0
    var entityAttributes : Flags32<ChangeFlag> = Flags32(ChangeFlag::class.java)
    var myReaction : ReactionType? = null
    var reactionType : ReactionType? = null
    var replyToId : Long? = null

    var reactions : Map<String, Any> = LinkedHashMap()
    override fun getAttributes(): Map<String, Any> = reactions

    /**
     * A new settings object is built for each comment, so changing one comment's settings does not
     * affect another.
     */
    var settings : PostCommentListItemInfo = PostCommentListItemInfo(0, 0, 15, false, false)

    // Columns of the PostsComments table that the DAO readers fill by name.
    var intServerId: Long = 0L
    var parentIntServerId: Long? = null
    var createdAt: Long = 0L
    var updatedAt: Long = 0L
    var authorRowId: Long = 0L
    var postRowId: Long? = null
    var commentData: String? = null
    var flags: Flags32<ChangeFlag> = Flags32(ChangeFlag::class.java)
    var replyId: Long? = null
    var replyToUserRowId: Long? = null
    var authorReaction: ReactionType? = null
    var actorReaction: ReactionType? = null
    var isDeletedRestorable: Boolean = false

    /**
     * Any change to one of the five compared fields, such as a new like, makes a comment unequal
     * to its older copy.
     */
    override fun equals(other: Any?) : Boolean {
        if (this === other) return true

        if (other !is PostComment) return false

        if (this._id != other._id) return false
        if (this.parentServerId != other.parentServerId) return false
        if (this.reactionType != other.reactionType) return false
        if (this.likesCount != other.likesCount) return false
        if (this.isEdited != other.isEdited) return false

        return true
    }

    override fun hashCode() : Int {
        var result = this._id.hashCode()
        result = 31 * result + (this.parentServerId?.hashCode() ?: 0)
        result = 31 * result + (this.reactionType?.hashCode() ?: 0)
        // likesCount is an Int and is added as is; for _id hash h, null parent and reaction, and 3
        // likes, this step gives 29791h + 3.
        result = 31 * result + this.likesCount
        result = 31 * result + this.isEdited.hashCode()

        return result
    }
}
