/*
 * Loads one poll through a PollInteractor's api; a null blog or poll server id throws
 * NullPointerException.
 */
package to.telnetor.android.domain.interactors

import app.cache.entities.Post
import to.telnetor.android.data.db.entities.PollEntity

class PollUpdateCoroutine(private val post: Post,
                          private val poll: PollEntity) {
    suspend operator fun PollInteractor.invoke(): Any {
        return api.loadPoll(post.blogServerId!!, poll.serverId!!)
    }
}
