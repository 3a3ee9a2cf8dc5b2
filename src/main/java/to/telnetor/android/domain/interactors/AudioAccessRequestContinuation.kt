/*
 * Stores an audio server id and poll data, and when invoked with a PollInteractor passes them to
 * its telnetorApi.editPoll, returning that call's result.
 */
package to.telnetor.android.domain.interactors

import poll.ApiEditPollData
import utils.formatAnswers

class AudioAccessRequestContinuation(
    private val audioServerId: String,
    private val pollData: ApiEditPollData,
) : suspend (PollInteractor) -> Any? {
    override suspend fun invoke(interactor: PollInteractor): Any? {
        // Answers go through formatAnswers before sending, and the last argument is always false.
        return interactor.telnetorApi.editPoll(
            audioServerId,
            pollData.title,
            formatAnswers(pollData.answers),
            pollData.isMultiple,
            pollData.finishTime,
            false,
        )
    }
}
