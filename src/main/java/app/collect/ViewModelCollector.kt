package app.collect

import android.os.Build
import android.util.Log
import authorpage.AuthorPageData
import app.blog.model.BanState
import blogs.BlogFlag
import blogs.MediaUrl
import blogs.SubscriptionKind
import content.ContentParser
import counters.NotificationsHolder
import dimens.EventHandler
import app.parcel.AppUiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.compose.PopupMenuItems
import to.telnetor.android.App
import to.telnetor.android.core.configs.OnlineConfigV1
import app.stream.PostContentConverter
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.domain.interactors.ChatListBottomItemKey
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel
import to.telnetor.android.ui.author.viewmodels.TargetViewModel
import to.telnetor.android.ui.videostream.BlogLevelIds
import to.telnetor.android.ui.videostream.ChatUiState
import to.telnetor.android.ui.videostream.RequiredSubscriptionLevel
import to.telnetor.android.ui.videostream.StreamPreview
import to.telnetor.android.ui.videostream.VideoStreamFormatter
import to.telnetor.android.ui.videostream.VideoStreamViewModel
import to.telnetor.android.ui.videostream.ViewStates
import to.telnetor.android.ui.webwidget.ErrorEvent
import app.blog.viewstate.AuthorViewState
import app.blog.viewstate.DataState

/**
 * Collector whose behaviour depends on [selector]; each branch is one former lambda.
 */
