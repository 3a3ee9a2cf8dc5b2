package to.telnetor.android.ui.feed.viewmodels

import android.app.Application
import app.blog.model.ValueEnum
import app.post2.Image
import app.photo.DateUtils
import app.stream.PostContentConverter
import app.video.FeedPostCompositeEntity
import app.currency.CurrencyFormatCache
import java.math.BigDecimal
import to.telnetor.android.domain.interactors.currencyPrices
import to.telnetor.android.domain.content.Headline
import to.telnetor.android.domain.content.HeadlineKey
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.components.feed.FeedAuthor
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.components.feed.PostFooterViewState
import to.telnetor.android.ui.components.feed.TeaserPostState
import to.telnetor.android.ui.components.popup.PopupMenuItem
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.android.ui.components.poll.toPollState
import to.telnetor.mobile.R

/**
 * Maps a row of the feed page window (app/chatlist/FeedPageWindow: a stored post with its
 * tags, author, avatar, level, blog and poll) to the [FeedItem] the feed list draws. The window calls
 * it as its converter ([handleEvent]); [currentUserServerId] tells the reader's own posts (no
 * complain item in their menu).
 */
class FeedItemMapper(
    val currentUserServerId: String?,
    val application: Application,
) {

    /**
     * Which stored search highlight (post.attachments, keyed by HeadlineKey name) the post text
     * shows: FEED while a feed filter is applied, none otherwise (set by FeedAuthorsObserver).
     */
    @Volatile
    var headlineKey: HeadlineKey? = null

    fun map(from: FeedPostCompositeEntity): FeedItem {
        val post = from.post
        // A feed row is stored with its blog and author (the page query joins them).
        val blog = from.blog!!
        val user = from.user!!
        val units = PostContentConverter.parseStoredContent(post.postData, post.hasAccess, headlineKey?.let { post.attachments[it.name] as? Headline })
        val poll = from.pollEntity?.toPollState(from.pollOptions.orEmpty(), isFeed = true)
        val isVoted = from.pollEntity?.answer.isNullOrEmpty().not()
        val popupItems = buildList {
            if (user.serverId != currentUserServerId) add(PopupMenuItem(R.string.post_menu_complain, PopupMenuItemType.COMPLAIN))
            // Own posts are pinned or unpinned (app.ui.compose.PopupMenuItems.buildMenuItems): a pinned post offers unpin.
            else if (post.isPinned) add(PopupMenuItem(R.string.post_menu_unpin_post, PopupMenuItemType.UNPIN_POST))
            else add(PopupMenuItem(R.string.post_menu_pin_post, PopupMenuItemType.PIN_POST))
            if (isVoted) add(PopupMenuItem(R.string.post_menu_revoke_vote, PopupMenuItemType.REVOKE_VOTE))
        }
        val teaser = if (post.hasAccess) null else {
            // The teaser's text is that of the stored teaser content's text units, its image the first image unit.
            val teaserUnits = PostContentConverter.parseStoredContent(post.postTeaserData)
            val imageUnit = teaserUnits.firstOrNull { it.type == MediaType.image && it.url != null }
            TeaserPostState(
                title = post.title,
                text = teaserUnits.mapNotNull { it.contentAnnotation?.text?.text }.joinToString("\n").ifEmpty { null },
                image = imageUnit?.let { Image(it.url!!, it.rendition?.let(ValueEnum::parse)) },
                showPaymentBlock = true,
                level = from.level,
                // The post's price (its stored currencyPrices), which the buy button shows.
                price = post.currencyPrices.entries.firstOrNull()?.let { (currency, amount) -> CurrencyFormatCache.format(BigDecimal(amount.toString()), currency) },
            )
        }
        return FeedItem(
            postId = post._id,
            post = from,
            header = FeedAuthor(
                // The author click opens the author's page, which is keyed by the blog url.
                id = blog.url,
                avatar = from.avatar,
                title = user.name,
                subtitle = DateUtils.formatRelativeTime(post.publishTime),
                isLocked = !post.hasAccess,
            ),
            title = post.title,
            teaser = teaser,
            units = units,
            tags = from.tags,
            footer = PostFooterViewState(
                commentsCount = post.commentsCount,
                commentsEnabled = !post.isCommentsDenied,
                // A like is sent as the heart reaction (LikeInteractor.postLike).
                isLiked = post.reaction == ReactionType.heart,
                likesCount = (post.reactions[ReactionType.heart.name] as? Number)?.toLong() ?: 0L,
                likesEnabled = !post.reactionsDisabled,
                popupItems = popupItems,
            ),
            poll = poll,
            blog = blog,
        )
    }

    /** The window's converter call: [event] is a [FeedPostCompositeEntity]. */
    fun handleEvent(event: Any?): Any? = map(event as FeedPostCompositeEntity)
}
