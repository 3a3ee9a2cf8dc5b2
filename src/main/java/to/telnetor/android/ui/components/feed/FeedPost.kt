/*
 * Renders one feed post card in Jetpack Compose. FeedPost stacks a header, then either the post
 * body or a teaser, then optional tags and a footer, and routes each click to the callbacks it is
 * given. The body path runs from FeedPost to PostBodyView to PostContentView, which lays out the
 * post units and poll items in a non-scrolling list capped at 310dp. Once the measured height
 * reaches 300dp, ReadMoreView is laid over the bottom of that list. FeedPost creates one poll
 * state and passes it to both the body and the menu action, so both work on the same poll, while
 * PostFooter keeps its own popup visibility flag.
 */
@file:JvmName("FeedPostKt")

package to.telnetor.android.ui.components.feed

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColor
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import java.util.LinkedHashMap
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.ObjectType
import to.telnetor.android.analytics.models.UIType
import app.cache.entities.ContentRef
import to.telnetor.android.data.db.entities.PostUnit
import app.cache.entities.Tag
import to.telnetor.android.extensions.dpToPx
import to.telnetor.android.extensions.rootViewModel
import to.telnetor.android.theme.AccentColor
import to.telnetor.android.theme.BackgroundColor
import to.telnetor.android.theme.BodyTextStyle
import to.telnetor.android.theme.GradientStartColor
import to.telnetor.android.theme.PostShape
import to.telnetor.android.theme.TagBackgroundColor
import to.telnetor.android.theme.TagSelectedBackgroundColor
import to.telnetor.android.theme.TagTextStyle
import to.telnetor.android.theme.TitleTextStyle
import to.telnetor.android.ui.components.IconButton
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.PostUnitView
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.poll.pollViewItems
import to.telnetor.android.ui.components.poll.rememberPollAsyncState
import to.telnetor.android.ui.components.popup.Popup
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.mobile.R
import analytics.AnalyticsState

/**
 * The whole card is clickable and opens the post. The teaser branch replaces the body entirely, so
 * a teaser post has no title, units, poll items or read more. When onTagClick,
 * tagSelectionCheckCallback or onContentClipped is left null, the matching behaviour is switched
 * off: tags are not clickable, tags are unselected, or the clipped report is skipped.
 */
@Composable
fun FeedPost(
    onClickPost: (postId: Long) -> Unit,
    onClickAuthor: ((authorId: String) -> Unit)? = null,
    onTagClick: ((tag: Tag) -> Unit)? = null,
    tagSelectionCheckCallback: ((tag: Tag) -> Boolean)? = null,
    onClickSubscribe: (blogUrl: String) -> Unit,
    onClickBuy: () -> Unit,
    onCommentsClick: (() -> Unit)?,
    onImageClick: (
        postContent: PostUnit,
    ) -> Unit,
    viewState: FeedItem,
    navigation: NavController,
    statScreen: String,
    onContentClipped: ((Boolean) -> Unit)? = null,
) {

    val context = LocalContext.current
    val postAnalytics = LocalPostAnalytics.current
    val rootViewModel = rootViewModel()

    // This is remembered above the teaser branch, so the same state reaches both the poll items in
    // the body and the popup menu action. A teaser post still creates it.
    val pollAsyncState = rememberPollAsyncState(viewState.poll)

    Surface(
        modifier = Modifier.clickable(role = Role.Button) {
            // The click is logged first, then onClickPost receives the post id; the body's
            // onClickNotHandled repeats this same pair, so taps on the card and taps on unhandled
            // content behave alike.
            postAnalytics.logPostClick()
            onClickPost(viewState.postId)
        },
        shape = PostShape,
        elevation = 0.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
            PostHeader(viewState.header, onClickAuthor)
            // A non-null teaser selects TeaserPostView; null means the full body with title, units
            // and poll is shown.
            when (val teaser = viewState.teaser) {
                null -> PostBodyView(
                    viewState = viewState,
                    pollAsyncState = pollAsyncState,
                    onClickNotHandled = {
                        postAnalytics.logPostClick()
                        onClickPost(viewState.postId)
                    },
                    onImageClick = onImageClick,
                    navigation = navigation,
                    statScreen = statScreen,
                    onContentClipped = onContentClipped,
                )
                else -> TeaserPostView(
                    state = teaser,
                    onClickSubscribe = onClickSubscribe,
                    onClickBuy = onClickBuy
                )
            }
            Spacer(height = 15.dp)
            // Post tags and selected tags highlight
            if (viewState.tags.isNotEmpty()) {
                // The extra 20dp gap follows only when tags are drawn; with no tags the footer
                // sits 15dp below the body.
                PostTagsView(viewState.tags, onTagClick, tagSelectionCheckCallback)
                Spacer(height = 20.dp)
            }
            // The like and share actions are built during composition from the current viewState
            // and postAnalytics. The menu action is built inside the click lambda and invoked at
            // once with the chosen item type, together with the root view model and the shared
            // poll state.
            PostFooter(
                footerViewState = viewState.footer,
                onCommentsClick = onCommentsClick,
                onLikeClick = FeedPostLikeAction(postAnalytics, viewState),
                onShareClick = FeedPostShareAction(postAnalytics, context, viewState),
                onPopupItemClick = { itemType ->
                    FeedPostMenuAction(rootViewModel, viewState, pollAsyncState)(itemType)
                },
            )
        }
    }
}