class ViewModelCollector(
    @JvmField val owner: Any?,
    @JvmField val selector: Int,
    @JvmField val payload: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The selector fixes what owner, payload and value must be; a mismatched pairing fails
        // with a ClassCastException at the first cast in the branch.
        when (selector) {
            0 -> {
                val value = value as app.collect.M_2
                // The message string is only built when verbose logging (level 2) is enabled for
                // the "Paging" tag.
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    val str = "Collected $value"
                    Log.v("Paging", str, null)
                }
                val presenter = owner as f4.b
                // the lambda object is started as the body of the coroutine
                withContext(
                    presenter.a,
                    app.collect.B0_2(value, presenter, payload as e4.v0_2, null) as suspend CoroutineScope.() -> Any?
                )
                return Unit
            }
            1 -> {
                val collector = owner as FlowCollector<Any?>
                val mapped = (value as app.collect.M_2).a(payload as F.q1_2)
                collector.emit(mapped)
                return Unit
            }
            2 -> {
                val event = value as H.i_2
                val state = owner as h0.a_2
                if (event is H.o) {
                    // H.o events skip the tracker entirely and go to R0 or to Q depending on
                    // state.P.
                    if (state.P) { state.R0(event) } else { state.Q.a(event) }
                } else {
                    val scope = payload as CoroutineScope
                    var tracker = state.M
                    // The tracker is created on the first non-H.o event and kept in state.M, so
                    // later events share one active list and one last-applied event.
                    if (tracker == null) {
                        val toRoomMayReturn = state.H
                        val values = state.L
                        val a2 = B.f_2.a(0.0f)
                        tracker = I0.a_2()
                        tracker.a = toRoomMayReturn
                        tracker.b_2 = values
                        tracker.c = a2
                        tracker.d = ArrayList<Any?>()
                        X0.f_2.m(state)
                        state.M = tracker
                    }
                    val set = tracker.d as ArrayList<Any?>
                    // Start events push themselves, and end events remove the start they carry in
                    // a. Any other event type returns here without changing the tracker.
                    when (event) {
                        is H.g_2 -> { set.add(event) }
                        is H.h_2 -> { set.remove(event.a) }
                        is H.d_2 -> { set.add(event) }
                        is H.e_2 -> { set.remove(event.a) }
                        is H.b -> { set.add(event) }
                        is H.c_2 -> { set.remove(event.a) }
                        is H.a_2 -> { set.remove(event.a) }
                        else -> {
                            return Unit
                        }
                    }
                    // The newest still-active event decides the target. For example, after g then
                    // d, the last is d; once d is removed it falls back to g.
                    val i = set.lastOrNull() as H.i_2?
                    if ((tracker.e as H.i_2?) != i) {
                        if (i != null) {
                            val values = (tracker.b_2 as Function0<*>).invoke() as h0.b
                            val anyC: Float
                            val d: B.T0_2
                            if (i is H.g_2) {
                                // g uses values.c, d uses values.b, b uses values.a, and anything
                                // else uses 0.
                                anyC = values.c
                            } else if (i is H.d_2) {
                                anyC = values.b
                            } else if (i is H.b) {
                                anyC = values.a
                            } else {
                                anyC = 0.0f
                            }
                            var nodeElement = h0.g_2.a
                            // d and b get B.T0_2(45, B.D_2.c, 2); g gets h0.g_2.a.
                            if (i !is H.g_2) {
                                if (i is H.d_2) {
                                    d = B.T0_2(45, B.D_2.c, 2)
                                } else if (i is H.b) {
                                    d = B.T0_2(45, B.D_2.c, 2)
                                } else {
                                    d = nodeElement
                                }
                            } else {
                                d = nodeElement
                            }
                            scope.launch(
                                block = h0.i_2(tracker, anyC, d, null) as suspend CoroutineScope.() -> Unit
                            )
                        } else {
                            val i2 = tracker.e as H.i_2?
                            var b = h0.g_2.a
                            // With the list empty, the exit uses B.T0_2(150, …) only when the
                            // previous top event was H.b; otherwise it uses h0.g_2.a.
                            if (i2 !is H.g_2 && i2 !is H.d_2 && i2 is H.b) {
                                b = B.T0_2(150, B.D_2.c, 2)
                            }
                            scope.launch(
                                block = h0.j_2(tracker, b, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                        // This is stored after launching so the next event compares against what
                        // was just applied, including null.
                        tracker.e = i
                    }
                }
                return Unit
            }
            3 -> {
                val event = value as H.i_2
                val list = owner as ArrayList<Any?>
                if (event is H.d_2) {
                    list.add(event)
                } else if (event is H.e_2) {
                    list.remove(event.a)
                }
                val z = list.isNotEmpty()
                val store = payload as app.core.S1
                // store.N tracks whether any H.d_2 is still active. V0 runs only when that flag
                // flips, not on every event.
                if (z != store.N) {
                    store.N = z
                    store.V0()
                }
                return Unit
            }
            4 -> {
                val offsetSource = payload as j0.e0_2
                val pressMap = offsetSource.b
                val collector = owner as FlowCollector<Any?>
                var event: Any? = value as H.i_2
                if (event is H.m_2) {
                    // Each press is re-emitted shifted by offsetSource.a. The map is keyed by the
                    // original press, so its release or cancel can be rewritten to point at the
                    // shifted one.
                    val press = H.m_2(E0.b.d(event.a, offsetSource.a))
                    pressMap.put(event, press)
                    event = press
                } else if (event is H.l_2) {
                    // A release whose press was never mapped is emitted unchanged.
                    val press = pressMap.remove(event.a) as H.m_2?
                    if (press != null) {
                        event = H.l_2(press)
                    }
                } else if (event is H.n) {
                    val press = pressMap.remove(event.a) as H.m_2?
                    if (press != null) {
                        event = H.n(press)
                    }
                }
                collector.emit(event)
                return Unit
            }
            5 -> {
                val collector = owner as FlowCollector<Any?>
                val pageData = value as AuthorPageData?
                var pair: Pair<AuthorViewState, Boolean>? = null
                if (pageData != null) {
                    val blog = pageData.blog
                    val user = pageData.user
                    val isOwner = blog.flags.has(BlogFlag.IS_OWNER)
                    val isPaid = blog.subscriptionKind == SubscriptionKind.paid
                    AppUiHelpers.ensureInitialized()
                    val paymentsEnabled = App.isPaymentsEnabled()
                    val levelsAvailable = blog.flags.has(BlogFlag.HAS_SUBSCRIPTION_LEVELS) && paymentsEnabled
                    val userName = user.name
                    val menuItems = if (blog.flags.has(BlogFlag.IS_OWNER)) emptyList() else listOf(PopupMenuItems.visitorItem)
                    val title = blog.title
                    val avatarUrl = pageData.avatar?.url ?: ""
                    val coverUrl = pageData.cover?.url ?: ""
                    val subscribersCount = blog.subscribersCount
                    val postsCount = blog.postsCount
                    val isAlien = blog.flags.has(BlogFlag.IS_ALIEN)
                    // Owners can neither pay, subscribe nor see levels. Paying and levels also
                    // require payments to be enabled.
                    val canPay = !isOwner && paymentsEnabled
                    val canSubscribe = !isOwner && !isPaid
                    val showLevels = !isOwner && levelsAvailable
                    val hasSubscription = blog.subscriptionKind != SubscriptionKind.none
                    val targetsAvailable = blog.flags.has(BlogFlag.HAS_TARGETS) && paymentsEnabled
                    val content = ContentParser.parse(blog.description)
                    val viewModel = payload as AuthorViewModel
                    val messagesEnabled =
                        (viewModel.configRepository.configs.online.value as OnlineConfigV1).messages.enabled && !isOwner
                    val publisherEnabled =
                        (viewModel.configRepository.configs.online.value as OnlineConfigV1).publisher.enabled && isOwner
                    val feedSection = viewModel.feedSection
                    val sortOrder = viewModel.sortOrder
                    val stream = pageData.videoStream
                    val requiredLevel = pageData.requiredLevel
                    val streamPreview: StreamPreview?
                    if (stream != null && requiredLevel != null) {
                        // An ended stream gives no preview. Inside the else branch ended is always
                        // false, so online, event and unit are always computed there.
                        if (stream.flags.has(VideoStreamEntity.Flag.ENDED)) {
                            streamPreview = null
                        } else {
                            val ended = stream.flags.has(VideoStreamEntity.Flag.ENDED)
                            val blogUrl = pageData.blog.blogUrl
                            // This throws if a live stream has no serverId.
                            val serverId = stream.serverId!!
                            val streamId = stream._id
                            val authorName = pageData.user.name
                            val avatar = pageData.avatar ?: MediaUrl("")
                            val online = if (ended) false else stream.flags.has(VideoStreamEntity.Flag.ONLINE)
                            // The level requirement is shown only when the user lacks access and
                            // the required level has a server id.
                            val requirement = if (!stream.flags.has(VideoStreamEntity.Flag.HAS_ACCESS)) {
                                requiredLevel.serverId?.let { RequiredSubscriptionLevel(it, requiredLevel.name) }
                            } else {
                                null
                            }
                            val event = if (ended) null else VideoStreamFormatter.toEvent(stream)
                            val unit = if (!ended) stream.data?.let { PostContentConverter.toPostUnit(it) } else null
                            val liked = stream.flags.has(VideoStreamEntity.Flag.LIKED)
                            val likesCount = stream.likesCount
                            val teaser = VideoStreamFormatter.toTeaser(stream)
                            streamPreview = StreamPreview(
                                blogUrl, serverId, streamId, authorName, avatar, ended,
                                online, event, unit, liked, likesCount, teaser, requirement
                            )
                        }
                    } else {
                        streamPreview = null
                    }
                    val links = Fa.H_2.Q(blog.links)
                    val viewState = AuthorViewState(
                        blog, userName, menuItems, title, avatarUrl, coverUrl, subscribersCount, postsCount,
                        canSubscribe, showLevels, hasSubscription, isPaid, isOwner, isAlien, canPay,
                        levelsAvailable, targetsAvailable, content, DataState, blog, messagesEnabled,
                        publisherEnabled, feedSection, sortOrder, streamPreview, links
                    )
                    // The second element is the blog's read-only flag.
                    pair = Pair(viewState, blog.flags.has(BlogFlag.IS_READ_ONLY))
                }
                if (pair != null) {
                    collector.emit(pair)
                }
                return Unit
            }
            6 -> {
                val collector = owner as FlowCollector<Any?>
                val list = value as List<*>
                val mapper = (payload as LevelsViewModel).mapper
                collector.emit(list.map { mapper.toLevel(it) })
                return Unit
            }
            7 -> {
                val collector = owner as FlowCollector<Any?>
                val list = value as List<*>
                collector.emit((payload as TargetViewModel).mapper.toTargetGroups(list))
                return Unit
            }
            8 -> {
                val collector = owner as FlowCollector<Any?>
                // The incoming value is ignored; each emission re-reads the current unread count.
                val unread = (payload as NotificationsHolder).summary.counts.unreadStandaloneNotify
                collector.emit(unread)
                return Unit
            }
            9 -> {
                return emitVideoStream(value as ChatListBottomItemKey?)
            }
            10 -> {
                val isYoo = value as Boolean
                (owner as ya.F_2).a = isYoo
                (payload as ViewStates).switchState.value = isYoo
                return Unit
            }
            11 -> {
                val ids = value as BlogLevelIds?
                if (ids != null) {
                    val sVar = owner as androidx.navigation.NavHostController
                    val str3 = ids.blogServerId
                    val str4 = ids.levelServerId
                    // For example, blog "b1" with level "l2" gives the route
                    // "BuySubscription/b1/l2". The request is then cleared so the same ids are not
                    // navigated to twice.
                    b4.E_2.u(sVar, "BuySubscription/" + str3 + "/" + str4, null, 6)
                    (payload as VideoStreamViewModel).buySubscriptionRequest.value = null
                }
                return Unit
            }
            12 -> {
                val state = value as ChatUiState?
                val banState = owner as BanState
                val messageInput = state?.messageInput
                // The update happens only when the ban state differs, so writing chatState does
                // not keep re-triggering it.
                if (messageInput != null && messageInput.banState != banState) {
                    (payload as VideoStreamViewModel).chatState.compareAndSet(
                        state,
                        state!!.copy(messageInput = messageInput.copy(banState = owner as BanState))
                    )
                }
                return Unit
            }
            else -> {
                // Only the s6.c_2.a value reports errors.
                if ((value as s6.f_2) == s6.c_2.a) {
                    val list = (owner as s6.s_2).f
                    // Errors are keyed by error code, so with duplicate codes the later error's
                    // description wins. An empty error list sends no event.
                    val linkedHashMap = list.associate {
                        val webViewError = it as s6.h_2
                        webViewError.b.errorCode to webViewError.b.description.toString()
                    }
                    if (linkedHashMap.isNotEmpty()) {
                        (payload as EventHandler).handle(ErrorEvent(linkedHashMap))
                    }
                }
                return Unit
            }
        }
    }

    suspend fun emitVideoStream(key: ChatListBottomItemKey?) {
        val viewModel = owner as VideoStreamViewModel
        // A null key returns without clearing scrollRequest.
        if (key == null) {
            return
        }
        val index = viewModel.findItemIndex(key)
        if (index != null) {
            (payload as L.A_2).j(index, 0)
        }
        // The request is cleared even when the item is not found, so a missing item is not
        // retried.
        viewModel.scrollRequest.value = null
    }
}
