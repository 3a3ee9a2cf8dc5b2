package app.callbacks3

import app.videoview.PipManager
import app.videoview.VkPlayerSource
import app.videoview.PostLoadAction
import app.videoview.LinkExpiryState
import app.blog.BlogRepository
import app.blog.tags.AuthorFilterState
import app.util.ObjectPair
import app.cache.entities.Chat
import app.cache.entities.Message2
import concurrency.AppSchedulers
import app.coroutines.CoroutineLauncher
import androidx.room.withTransaction
import app.chat.multiStepSync
import app.chat.message.DraftMessage
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.models.ProfileV1
import android.util.LongSparseArray
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.UUID

/**
 * Runs the task selected by type; each branch casts first, second and third to its own types, so a
 * mismatched argument fails with ClassCastException.
 */
internal class SuspendTaskRunner(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : suspend () -> Any? {
    /**
     * The draft task (the default branch) for [chat], with the database and profile held by
     * [pair]; the trailing argument is not used.
     */
    constructor(pair: ObjectPair, chat: Chat, unused: Any? = null) : this(5, null, pair, chat)

    override suspend operator fun invoke(): Any? {
        return when (type) {

            1 -> {
                val playerRef = first as WeakReference<VkPlayerSource>
                val recoveryMgr = second as PipManager
                val durationMs = third as String

                // The flag is set true before the reload and set false in finally, so it is
                // cleared even if loading throws or is cancelled; a collected player is skipped.
                playerRef.get()?.pipEnabled?.updateState(null, true)

                try {
                    // reload the post and hand it over for recovery of the expired link
                    val updatedPost = CoroutineLauncher.runOn(
                        AppSchedulers.mainDispatcher,
                        PostLoadAction(
                            recoveryMgr,
                            durationMs
                        )
                    ) as PostUnit?

                    updatedPost?.let { post ->
                        recoveryMgr.tryRecoverAfterRefresh(
                            post,
                            LinkExpiryState.URL_EXPIRED,
                            playerRef
                        )
                    }
                } finally {
                    playerRef.get()?.pipEnabled?.updateState(null, false)
                }
                // The branch yields Unit whether or not a post came back.
                Unit
            }

            4 -> {
                val repo = first as BlogRepository
                val filter = second as AuthorFilterState?
                val blogId = third as String
                // A null filter sends every optional parameter as null.
                val onlyAllowedPosts = filter?.onlyAllowed
                val levelId = filter?.levelId
                // Integer division by 1000 drops the remainder, e.g. 5500 becomes 5.
                val toTs = filter?.toTs?.div(1000L)
                val fromTs = filter?.fromTs?.div(1000L)
                // Tag ids are sent as one comma-separated string, e.g. [3, 7] becomes "3,7".
                val flatTagsIds = filter?.tagsIds?.joinToString(",")

                repo.telnetorApi.getMediaAlbumCounters(
                    blogId,
                    onlyAllowedPosts,
                    levelId,
                    fromTs,
                    toTs,
                    flatTagsIds
                )
            }

            else -> {
                // This branch never reads first.
                val remoteProfile = second as ObjectPair
                val chat = third as Chat
                val db = remoteProfile.primary as AppDatabase
                val profile = remoteProfile.secondary as ProfileV1

                // The stored user is preferred; mapping from the profile happens only when no row
                // is found.
                val userCache = db.userDao().findByServerId(profile.id)
                val user = userCache ?: EntityMapper.saveProfileUser(db, profile)

                val drafts = db.messageDao().findByChatAndState(chat._id, MessageState.DRAFT)
                // Existing drafts of this chat and their ids are processed inside one transaction
                // before the new draft is inserted.
                drafts
                    .map { it._id }
                    .also { ids ->
                        db.withTransaction {
                            EntityMapper.multiStepSync(
                                1,
                                remoteProfile,
                                drafts,
                                ids
                            )
                        }
                    }

                // timestamp 100 years ahead
                val timeStamp = Calendar.getInstance().apply {
                    add(Calendar.YEAR, 100)
                }.timeInMillis

                val draftMsg = Message2().apply {
                    updatedTime = chat._id
                    // A random UUID gives each new draft a distinct serverId.
                    serverId = UUID.randomUUID().toString()
                    chatLocalId = user._id
                    state = MessageState.DRAFT
                    createdTime = timeStamp
                    flags.set(MessageFlags.IS_OWNER, true)
                }
                db.messageDao().saveRow(draftMsg)

                // The draft is returned with an empty LongSparseArray.
                return DraftMessage(
                    draftMsg,
                    LongSparseArray()
                )
            }
        }
    }
}
