/*
 * Holds a poll's server-side state as mutable fields with empty, zero or false defaults, and
 * reports "Polls" as its entity type.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import entity.ServerEntity

@Keep
class PollEntity : ServerEntity(0) {
    var answer: List<Long> = emptyList()
    var counter: Int = 0
    /**
     * Null when no finish time is set; isFinished is stored on its own rather than derived from
     * this value.
     */
    var finishTime: Long? = null
    var isFinished: Boolean = false
    var isMultiple: Boolean = false
    var isOwner: Boolean = false
    var postId: Long? = null
    var title: String = ""
    override val entityType: String
        get() = "Polls"
}