/**
 * The title block appears only when the title is neither null nor empty, which is what lets the
 * non-null assertion below hold. The 8dp top gap is drawn either way.
 */
@Composable
fun PostBodyView(
    viewState: FeedItem,
    pollAsyncState: PollAsyncState,
    onClickNotHandled: () -> Unit,
    onImageClick: (content: PostUnit) -> Unit,
    navigation: NavController,
    statScreen: String,
    onContentClipped: ((Boolean) -> Unit)? = null,
) {
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
    if (viewState.title.isNullOrEmpty().not()) {
        Text(
            text = viewState.title!!,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TitleTextStyle
        )
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))
    }

    PostContentView(
        viewState = viewState,
        pollAsyncState = pollAsyncState,
        onClickNotHandled = onClickNotHandled,
        onImageClick = onImageClick,
        navigation = navigation,
        statScreen = statScreen,
        onContentClipped = onContentClipped,
    )

}

/**
 * Content is drawn in a LazyColumn with user scrolling off and a height cap, so anything taller is
 * cut off. That hidden part is reached only by opening the post, which read more also does through
 * onClickNotHandled.
 */
@Composable
fun PostContentView(
    viewState: FeedItem,
    pollAsyncState: PollAsyncState,
    onClickNotHandled: () -> Unit,
    onImageClick: (content: PostUnit) -> Unit,
    navigation: NavController,
    statScreen: String,
    onContentClipped: ((Boolean) -> Unit)? = null,
) {
    Box {
        val listState = rememberLazyListState()

        // The 310dp cap sits just above the 300dp read more threshold. A post that fills the cap,
        // with a 310dp viewport, passes the threshold and gets the overlay; one measuring 250dp
        // does not.
        LazyColumn(
            modifier = Modifier.heightIn(min = 0.dp, max = 310.dp),
            state = listState,
            userScrollEnabled = false,
        ) {
            // One ContentRef is built from the post, its blog and author and shared by every unit of
            // this post.
            val audioContext = viewState.blog.let { ContentRef(viewState.post.post, it, viewState.post.user!!) }
            // There is one row per post unit, in list order. The items added by pollViewItems
            // follow after the last unit, with 16dp passed to them.
            items(viewState.units) { unit ->
                PostUnitView(
                    unit = unit,
                    audioContext = audioContext,
                    onClickNotHandled = onClickNotHandled,
                    onImageClick = onImageClick,
                    navController = navigation,
                    statScreen = statScreen
                )
            }
            pollViewItems(pollAsyncState, 16.dp)
        }

        // derivedStateOf narrows the read to the viewport height. As a result, ReadMoreView
        // recomposes only when that height changes, not on every layoutInfo update.
        val contentHeightState = remember {
            derivedStateOf {
                listState.layoutInfo.viewportSize.height
            }
        }

        // show read more for long content
        ReadMoreView(
            contentSize = contentHeightState.value,
            onClick = onClickNotHandled
        )
        // Once the content is measured: whether read more cuts it (then the post is not seen whole).
        // Again for another post in this place.
        val readMoreHeight = 300.dpToPx()
        // rememberUpdatedState lets the running effect call the newest callback without restarting
        // when the caller passes a new lambda.
        val reportClipped = rememberUpdatedState(onContentClipped)
        // The effect exists only while a callback is given. It restarts when the list state or the
        // post id changes, so a slot reused for another post reports again.
        if (onContentClipped != null) LaunchedEffect(listState, viewState.postId) {
            // This waits for the first layout that is either empty or has a measured height. With
            // no items the first layout is taken even at height 0, so the wait does not hang on an
            // empty post.
            val layout = snapshotFlow { listState.layoutInfo }.first { it.totalItemsCount == 0 || it.viewportSize.height > 0 }
            // This uses the same >= test on the same viewport height as ReadMoreView, so clipped
            // is reported exactly when the overlay is drawn.
            reportClipped.value?.invoke(layout.viewportSize.height >= readMoreHeight)
        }
    }
}

