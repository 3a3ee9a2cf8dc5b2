/*
 * Holds one poll option's text and counters, linked to its poll through pollId, and reports
 * "PollOptions" as its entity type.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import entity.ServerEntity

@Keep
class PollOptionEntity : ServerEntity(0) {
    var counter: Int = 0
    var fraction: Int = 0
    var pollId: Long = 0
    var text: String = ""

    override val entityType: String
        get() = "PollOptions"
}
