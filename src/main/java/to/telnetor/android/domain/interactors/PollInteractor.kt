package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import app.cache.entities.SyncableEntity
import api.ApiService
import app.cache.entities.Post
import app.ui.helpers.AppHelpers
import app.poll.EditPollData
import app.video.PollCompositeEntity
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PollOptionEntity
import to.telnetor.android.data.network.models.PollResponse

class PollInteractor constructor(
    private val api: ApiService,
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
    internal suspend fun fetchPoll(id: SyncableEntity, data: EditPollData): Result<PollResponse> = runCatching {
        // fall back to the server id of the stored entity
        val serverId = id.serverId ?: db.blogDao().findBlog(id)?.serverId ?: throw IllegalArgumentException("serverId")

        safeApiCall(ResponseCheckRefAlt) {
            api.createPoll(serverId, data.title, pollOptions(data), data.isMultiple, data.finishTime, false)
        }.getOrThrow().data.poll
    }

    internal suspend fun fetchPollAt(at: String, id: SyncableEntity, data: EditPollData): Result<PollResponse> = runCatching {
        // fall back to the server id of the stored entity
        val serverId = id.serverId ?: db.blogDao().findBlog(id)?.serverId ?: throw IllegalArgumentException("serverId")

        safeApiCall(ResponseCheckRefAlt) {
            api.updatePoll(serverId, at, data.title, pollOptions(data), data.isMultiple, data.finishTime, false)
        }.getOrThrow().data.poll
    }

    /** The answers as the options form field: a JSON array. */
    private fun pollOptions(data: EditPollData): String = AppHelpers.gson().toJson(data.answers)

    /**
     * A null at selects the plain update endpoint.
     */
    internal suspend fun fetchPollFor(at: String?, id: SyncableEntity, data: EditPollData): Result<PollResponse> =
        if (at != null) fetchPollAt(at, id, data) else fetchPoll(id, data)

    /**
     * Throws directly rather than returning a failed Result, so callers outside runCatching must
     * handle the exception.
     */
    fun getPollEntity(pollId: Long): PollEntity {
        return db.pollDao().queryById(pollId) as PollEntity? ?: throw Exception("poll is null")
    }

    suspend fun getPollComposite(pollId: Long): Result<PollCompositeEntity> = runCatching {
        val pollEntity = getPollEntity(pollId)
        val postId = pollEntity.postId ?: throw Exception("PostId is null by $pollId")
        val postEntity = db.postDao().queryById(postId) as Post? ?: throw Exception("poll is null")

        safeApiCall(ResponseCheckRefAlt) {
            api.getPoll(
                postEntity.blogServerId ?: throw Exception("blog server id is null by $postId"),
                pollEntity.serverId ?: throw Exception("poll server id is null by $pollId"),
            )
        }.mapCatching { response ->
            // the post is read again, the request may have taken a while
            val postEntityUpdated = db.postDao().queryById(postId) as Post? ?: throw Exception("poll is null")
            // The poll update is wrapped in a transaction so the composite read below never sees
            // it half-written.
            db.withTransaction {
                EntityMapper.savePoll(response.data.poll, db, postId)
                // The post row is written with it, so that what shows the post (the feed's window, the post page)
                // maps it again with the vote at once.
                db.postDao().updateRow(postEntityUpdated)
            }

            // The result is read back after the update, so it reflects the server response.
            db.pollDao().findPollById(pollEntity._id)
                ?: throw Exception("PollCompositeEntity not found")
        }.getOrThrow()
    }

    suspend fun syncPoll(pollId: Long): Result<Unit> = runCatching {
        val entity = getPollEntity(pollId)
        safeApiCallUnit(ResponseCheckRefAlt) {
            api.unvotePoll(entity.serverId ?: throw Exception("poll server id is null by $pollId"))
        }.getOrThrow()
    }

    suspend fun storeVote(pollId: Long, optionIds: List<Long>): Result<Unit> = runCatching {
        val options = optionIds.mapNotNull { db.pollOptionDao().queryById(it) as PollOptionEntity? }
        if (options.isEmpty()) throw Exception("options is empty")
        val entity = getPollEntity(pollId)
        // Options without a server id are dropped, so the request may carry fewer ids than were
        // passed in.
        val serverIds = options.mapNotNull { it.serverId }
        safeApiCallUnit(ResponseCheckRefAlt) {
            api.votePoll(entity.serverId ?: throw Exception("poll server id is null by $pollId"), serverIds)
        }.getOrThrow()
    }
}