/**
 * The comments counter, likes counter and share button come first; a weighted spacer then pushes
 * the menu button to the far end. popupVisibleState is local to each footer, so only this post's
 * menu opens.
 */
@Composable
fun PostFooter(
    footerViewState: PostFooterViewState,
    onCommentsClick: (() -> Unit)?,
    onLikeClick: () -> Unit,
    onShareClick: () -> Unit,
    onPopupItemClick: (itemType: PopupMenuItemType) -> Unit,
) {
    val postAnalytics = LocalPostAnalytics.current
    val popupVisibleState = remember { mutableStateOf(false) }

    Row(modifier = Modifier.padding(horizontal = 16.dp)) {
        PostIconAndCounter(
            iconRes = R.drawable.ic_comment_24,
            count = footerViewState.commentsCount,
            enabled = footerViewState.commentsEnabled,
            onClick = onCommentsClick
        )

        Spacer(width = 20.dp)

        PostIconAndCounter(
            iconRes = if (footerViewState.isLiked) R.drawable.ic_like_fill_24 else R.drawable.ic_like_24,
            count = footerViewState.likesCount,
            enabled = footerViewState.likesEnabled,
            onClick = onLikeClick
        )

        Spacer(width = 20.dp)

        IconButton(onShareClick, painterResource(R.drawable.ic_share_24))
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.fillMaxWidth().weight(1F))
        // Menu button
        if (footerViewState.popupItems.isNotEmpty()) {
            IconButton(
                {
                    // LinkedHashMap keeps the parameters in insertion order when they are passed
                    // to the tracker.
                    val params = LinkedHashMap<String, Any>()
                    params["ui_type"] = UIType.details.name
                    params["page_type"] = postAnalytics.screen.name
                    params["ui_position"] = postAnalytics.position
                    params["object_type"] = ObjectType.post.name
                    params["object_id"] = postAnalytics.postId
                    // When AnalyticsState.logger is null no event is logged, but the popup still
                    // opens.
                    AnalyticsState.logger?.let { it.tracker.logEvent(it.application, "click", params) }
                    popupVisibleState.value = true
                },
                painterResource(R.drawable.ic_more_24)
            ) {
                // Popup receives the same visibility state that the button sets to true. Each
                // chosen item type is forwarded to onPopupItemClick.
                Popup(popupVisibleState, footerViewState.popupItems) { itemType ->
                    onPopupItemClick(itemType)
                }
            }
        }

    }
}

/**
 * When enabled is false, the row is drawn at ContentAlpha.disabled and its click is turned off.
 * With onClick null no clickable is added at all, but the alpha still follows enabled. For
 * example, comments that are disabled but have a handler show a dimmed icon that ignores taps.
 */
