/*
 * Submits the given list of ids as a vote for the poll through the interactor's API.
 */
package to.telnetor.android.domain.interactors

import java.util.ArrayList
import to.telnetor.android.data.db.entities.PollEntity

/**
 * Interactor that performs poll voting process
 */
internal class SubmitPollVotes(
    private val entity: PollEntity,
    private val list: ArrayList<Long>
) {

    /**
     * serverId!! throws NullPointerException before any request if the poll has no server id.
     */
    suspend operator fun invoke(state: PollInteractor) =
        state.api.votePoll(entity.serverId!!, list)
}
