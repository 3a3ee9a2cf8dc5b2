package app.youtube.player

import C5.s_2
import I2.Z_2
import R2.I_2
import S2.q_2
import S2.r_2
import W3.E0_2
import W3.c1_2
import W3.k1_2
import W3.l0_2
import W3.m0_2
import W3.o1_2
import W3.u0_2
import android.app.Activity
import android.content.Context
import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException
import android.util.SparseBooleanArray
import androidx.navigation.NavHostController
import app.blog.stats.BlogStatsRepository
import blog.BlogStatsTask
import app.blog.stats.EntityDeleter
import app.cache.entities.ListPageType
import app.chat.ChatListPageRepository
import app.chat.ChatListRemoteDataSource
import com.google.android.gms.internal.play_billing.G_2
import functions.ArityFunction
import functions.IndexedLambda
import mappers.KeyedLambda
import app.blog.model.Offset
import app.data.posts.PostsRepository
import app.coroutines3.FeedTagsInteractor
import to.telnetor.android.data.network.models.BlogDonationsResponse
import to.telnetor.android.data.network.models.ChatPreviewResponse
import to.telnetor.android.data.network.models.SubscriptionResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.domain.interactors.EntityMapper

/**
 * A deferred piece of work; [kind] selects which action [run] performs on the stored arguments.
 */
