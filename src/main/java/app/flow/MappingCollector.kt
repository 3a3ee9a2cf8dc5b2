/*
 * Adapts one upstream flow to what a downstream collector needs, choosing a fixed transformation
 * by the integer id given at construction. Each emit call casts the incoming value to the type
 * that id expects, then forwards a derived value, drops the value by emitting nothing, or throws.
 * No state is kept between values, so each element is handled on its own and the delegate sees
 * results in upstream order. A value of the wrong type for the id fails with ClassCastException
 * inside the collecting coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.comment.actions.PostScreenViewState
import app.cache.entities.Level
import app.currency.CurrencyFormatCache
import app.model.enums.EnumNameLookup
import kotlinx.coroutines.flow.FlowCollector
import app.feed2.ChatMessageResult
import app.blog.model.DownloadSessionState
import app.blog.model.FeedHolder
import app.videoview.isPlaying
import post.state.Item
import app.ui.common2.ResourceString
import app.ui.common2.TextString
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.VideoStreamEntities
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.NotificationsResponse
import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.domain.interactors.InteractorAction
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.ui.videostream.RequiredSubscriptionLevel
import to.telnetor.android.ui.videostream.VideoStreamFeedState
import to.telnetor.android.ui.videostream.VideoStreamFormatter
import app.video.FeedVideoStreamCompositeEntity
import app.videoview.PlayerState
import app.videoview.PlayerState2
import app.videoview.PlayingState
import app.videoview.WorkingState
import java.util.UUID

/** Collector that transforms every value according to [id] and passes the result on to [delegate]. */
class MappingCollector(
    @JvmField val delegate: FlowCollector<Any?>,
    @JvmField val id: Int,
) : FlowCollector<Any?> {

    /**
     * Accepts an extra middle argument and discards it; only delegate and id are stored.
     */
    constructor(delegate: FlowCollector<Any?>, ignored: Any?, id: Int) : this(delegate, id)

    /**
     * Called only for id 28. The cast fails if the value is not a NotificationsResponse.Count.
     */
    private suspend fun emitUnreadNotificationsCount(value: Any?) {
        // Only event types whose name is in EnumNameLookup.byLowercaseName are counted. With unread 2 for a
        // known type and 5 for an unknown one, 2 is emitted. An empty list emits 0.
        val unread = (value as NotificationsResponse.Count).byEventType
            .filter { EnumNameLookup.byLowercaseName.containsKey(it.type.lowercase()) }
            .sumOf { it.unread }
        delegate.emit(unread)
    }

    override suspend fun emit(value: Any?) {
        // Ids 1, 3, 9, 11 and 19, and any other unlisted number, are not rejected; they fall
        // through to the else branch at the end.
        when (id) {
            0 -> {
                // Any other PlayerState throws NoWhenBranchMatchedException.
                // A PlayingState always maps to false here.
                val isPlaying = when (val playerState = value as PlayerState) {
                    is PlayingState -> false
                    is PlayerState2 -> playerState.isPlaying()
                    else -> throw NoWhenBranchMatchedException()
                }
                delegate.emit(isPlaying)
            }
            2 -> {
                // False values are dropped, so the delegate only ever sees true from this branch.
                if (value as Boolean) {
                    delegate.emit(value)
                }
            }
            // A null session state and a session without a current item both emit null, so
            // downstream must accept null.
            4 -> delegate.emit((value as DownloadSessionState?)?.currentItem)
            5 -> {
                // Player states that are not a WorkingState emit null rather than false, unlike id
                // 6.
                val working = (value as PlayerState) as? WorkingState
                delegate.emit(working?.isActive)
            }
            6 -> {
                // Here the value must be a PlayerState2. Anything that is not a WorkingState emits
                // false, never null.
                val working = (value as PlayerState2) as? WorkingState
                delegate.emit(working != null && working.isBuffering)
            }
            7 -> {
                val pair = value as Pair<Boolean, Boolean>
                val first = pair.first
                // Emits true only when both halves are true; for example, (true, false) emits
                // false.
                delegate.emit(pair.second && first)
            }
            // Zero and negative counts both map to false.
            8 -> delegate.emit((value as Int) > 0)
            10 -> {
                // The Result is passed through unchanged, whether success or failure; the cast
                // does not unwrap it.
                delegate.emit(value as Result<Any?>)
            }
            12 -> {
                // Emits the wrapped value only when the sub-state is a ChatMessageResult holding a
                // non-null value. Other sub-states are skipped.
                val payload = ((value as PostScreenViewState).subState as? ChatMessageResult<*>)?.value
                if (payload != null) {
                    delegate.emit(payload)
                }
            }
            13 -> {
                // A null list is treated as empty, so the delegate still receives an empty list.
                val composites = (value as List<FeedVideoStreamCompositeEntity>?) ?: emptyList()
                delegate.emit(composites.map { composite ->
                    val level = composite.level
                    val ended = VideoStreamEntity.StreamFlag.ENDED in composite.stream.flags
                    val blogUrl = composite.blog.url
                    val stream = composite.stream
                    // A stream without a server id throws NullPointerException, which ends
                    // collection and loses the whole list.
                    val serverId = stream.serverId!!
                    val localId = stream._id
                    val ownerName = composite.user.name
                    val photo = composite.avatar
                    // An ended stream is never reported online, even if its ONLINE flag is still
                    // set.
                    val online = if (ended) false else VideoStreamEntity.StreamFlag.ONLINE in stream.flags
                    var requiredLevel: RequiredSubscriptionLevel? = null
                    // A required level is set only when access is missing and the level has a
                    // server id. A level without one leaves it null.
                    if (VideoStreamEntity.StreamFlag.HAS_ACCESS !in stream.flags && level != null) {
                        val levelServerId = level.serverId
                        if (levelServerId != null) {
                            requiredLevel = RequiredSubscriptionLevel(levelServerId, level.name)
                        }
                    }
                    // Status text and the parsed post unit are both null for ended streams. The
                    // unit is also null when stream data is null.
                    val event = if (ended) null else VideoStreamFormatter.statusText(stream)
                    val unit = if (!ended) stream.data?.let { VideoStreamEntities.parsePostUnit(it) } else null
                    val liked = VideoStreamEntity.StreamFlag.LIKED in stream.flags
                    val likesCount = stream.likesCount
                    val teaser = VideoStreamFormatter.teaserImage(stream)
                    VideoStreamFeedState(
                        blogUrl,
                        serverId,
                        localId,
                        ownerName,
                        photo,
                        ended,
                        online,
                        event,
                        unit,
                        liked,
                        likesCount,
                        teaser,
                        requiredLevel,
                    )
                })
            }
            14 -> {
                // Forwards the whole pair, not its second element, and only when the second
                // element is true.
                if ((value as Pair<*, *>).second as Boolean) {
                    delegate.emit(value)
                }
            }
            // Only the first element is forwarded, and it may be null.
            15 -> delegate.emit((value as Pair<*, *>).first)
            16 -> {
                // Drops nulls; every non-null value passes unchanged.
                if (value != null) {
                    delegate.emit(value)
                }
            }
            17 -> {
                val levels = value as List<Level>
                delegate.emit(levels.mapIndexed { index, level ->
                    val price = CurrencyFormatCache.format(level.price, level.currency)
                    // Only the last level gets the trial price text. With three levels, index 2
                    // uses the trial string and indexes 0 and 1 the plain one. A single-level list
                    // gives that level the trial text.
                    val priceText = if (index == levels.size - 1) {
                        ResourceString(R.string.vs_subscription_price_with_trial, price)
                    } else {
                        ResourceString(R.string.vs_subscription_price, price)
                    }
                    Item(TextString(level.name), priceText, level)
                })
            }
            18 -> {
                // Empty maps are dropped; non-empty maps pass unchanged.
                if ((value as Map<*, *>).isNotEmpty()) {
                    delegate.emit(value)
                }
            }
            20 -> {
                val second = (value as Pair<*, *>).second
                // Forwards only the second element, and only when it is not null.
                if (second != null) {
                    delegate.emit(second)
                }
            }
            21 -> {
                // Strings shorter than three characters are dropped. For example, "ab" is skipped
                // and "abc" passes.
                if ((value as String).length >= 3) {
                    delegate.emit(value)
                }
            }
            22 -> {
                val unfinished = (value as List<androidx.work.WorkInfo>).filter {
                    when (it.state) {
                        // Keeps work that has not reached a final state, so SUCCEEDED, FAILED and
                        // CANCELLED entries are removed. An empty result is still emitted.
                        androidx.work.WorkInfo.State.ENQUEUED, androidx.work.WorkInfo.State.RUNNING, androidx.work.WorkInfo.State.BLOCKED -> true
                        else -> false
                    }
                }
                delegate.emit(unfinished)
            }
            23 -> {
                // Uses the same three-character threshold as id 21.
                if ((value as String).length >= 3) {
                    delegate.emit(value)
                }
            }
            24 -> {
                // Only the Data state yields data. ReadException rethrows its stored throwable, and the
                // other two states throw IllegalStateException in the collecting coroutine.
                val data = when (val storeState = value as androidx.datastore.core.State<*>) {
                    is androidx.datastore.core.ReadException -> throw storeState.readException
                    is androidx.datastore.core.Data -> storeState.value
                    is androidx.datastore.core.Final, is androidx.datastore.core.UnInitialized -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                delegate.emit(data)
            }
            25 -> {
                // A channel is emitted only for a non-null stream that has access and has not
                // ended. Every other case emits null, so downstream must accept null.
                val stream = value as VideoStreamEntity?
                val channel = if (stream != null && VideoStreamEntity.StreamFlag.HAS_ACCESS in stream.flags &&
                    VideoStreamEntity.StreamFlag.ENDED !in stream.flags
                ) {
                    stream.wsStreamChannel
                } else {
                    null
                }
                delegate.emit(channel)
            }
            26 -> {
                // Null holders are dropped; non-null holders pass unchanged.
                val holder = value as FeedHolder?
                if (holder != null) {
                    delegate.emit(holder)
                }
            }
            27 -> {
                // Emits the unread message count taken directly from the profile counts.
                val unreadMsg = (value as ProfileV1).counts.unreadMsg
                delegate.emit(unreadMsg)
            }
            28 -> emitUnreadNotificationsCount(value)
            else -> {
                // Unlisted ids land here, so the value must be a UserChannelMessage.Known. Known
                // messages of other kinds emit nothing. Counters are summed as in
                // emitUnreadNotificationsCount, but matched by notificationType.
                val count = (value as UserChannelMessage.Known) as? UserChannelMessage.StandaloneNotifyCount
                val unread = count?.countersByType
                    ?.filter { EnumNameLookup.byLowercaseName.containsKey(it.notificationType.lowercase()) }
                    ?.sumOf { it.unread }
                if (unread != null) {
                    delegate.emit(unread)
                }
            }
        }
    }
}
