/*
 * Sends a poll draft for one post through a PollInteractor's api, with answers converted by
 * toRequestString and false as the final argument.
 */
package to.telnetor.android.domain.interactors

import app.poll.EditPollData
import utils.toRequestString

class SavePostCoroutine(private val blogId: String,
                        private val postId: String,
                        private val draft: EditPollData) {
    suspend operator fun PollInteractor.invoke(): Any {
        return api.editPoll(blogId, postId, draft.pollTitle, draft.answers.toRequestString(), draft.canReAnswer, draft.endTime, false)
    }
}