class DeferredActionRunnable : Runnable {
    /**
     * The stored values are positional: each branch of run casts first, second and third to the
     * types it expects, so a kind paired with the wrong arguments fails with a ClassCastException.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?

    constructor(holder: s_2?, request: m0_2?, flag: Boolean, controller: l0_2?) {
        kind = 3
        first = holder
        second = request
        this.flag = flag
        third = controller
    }

    /**
     * Any kind outside 0..7 falls through to the subscriptions branch at the end of run.
     */
    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
    }

    /**
     * Used by the list-sync kinds, where third is the page Offset. Those branches cast it as
     * non-null, while the list itself may be null.
     */
    constructor(first: Any?, second: Any?, offset: Offset?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = offset
        this.flag = flag
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            0 -> {
                // Kind 0 is posted by YoutubePlayerUnit.attachToContainer. It runs on the main
                // thread after the player view has been re-added to its container.
                val youTubePlayer = this.first as YoutubePlayerUnit
                val playing = this.flag
                val navController = this.second as NavHostController?
                val activity = this.third as Activity?
                if (youTubePlayer.playing || playing) {
                    // Throws if the web player is not set yet, which happens before callback a has
                    // run.
                    val webPlayer = youTubePlayer.webPlayer!!
                    webPlayer.c(
                        webPlayer.a, "playVideo"
                    )
                }
                // attachToContainer cleared these three fields before posting. Restoring them here
                // keeps them unset until the view is attached.
                youTubePlayer.navController = navController
                youTubePlayer.activity = activity
                youTubePlayer.hasStarted = true
            }

            1 -> {
                val context = this.first as Context
                val needsInit = this.flag
                // Must be non-null whenever flag is true.
                val session = this.second as I_2?
                val registry = this.third as r_2?
                val systemService = context.getSystemService("media_metrics") as MediaMetricsManager?
                val mediaMetricsSession: q_2?
                if (systemService == null) {
                    mediaMetricsSession = null
                } else {
                    val playbackSession = systemService.createPlaybackSession()
                    mediaMetricsSession = q_2(context, playbackSession)
                }
                if (mediaMetricsSession == null) {
                    L2.a_2.q("ExoPlayerImpl", "MediaMetricsService unavailable.")
                } else {
                    if (needsInit) {
                        session!!.M.f.a(mediaMetricsSession)
                    }
                    val logSessionId: LogSessionId = mediaMetricsSession.d.sessionId
                    // The registry's held LogSessionId is replaced under its own lock, so
                    // concurrent runs of this kind cannot interleave the read and the write.
                    synchronized(registry!!) {
                        val logSessionIdHolder = registry.b
                        val logSessionId2 = logSessionIdHolder.a as LogSessionId
                        val noneSessionId = LogSessionId.LOG_SESSION_ID_NONE
                        L2.e_2.g(S2.o.x(logSessionId2))
                        logSessionIdHolder.a = logSessionId
                    }
                }
            }

            2 -> {
                val playerHolder = this.first as u0_2
                val notifyDismissed = this.flag
                val controller = this.second as l0_2?
                val runnable = this.third as Runnable
                // Kind 2: flag decides whether the notification-dismissed custom command is sent.
                // runnable.run() and h.s(controller) after the dispatch block run in every case.
                val sessionImpl = playerHolder.g
                if (notifyDismissed) {
                    val defaultCommand = k1_2.d
                    val command = k1_2(Bundle.EMPTY, "androidx.media3.session.NOTIFICATION_DISMISSED_EVENT_KEY")
                    // A return from this block skips only the dispatch, not the cleanup below.
                    run dispatch@{
                        try {
                            var sequence = 0
                            // A controller with a connection record uses that record's sequence.
                            // Otherwise the sequence stays 0, but only if playerHolder.j accepts
                            // the controller.
                            val connectedControllerRecord = sessionImpl.h.F(controller)
                            if (connectedControllerRecord != null) {
                                sequence = connectedControllerRecord.g(u0_2.E).h
                            } else {
                                if (!playerHolder.j(controller)) {
                                    // This rejected controller gets result -100, and the command
                                    // is never sent to it.
                                    G_2.K(o1_2(-100))
                                    return@dispatch
                                }
                                G_2.K(o1_2(0))
                            }
                            // A controller that has reached this line is expected to be non-null.
                            // A null d skips the send without an error.
                            controller!!.d?.i(sequence, command)
                        } catch (exception: DeadObjectException) {
                            sessionImpl.h.W(controller)
                            G_2.K(o1_2(-100))
                        } catch (e2: RemoteException) {
                            L2.a_2.r("MediaSessionImpl", "Exception in $controller", e2)
                            G_2.K(o1_2(-1))
                        }
                    }
                }
                runnable.run()
                sessionImpl.h.s(controller)
            }

            3 -> {
                // Kind 3: only state 1 or state 4 triggers a call, and each call also depends on
                // A1 for its own command. Any other state skips both.
                val holder = this.first as s_2
                val request = this.second as m0_2?
                val pauseAtEnd = this.flag
                val command = this.third as l0_2?
                val sessionImpl = (holder.b_2 as E0_2).h
                val player = sessionImpl.t
                c1_2.f(player, request)
                val currentState = player.w()
                if (currentState == 1) {
                    if (player.A1(2)) player.i()
                } else if (currentState == 4 && player.A1(4)) {
                    player.q0()
                }
                // When flag is true, k() runs after the state handling, and command 1 is added to
                // the SparseBooleanArray next to 31 and 2.
                if (pauseAtEnd && player.A1(1)) player.k()
                val sparseBooleanArray = SparseBooleanArray()
                for (command2 in intArrayOf(31, 2)) {
                    L2.e_2.g(true)
                    sparseBooleanArray.append(command2, true)
                }
                if (pauseAtEnd) {
                    L2.e_2.g(true)
                    sparseBooleanArray.append(1, true)
                }
                val availableCommands = Z_2.b
                L2.e_2.g(true)
                sessionImpl.t(command)
            }

            4 -> {
                // Kinds 4, 6, 7 and the final branch share one shape: a repository, a nullable
                // item list, a page Offset and flag, passed unchanged to syncItemsWithLinks. Only
                // the DAOs, the ListPageType and the merge function differ.
                val feedTagsInteractor = this.first as FeedTagsInteractor
                val arrayList = this.second as ArrayList<TagResponse>?
                val tagResponse = this.third as Offset
                val needsInit = this.flag
                EntityMapper.instance.syncItemsWithLinks(
                    feedTagsInteractor.database,
                    feedTagsInteractor.tagDao,
                    feedTagsInteractor.tagListPageDao,
                    ListPageType.FEED,
                    arrayList,
                    tagResponse.value,
                    needsInit,
                    feedTagsInteractor::merge
                )
            }

            5 -> {
                // Kind 5 syncs donationsSales through syncList instead. Here second must be a
                // non-null BlogDonationsResponse.Data.
                val blogStatsRepository = this.first as BlogStatsRepository
                val data = this.second as BlogDonationsResponse.Data
                val offset = this.third as Offset
                val paginationOffset = this.flag
                EntityMapper.syncList(
                    blogStatsRepository.database,
                    KeyedLambda(5),
                    BlogStatsTask(blogStatsRepository, 1),
                    EntityDeleter(blogStatsRepository, 2),
                    EntityDeleter(blogStatsRepository, 3),
                    data.donationsSales,
                    offset.value,
                    paginationOffset,
                    IndexedLambda(24),
                    IndexedLambda(25),
                    ArityFunction(17),
                    KeyedLambda(6)
                )
            }

            6 -> {
                val chatListPageRepository = this.first as ChatListPageRepository
                val list = this.second as List<ChatPreviewResponse>?
                val offset = this.third as Offset
                val paginationOffset = this.flag
                val appDatabase = chatListPageRepository.database
                EntityMapper.instance.syncItemsWithLinks(
                    appDatabase,
                    appDatabase.chatDao(),
                    appDatabase.chatListPageDao(),
                    ListPageType.CHAT_LIST,
                    list,
                    offset.value,
                    paginationOffset,
                    chatListPageRepository::merge
                )
            }

            7 -> {
                val chatListRemoteDataSource = this.first as ChatListRemoteDataSource
                val list = this.second as List<UserResponse>?
                val offset = this.third as Offset
                val paginationOffset = this.flag
                val appDatabase = chatListRemoteDataSource.database
                EntityMapper.instance.syncItemsWithLinks(
                    appDatabase,
                    appDatabase.userDao(),
                    appDatabase.contactListPageDao(),
                    ListPageType.CONTACT_LIST,
                    list,
                    offset.value,
                    paginationOffset,
                    chatListRemoteDataSource::merge
                )
            }

            else -> {
                val postsRepository = this.first as PostsRepository
                val list = this.second as List<SubscriptionResponse>?
                val offset = this.third as Offset
                val paginationOffset = this.flag
                val appDatabase = postsRepository.database
                EntityMapper.instance.syncItemsWithLinks(
                    appDatabase,
                    postsRepository.subscriptionDao,
                    appDatabase.subscriptionListPageDao(),
                    ListPageType.SUBSCRIPTIONS,
                    list,
                    offset.value,
                    paginationOffset,
                    postsRepository::merge
                )
            }
        }
    }
}
