package app.flow

import app.comment.actions.PostScreenViewState
import app.cache.entities.Level2
import collectors.HandlerLambda
import app.currency.CurrencyFormatCache
import app.model.enums.EnumNameLookup
import kotlinx.coroutines.flow.FlowCollector
import app.blog.model.Completed
import app.blog.model.DownloadSessionState
import app.blog.model.FeedHolder
import app.blog.model.Outcome
import model.Pending
import playback.PlayerStateChecks
import post.state.Item
import state.ResultValue
import app.ui.common2.ResourceString
import app.ui.common2.TextString
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnitParser
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.NotificationsResponse
import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.domain.interactors.InteractorAction
import to.telnetor.android.domain.interactors.ResolvedAction
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.ui.videostream.RequiredSubscriptionLevel
import to.telnetor.android.ui.videostream.VideoStreamFeedState
import to.telnetor.android.ui.videostream.VideoStreamFormatter
import app.video.FeedVideoStreamCompositeEntity
import app.videoview.MultiStepSuspendLambda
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
     * The middle argument is discarded, so this builds the same collector as the primary
     * constructor with the same id.
     */
    constructor(delegate: FlowCollector<Any?>, ignored: Any?, id: Int) : this(delegate, id)

    private suspend fun emitUnreadNotificationsCount(value: Any?) {
        // Only event types whose name is in EnumNameLookup.byName are counted. With unread 2 for a
        // known type and 5 for an unknown one, 2 is emitted. An empty list emits 0.
        val unread = (value as NotificationsResponse.Count).byEventType
            .filter { EnumNameLookup.byName.containsKey(it.type) }
            .sumOf { it.unread }
        delegate.emit(unread)
    }

    /**
     * Each branch casts value to the type its id expects, so a value of another type throws
     * ClassCastException. Ids outside 0 to 28 fall through to the last branch.
     */
    override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                // The when has no else branch, so these two subtypes must cover every PlayerState.
                // A PlayingState always maps to false here.
                val isPlaying = when (val playerState = value as PlayerState) {
                    is PlayingState -> false
                    is PlayerState2 -> PlayerStateChecks.isPlaying(playerState)
                }
                delegate.emit(isPlaying)
            }
            1 -> {
                delegate.emit(com.bumptech.glide.d_2.K(value as List<*>))
            }
            2 -> {
                // Only true is passed on; false values are dropped.
                if (value as Boolean) {
                    delegate.emit(value)
                }
            }
            3 -> delegate.emit((value as InteractorAction?) as? ResolvedAction)
            4 -> delegate.emit((value as DownloadSessionState?)?.downloadFile)
            5 -> {
                val working = (value as PlayerState) as? WorkingState
                // Emits null, not false, when the state is not a WorkingState.
                delegate.emit(working?.isActive)
            }
            6 -> {
                val working = (value as PlayerState2) as? WorkingState
                // Unlike id 5, a non-WorkingState emits false rather than null.
                delegate.emit(working != null && working.isBuffering)
            }
            7 -> {
                val pair = value as Pair<Boolean, Boolean>
                val first = pair.first
                delegate.emit(pair.second && first)
            }
            // Zero and negative counts both map to false.
            8 -> delegate.emit((value as Int) > 0)
            9 -> {
                val specs = value as List<P4.q_2>
                delegate.emit(specs.map { spec ->
                    val progress = if (spec.q.isNotEmpty()) spec.q[0] else G4.j_2.b
                    val id = UUID.fromString(spec.a)
                    // An e of 0 means no periodicity info is attached.
                    val periodicityInfo = if (spec.e != 0L) G4.K_2(spec.e, spec.f) else null
                    val nextScheduleTime = if (spec.b == G4.L_2.ENQUEUED) {
                        B4.b.J(
                            spec.b == G4.L_2.ENQUEUED && spec.h > 0,
                            spec.h,
                            spec.i,
                            spec.j,
                            spec.k,
                            spec.l,
                            spec.e != 0L,
                            spec.d,
                            spec.f,
                            spec.e,
                            spec.n,
                        )
                    } else {
                        // Items not in ENQUEUED state get Long.MAX_VALUE as their next schedule
                        // time.
                        Long.MAX_VALUE
                    }
                    G4.M_2(
                        id,
                        spec.b,
                        HashSet(spec.p),
                        spec.c,
                        progress,
                        spec.h,
                        spec.m,
                        spec.g,
                        spec.d,
                        periodicityInfo,
                        nextScheduleTime,
                        spec.o,
                    )
                })
            }
            10 -> {
                delegate.emit(ResultValue(value as Result<Any?>))
            }
            11 -> {
                // Successful results are reduced to Unit, failures are kept.
                val outcome = when (val current = value as Outcome<*>) {
                    is Pending -> current
                    is Completed -> Completed(current.result.map { Unit })
                }
                delegate.emit(outcome)
            }
            12 -> {
                val payload = (value as PostScreenViewState).post?.payload
                if (payload != null) {
                    delegate.emit(payload)
                }
            }
            13 -> {
                // A null list is treated as empty, so an empty list is still emitted.
                val composites = (value as List<FeedVideoStreamCompositeEntity>?) ?: emptyList()
                delegate.emit(composites.map { composite ->
                    val level = composite.level
                    val ended = composite.stream.flags.has(VideoStreamEntity.Flag.ENDED)
                    val blogUrl = composite.blog.url
                    val stream = composite.stream
                    // A stream without a server id throws here, which fails the whole list and not
                    // only that item.
                    val serverId = stream.serverId!!
                    val localId = stream._id
                    val ownerName = composite.owner.name
                    val photo = composite.photo
                    // An ended stream is never reported online, even if its ONLINE flag is still
                    // set.
                    val online = if (ended) false else stream.flags.has(VideoStreamEntity.Flag.ONLINE)
                    var requiredLevel: RequiredSubscriptionLevel? = null
                    // A required level is set only when access is missing and the level has a
                    // server id.
                    if (!stream.flags.has(VideoStreamEntity.Flag.HAS_ACCESS) && level != null) {
                        val levelServerId = level.serverId
                        if (levelServerId != null) {
                            requiredLevel = RequiredSubscriptionLevel(levelServerId, level.name)
                        }
                    }
                    // Ended streams carry no event or parsed unit.
                    val event = if (ended) null else VideoStreamFormatter.toEvent(stream)
                    val unit = if (!ended) stream.data?.let { PostUnitParser.parse(it) } else null
                    val liked = stream.flags.has(VideoStreamEntity.Flag.LIKED)
                    val likesCount = stream.likesCount
                    val teaser = VideoStreamFormatter.toTeaser(stream)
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
                // The whole pair is emitted, but only when its second element is true.
                if ((value as Pair<*, *>).second as Boolean) {
                    delegate.emit(value)
                }
            }
            15 -> delegate.emit((value as Pair<*, *>).first)
            16 -> {
                if (value != null) {
                    delegate.emit(value)
                }
            }
            17 -> {
                val levels = value as List<Level2>
                delegate.emit(levels.mapIndexed { index, level ->
                    val price = CurrencyFormatCache.format(level.price, level.currency)
                    // Only the last level in the list uses the trial wording. With three levels,
                    // index 2 gets it.
                    val priceText = if (index == levels.size - 1) {
                        ResourceString(R.string.vs_subscription_price_with_trial, price)
                    } else {
                        ResourceString(R.string.vs_subscription_price, price)
                    }
                    Item(TextString(level.name), priceText, level)
                })
            }
            18 -> {
                // Empty maps are dropped.
                if ((value as Map<*, *>).isNotEmpty()) {
                    delegate.emit(value)
                }
            }
            19 -> {
                val multicast = value as app.collect.G_2
                val upstream = multicast.b.e
                val wrapped = app.channel.C_2(app.collect.F_2(multicast, null), upstream)
                val combined = app.channel.A_2(wrapped, MultiStepSuspendLambda(multicast, null, 1))
                val parent = multicast.a
                delegate.emit(e4.v0_2(combined, parent.b, parent.c, HandlerLambda(21, multicast)))
            }
            20 -> {
                val second = (value as Pair<*, *>).second
                if (second != null) {
                    delegate.emit(second)
                }
            }
            21 -> {
                // Strings shorter than 3 characters are dropped, so "ab" is skipped and "abc"
                // passes.
                if ((value as String).length >= 3) {
                    delegate.emit(value)
                }
            }
            22 -> {
                val unfinished = (value as List<G4.M_2>).filter {
                    when (it.b) {
                        // Only ENQUEUED, RUNNING and BLOCKED items are kept.
                        G4.L_2.ENQUEUED, G4.L_2.RUNNING, G4.L_2.BLOCKED -> true
                        else -> false
                    }
                }
                delegate.emit(unfinished)
            }
            23 -> {
                if ((value as String).length >= 3) {
                    delegate.emit(value)
                }
            }
            24 -> {
                // Only the k2.c_2 state yields data. k2.U_2 rethrows its stored throwable, and the
                // other two states throw IllegalStateException in the collecting coroutine.
                val data = when (val storeState = value as k2.b0_2) {
                    is k2.U_2 -> throw storeState.b
                    is k2.c_2 -> storeState.b
                    is k2.S_2, is k2.c0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                delegate.emit(data)
            }
            25 -> {
                // A channel is emitted only for a stream with access that has not ended. In every
                // other case null is emitted rather than dropped.
                val stream = value as VideoStreamEntity?
                val channel = if (stream != null && stream.flags.has(VideoStreamEntity.Flag.HAS_ACCESS) &&
                    !stream.flags.has(VideoStreamEntity.Flag.ENDED)
                ) {
                    stream.wsStreamChannel
                } else {
                    null
                }
                delegate.emit(channel)
            }
            26 -> {
                val holder = value as FeedHolder?
                if (holder != null) {
                    delegate.emit(holder)
                }
            }
            27 -> {
                val unreadMsg = (value as ProfileV1).counts.unreadMsg
                delegate.emit(unreadMsg)
            }
            28 -> emitUnreadNotificationsCount(value)
            else -> {
                // A value that is not a Known message throws. Known messages other than
                // StandaloneNotifyCount emit nothing. Counters are summed by the same name filter
                // as id 28.
                val count = (value as UserChannelMessage.Known) as? UserChannelMessage.StandaloneNotifyCount
                val unread = count?.countersByType
                    ?.filter { EnumNameLookup.byName.containsKey(it.notificationType) }
                    ?.sumOf { it.unread }
                if (unread != null) {
                    delegate.emit(unread)
                }
            }
        }
    }
}
