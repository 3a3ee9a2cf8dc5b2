/*
 * Unvotes the poll through the API and throws if its serverId is null.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.data.db.entities.PollEntity

private class PollSyncCoroutine(private val entity: PollEntity) {

    suspend fun PollsInteractor.invokeSuspend() = api.unvotePoll(entity.serverId!!)
}
