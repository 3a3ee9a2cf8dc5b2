package app.callbacks3

import app.videoview.PipManager
import app.videoview.VkPlayerSource
import app.videoview.PostLoadAction
import app.videoview.LinkExpiryState
import app.db.query.SliderController
import app.swipe.SwipeState
import app.swipe.SwipeStateReader
import app.swipe.SwipeDragBlock
import app.state.MutableState2
import app.state.FloatHolder
import app.core.DragState
import app.drag.newDragInteraction
import app.work2.SuspendInvoker
import app.callbacks2.InputPreventionMode
import app.blog.BlogRepository
import app.blog.tags.AuthorFilterState
import app.util.ObjectPair
import app.cache.entities.Chat
import app.cache.entities.User
import app.cache.entities.Message2
import concurrency.AppSchedulers
import app.coroutines.CoroutineLauncher
import app.worker.DBUtil
import app.chat.MultiStepSyncContinuation
import app.chat.message.DraftMessage
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.models.ProfileV1
import app.content.ComposableContent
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
) {
    suspend operator fun invoke(): Any? {
        return when (type) {

            0 -> {
                val self = first as SliderController
                val block = third as ComposableContent
                val page = second

                (self.targetPage as MutableState2).value = page

                androidx.compose.foundation.gestures.a_2.c(
                    subscribeToCacheStatus(self, 3),
                    changeLinkTrigger(block, self)
                )

                val validator = self.pageValidator as (Any?) -> Boolean
                val allow = validator(page)
                // targetPage is updated before this check either way; only an accepted page moves
                // the animation, sets currentPage and settles.
                if (allow) {
                    val cached = self.pagePositions().positionOf(page)
                    (self.animation as AnimationPreset).moveTo(
                        cached,
                        (self.velocity as FloatHolder).get()
                    )
                    (self.currentPage as MutableState2).value = page
                    self.settle(page)
                }
            }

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

            2 -> {
                val dragState = first as DragState
                val interactionSource = second as SuspendInvoker
                val onDragStopped = third as InputPreventionMode

                try {
                    // The drag interaction runs under the 1500 ms limit handed to runWithTimeout.
                    CoroutineLauncher.runWithTimeout(
                        1500L,
                        newDragInteraction(interactionSource)
                    )
                } finally {
                    // This runs after success, failure or timeout alike; PreventUserInput keeps
                    // the drag state untouched.
                    if (onDragStopped != InputPreventionMode.PreventUserInput) {
                        dragState.reset()
                    }
                }
                Unit
            }

            3 -> {
                val swipe = first as SwipeState
                val halfExpandedRatio = third as ComposableContent
                val initialValue = second

                // The target is set before the reader and drag block are started.
                swipe.setTarget(initialValue)
                val animSlot = SwipeStateReader(swipe, 4)

                val onMoreTap = SwipeDragBlock(halfExpandedRatio, swipe)

                androidx.compose.material3.internal.a_2.a(animSlot, onMoreTap)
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
                val remoteProfile = second as ObjectPair<AppDatabase, ProfileV1>
                val chat = third as Chat
                val db = remoteProfile.primary
                val profile = remoteProfile.secondary

                // The stored user is preferred; mapping from the profile happens only when no row
                // is found.
                val userCache = db.userDao().findById(profile.id) as User?
                val user = userCache ?: EntityMapper.profileToUser(db, profile)

                val drafts = db.messageDao().findByChatAndState(chat._id, MessageState.DRAFT)
                // Existing drafts of this chat and their ids are processed inside one transaction
                // before the new draft is inserted.
                drafts
                    .map { it._id }
                    .also { ids ->
                        DBUtil.inTransaction(
                            db,
                            MultiStepSyncContinuation(
                                remoteProfile,
                                drafts,
                                ids,
                                1
                            )
                        )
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
                db.messageDao().insert(draftMsg)

                // The draft is returned with an empty LongSparseArray.
                return DraftMessage(
                    draftMsg,
                    LongSparseArray()
                )
            }
        }
    }
}