@Composable
fun PostIconAndCounter(
    @DrawableRes iconRes: Int,
    count: Long,
    enabled: Boolean = true,
    onClick: (() -> Unit)?,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val alpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
    var modifier: Modifier = Modifier
    if (onClick != null) {
        // The unbounded 24dp ripple draws a circle around the touch point instead of filling the
        // row's bounds.
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = false, radius = 24.dp),
            enabled = enabled,
            role = Role.Button,
            onClick = onClick
        )
    }
    Row(
        modifier = modifier.alpha(alpha),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null
        )

        Spacer(width = 8.dp)

        // AnimatedContent on count animates the number whenever it changes, for example from 4 to
        // 5 after a like.
        AnimatedContent(targetState = count) { countVal ->
            Text(
                text = countVal.toString(),
                style = BodyTextStyle
            )
        }

    }
}

/**
 * Nothing is drawn below the 300dp threshold, converted to pixels. Otherwise the view pins a 60dp
 * gradient, fading into the background, to the bottom of the enclosing Box, with the read more
 * text beneath it. Only the lower 30dp of the gradient and the text respond to taps. Both do so
 * without a ripple and both call onClick.
 */
@Composable
fun BoxScope.ReadMoreView(
    contentSize: Int,
    onClick: () -> Unit
) {
    if (contentSize < 300.dpToPx()) {
        return
    }
    Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart)) {
        Box(
            modifier = Modifier
                .background(Brush.verticalGradient(listOf(GradientStartColor, BackgroundColor)))
                .height(60.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomStart
        ) {
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    )
            )
        }

        Text(
            text = stringResource(R.string.read_more),
            modifier = Modifier
                .background(BackgroundColor)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            color = AccentColor,
            style = BodyTextStyle
        )
    }
}

/**
 * One updateTransition on selected drives the background, text and border colours, so they animate
 * in step. The label includes the tag text so each tag's transition can be told apart in tooling.
 */
@Composable
fun TagView(
    text: String,
    selected: Boolean,
    onClick: (() -> Unit)? = null
) {

    val transition = updateTransition(selected, label = "tag selection $text")
    val backgroundColor by transition.animateColor(label = "background color") { isSelected ->
        if (isSelected) TagSelectedBackgroundColor else TagBackgroundColor
    }
    val textColor by transition.animateColor(label = "text color") { isSelected ->
        if (isSelected) AccentColor else TagTextStyle.color
    }
    val borderColor by transition.animateColor(label = "border color") { isSelected ->
        if (isSelected) AccentColor else Color.Unspecified
    }

    // The border is attached only while selected, so on deselection it disappears at once even
    // while borderColor is still animating. Clipping before the background keeps the fill inside
    // the circle shape.
    val backgroundModifier = (if (selected) Modifier.border(1.dp, borderColor, CircleShape) else Modifier)
        .clip(CircleShape)
        .background(backgroundColor)
    // Padding comes after clickable, so the whole chip, padding included, is the touch area. With
    // onClick null the chip is not clickable.
    val modifier = (if (onClick != null) backgroundModifier.clickable(onClick = onClick) else backgroundModifier)
        .padding(horizontal = 10.dp, vertical = 7.dp)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // animateContentSize smooths the width change when the check icon is added or removed.
        Row(modifier = Modifier.animateContentSize(), verticalAlignment = Alignment.CenterVertically) {
            if (selected) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 6.dp).size(16.dp),
                    tint = AccentColor
                )
            }
            Text(
                text = text,
                color = textColor,
                style = TagTextStyle
            )
        }
    }
}

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun PostTagsView(
    tags: List<Tag>,
    onTagClick: ((tag: Tag) -> Unit)? = null,
    tagSelectionCheckCallback: ((tag: Tag) -> Boolean)? = null,
) {
    // FlowRow wraps chips onto new lines, with 8dp gaps both across and between lines.
    androidx.compose.foundation.layout.FlowRow(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
    ) {
        tags.forEach { tag ->
            val selected = tagSelectionCheckCallback?.invoke(tag) ?: false
            // Each tag gets its own lambda capturing that tag. With onTagClick null the lambda is
            // null and the chip has no click handler.
            TagView(tag.title, selected, onTagClick?.let { click -> { click(tag) } })
        }
    }
}
