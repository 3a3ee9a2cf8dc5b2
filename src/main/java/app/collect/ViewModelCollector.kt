/*
 * Routes each emitted value by the integer selector fixed at construction, casting owner and
 * payload to whatever types that branch expects. Selectors 5 to 8 turn the value into a new one
 * and re-emit it into owner, which must be a downstream FlowCollector: author page state, mapped
 * levels, target groups and an unread count. The other selectors only cause side effects, such as
 * setting flags, navigating, patching chat state, scrolling a list or raising an error event. Each
 * selector must be paired with matching owner and payload types, or the first emit throws
 * ClassCastException.
 */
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

    /**
     * Any selector outside 5 to 12, including values below 5, falls through to the else branch.
     */
    override suspend fun emit(value: Any?) {
        when (selector) {
            5 -> {
                val collector = owner as FlowCollector<Any?>
                val pageData = value as AuthorPageData?
                var pair: Pair<AuthorViewState, Boolean>? = null
                // A null page emits nothing, so downstream keeps its previous state instead of
                // receiving an empty one.
                if (pageData != null) {
                    val blog = pageData.blog
                    val user = pageData.user
                    val isOwner = blog.flags.has(BlogFlag.IS_OWNER)
                    val isPaid = blog.subscriptionKind == SubscriptionKind.paid
                    AppUiHelpers.ensureInitialized()
                    val paymentsEnabled = App.isPaymentsEnabled()
                    // Levels need both the blog flag and app-wide payments. For example, an owner
                    // whose blog has HAS_SUBSCRIPTION_LEVELS, with payments on, gets
                    // levelsAvailable true but showLevels false at the showLevels line.
                    val levelsAvailable = blog.flags.has(BlogFlag.HAS_SUBSCRIPTION_LEVELS) && paymentsEnabled
                    val userName = user.name
                    // Owners get an empty popup menu and visitors get exactly one item.
                    val menuItems = if (blog.flags.has(BlogFlag.IS_OWNER)) emptyList() else listOf(PopupMenuItems.visitorItem)
                    val title = blog.title
                    // A missing avatar or cover becomes an empty URL string rather than null.
                    val avatarUrl = pageData.avatar?.url ?: ""
                    val coverUrl = pageData.cover?.url ?: ""
                    val subscribersCount = blog.subscribersCount
                    val postsCount = blog.postsCount
                    val isAlien = blog.flags.has(BlogFlag.IS_ALIEN)
                    // For a visitor on a paid blog with payments on, canPay is true while
                    // canSubscribe is false.
                    val canPay = !isOwner && paymentsEnabled
                    val canSubscribe = !isOwner && !isPaid
                    val showLevels = !isOwner && levelsAvailable
                    val hasSubscription = blog.subscriptionKind != SubscriptionKind.none
                    val targetsAvailable = blog.flags.has(BlogFlag.HAS_TARGETS) && paymentsEnabled
                    val content = ContentParser.parse(blog.description)
                    val viewModel = payload as AuthorViewModel
                    // The online config value is cast to OnlineConfigV1, so any other config type
                    // throws here. Messages are offered only to visitors, and the publisher only
                    // to the owner.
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
                        if (stream.flags.has(VideoStreamEntity.Flag.ENDED)) {
                            streamPreview = null
                        } else {
                            val ended = stream.flags.has(VideoStreamEntity.Flag.ENDED)
                            val blogUrl = pageData.blog.blogUrl
                            // The `!!` throws if the stream has no server id.
                            val serverId = stream.serverId!!
                            val streamId = stream._id
                            val authorName = pageData.user.name
                            val avatar = pageData.avatar ?: MediaUrl("")
                            val online = if (ended) false else stream.flags.has(VideoStreamEntity.Flag.ONLINE)
                            // A requirement is attached only when the user lacks access and the
                            // level has a server id.
                            val requirement = if (!stream.flags.has(VideoStreamEntity.Flag.HAS_ACCESS)) {
                                requiredLevel.serverId?.let { RequiredSubscriptionLevel(it, requiredLevel.name) }
                            } else {
                                null
                            }
                            val event = if (ended) null else VideoStreamFormatter.toEvent(stream)
                            // A post unit is produced only when the stream carries data.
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
                    // The second element of the pair carries the blog's read-only flag.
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
                // Each element is mapped on its own, and the list order is kept.
                collector.emit(list.map { mapper.toLevel(it) })
                return Unit
            }
            7 -> {
                val collector = owner as FlowCollector<Any?>
                val list = value as List<*>
                // The whole list goes to the mapper in one call, so the grouping can see every
                // element.
                collector.emit((payload as TargetViewModel).mapper.toTargetGroups(list))
                return Unit
            }
            8 -> {
                val collector = owner as FlowCollector<Any?>
                // The incoming value is ignored, and the holder's current unread standalone count
                // is emitted instead.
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
                    // The route is built by joining the blog and level server ids with slashes.
                    sVar.navigate("BuySubscription/" + str3 + "/" + str4)
                    (payload as VideoStreamViewModel).buySubscriptionRequest.value = null
                }
                return Unit
            }
            12 -> {
                val state = value as ChatUiState?
                val banState = owner as BanState
                val messageInput = state?.input
                // The state is rewritten only when the input's ban differs from owner, which
                // avoids redundant updates.
                if (messageInput != null && messageInput.ban != banState) {
                    (payload as VideoStreamViewModel).mutableChatState.compareAndSet(
                        state,
                        state!!.copy(input = messageInput.copy(ban = owner as BanState))
                    )
                }
                return Unit
            }
            else -> {
                // Acts only when value equals s6.c_2.a; every other value is ignored.
                if ((value as s6.f_2) == s6.c_2.a) {
                    val list = (owner as s6.s_2).f
                    // Builds a map from error code to description text. If two errors share a
                    // code, the later description wins.
                    val linkedHashMap = list.associate {
                        val webViewError = it as s6.h_2
                        webViewError.b.errorCode to webViewError.b.description.toString()
                    }
                    // No event is raised when the list is empty.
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
        // A null key returns early and leaves scrollRequest untouched.
        if (key == null) {
            return
        }
        // When the key is not found in the chat list, no scroll happens, but the request is still
        // cleared below.
        val index = viewModel.getChatListItemIndex(key)
        if (index != null) {
            (payload as androidx.compose.foundation.lazy.LazyListState).scrollToItem(index, 0)
        }
        // The request is cleared only after the scroll finishes, because scrollToItem suspends
        // until then.
        viewModel.scrollRequest.value = null
    }
}
