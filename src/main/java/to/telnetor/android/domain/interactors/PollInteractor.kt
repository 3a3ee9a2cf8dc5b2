package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import entity.ServerEntity
import app.cache.entities.SyncableEntity
import network.ServiceApi
import app.poll.EditPollData
import app.video.PollCompositeEntity
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.network.models.PollResponse

class PollInteractor constructor(
    private val api: ServiceApi,
    private val db: AppDatabase
) {

    /**
     * An empty option list withdraws the current vote on the server instead of sending an empty
     * vote.
     */
    suspend fun vote(pollId: Long, optionIds: List<Long>): Result<Unit> {
        return if (optionIds.isNotEmpty()) {
            storeVote(pollId, optionIds)
        } else {
            syncPoll(pollId)
        }
    }

    /**
     * Fails with IllegalArgumentException when neither the given entity nor its stored copy has a
     * server id.
     */
    suspend fun fetchPoll(id: SyncableEntity, data: EditPollData): Result<PollResponse> = runCatching {
        // fall back to the server id of the stored entity
        val serverId = id.serverId ?: (db.blogDao().findBy(id) as ServerEntity?)?.serverId ?: throw IllegalArgumentException("serverId")

        safeApiCall(ResponseCheckRefAlt) { api.pollUpdate(serverId, data) }.getOrThrow().data.poll
    }

    suspend fun fetchPollAt(at: String, id: SyncableEntity, data: EditPollData): Result<PollResponse> = runCatching {
        // fall back to the server id of the stored entity
        val serverId = id.serverId ?: (db.blogDao().findBy(id) as ServerEntity?)?.serverId ?: throw IllegalArgumentException("serverId")

        safeApiCall(ResponseCheckRefAlt) { api.pollUpdateAt(at, serverId, data) }.getOrThrow().data.poll
    }

    /**
     * A null at selects the plain update endpoint.
     */
    suspend fun fetchPollFor(at: String?, id: SyncableEntity, data: EditPollData): Result<PollResponse> =
        if (at != null) fetchPollAt(at, id, data) else fetchPoll(id, data)

    /**
     * Throws directly rather than returning a failed Result, so callers outside runCatching must
     * handle the exception.
     */
    fun getPollEntity(pollId: Long): PollEntity {
        return db.pollDao().findById(pollId) ?: throw Exception("poll is null")
    }

    suspend fun getPollComposite(pollId: Long): Result<PollCompositeEntity> = runCatching {
        val pollEntity = getPollEntity(pollId)
        val postId = pollEntity.postId ?: throw Exception("PostId is null by $pollId")
        val postEntity = db.postDao().findById(postId) ?: throw Exception("poll is null")

        safeApiCall(ResponseCheckRefAlt) {
            api.getPollPost(postEntity.serverId, pollEntity.serverId)
        }.mapCatching { response ->
            // the post is read again, the request may have taken a while
            val postEntityUpdated = db.postDao().findById(postId) ?: throw Exception("poll is null")
            // The post update is wrapped in a transaction so the composite read below never sees
            // it half-written.
            db.withTransaction {
                db.postDao().update(postEntityUpdated, response.data, postId)
            }

            // The result is read back after the update, so it reflects the server response.
            db.pollDao().findByPollId(pollEntity._id)
                ?: throw Exception("PollCompositeEntity not found")
        }.getOrThrow()
    }

    suspend fun syncPoll(pollId: Long): Result<Unit> = runCatching {
        val entity = getPollEntity(pollId)
        safeApiCall(ResponseCheckRefAlt) { api.deletePollVote(entity.serverId) }.getOrThrow()
    }

    suspend fun storeVote(pollId: Long, optionIds: List<Long>): Result<Unit> = runCatching {
        val options = db.pollOptionDao().findByIds(optionIds)
        if (options.isEmpty()) throw Exception("options is empty")
        val entity = getPollEntity(pollId)
        // Options without a server id are dropped, so the request may carry fewer ids than were
        // passed in.
        val serverIds = options.mapNotNull { it.serverId }
        safeApiCall(ResponseCheckRefAlt) { api.votePoll(entity.serverId, serverIds) }.getOrThrow()
    }
}
