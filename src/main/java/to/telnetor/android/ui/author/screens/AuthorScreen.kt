package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import app.profile.compose.VideoStreamNavigation
import to.telnetor.android.ui.videostream.VideoStreamFeedState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import to.telnetor.android.ui.components.PostUnitView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import android.content.Intent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.blog.model.SortOrder
import app.blog.viewstate.ChangeOrder
import app.blog.viewstate.FeedSection
import app.blog.viewstate.MediaFilter
import app.blog.viewstate.SelectMediaFilter
import app.blog.viewstate.SelectViewType
import author.Share
import androidx.compose.material.Icon
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.blog.viewstate.OpenPostEditor
import app.blog.viewstate.Donate
import app.navigation.PostEditorRoute
import app.profile.compose.PostEditorAction
import author.Subscribe
import author.Unsubscribe
import to.telnetor.mobile.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.blog.viewstate.AuthorViewState
import app.cache.entities.BlogIdImpl
import app.navigation.Author
import app.blog.viewstate.FeedEvent
import author.CloseScreen
import author.OpenLevel
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.PageType
import app.cache.entities.Tag
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import to.telnetor.android.ui.components.BackButton
import to.telnetor.android.ui.components.ContentImage
import to.telnetor.android.ui.components.LoadSize
import to.telnetor.android.ui.components.UrlAvatarImage
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.components.feed.FeedPost

/**
 * One author's blog (route "Author/{blog_url}"): the header (and the blog's live stream), then the blog's posts, under a toolbar
 * that fades in once the header scrolls away. The blog's server id is its url.
 */
@Composable
fun AuthorScreen(route: Author, navController: NavHostController) {
    // The initializer runs only when no ViewModel exists for this entry yet.
    val viewModel: AuthorViewModel = viewModel {
        AuthorViewModel(BlogIdImpl(route.blogUrl), route.postsTagsIds, route.mediaType)
    }
    val state by viewModel.state.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { current ->
            when (current) {
                is CloseScreen -> navController.navigateUp()
                is OpenLevel -> navController.navigate("BuySubscription/${current.serverId}/${current.levelId}")
                else -> Unit
            }
        }
    }
    val context = LocalContext.current
    // Share is the toolbar's share click: the screen opens the share sheet with the blog's link
    // on the site (the form deeplink's link parser reads back as the blog page).
    val donateBlog = remember { mutableStateOf<String?>(null) }
    donateBlog.value?.let { blog -> AuthorTargets(blog, navController) { donateBlog.value = null } }
    val onEvent: (FeedEvent) -> Unit = remember(viewModel) {
        { event ->
            viewModel.onEvent(event)
            // The owner's "new post" (PostEditorAction) opens the editor on a new post.
            if (event === OpenPostEditor.INSTANCE) navController.navigate(PostEditorRoute(null))
            // Donate shows the blog's donation targets.
            if (event is Donate) donateBlog.value = event.blogServerId
            if (event === Share) {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://site.example/${route.blogUrl}")
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
    val lazyListState = rememberLazyListState()
    val toolBarAlpha = remember { mutableStateOf(0f) }
    LaunchedEffect(lazyListState) {
        collectToolbarAlpha(lazyListState, toolBarAlpha, alphaStart = 100, alphaPath = 200f)
    }
    // The posts' paging source in its current form (as FeedScreen reads its feed), and the tags that filter it.
    val posts = viewModel.postsFeed.countStateView.collectAsState().value
    val selectedTags = remember { mutableStateOf(emptySet<Tag>()) }
    val statScreen = PageType.blogger_page.name
    Box(modifier = Modifier.fillMaxSize().background(ThemeColors.background)) {
        LazyColumn(state = lazyListState, modifier = Modifier.fillMaxSize()) {
            item { AuthorHeader(state, onEvent) }
            // The blog's live stream, while it has one (VideoStreamContent's "video_stream" item, under the header).
            state.videoStream?.let { stream -> item("video_stream") { AuthorVideoStream(stream, navController) } }
            item { AuthorTabs(state.viewType, onEvent) }
            when (state.viewType) {
                // The blog's about text, drawn unit by unit like a post's content.
                FeedSection.About -> items(state.aboutAuthor) { unit ->
                    PostUnitView(unit, null, {}, null, navController, statScreen)
                }
                FeedSection.Media -> item { AuthorMediaFilters(viewModel.mediaTypeState.value, onEvent) }
                FeedSection.Feed -> {
                    item { AuthorSort(state.order, onEvent) }
                    items(posts.count()) { index ->
                        AuthorPostItemContent(posts, onEvent, selectedTags, navController, statScreen)(this, index)
                    }
                    item { AuthorScreenItemContent(posts.dataSource.loadStates.state, posts.dataSource.isEmpty(), onEvent, selectedTags.value.isNotEmpty())(this) }
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(AppSpacing.toolbar),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(onClick = remember(navController) { AuthorToolBarNavigateUp(navController) })
            Text(
                text = state.title,
                style = AppTypography.toolbarTitle,
                maxLines = 1,
                modifier = Modifier.weight(1f).alpha(toolBarAlpha.value),
            )
            IconButton(onClick = remember(onEvent) { AuthorToolBarEventClick(onEvent) }) {
                AuthorToolBarShareIcon(ThemeColors.toolbarTint)
            }
        }
    }
}

/**
 * One post of the list and the divider under it (what DisplayViewPostItem restarts): clicks open
 * the post, its comments, its units or the CyviLia purchase; tag and level clicks go to onEvent.
 */
@Composable
fun AuthorPostDetails(
    onEvent: (FeedEvent) -> Unit,
    selectedTags: State<Set<Tag>>,
    feedItem: FeedItem,
    navigation: NavController,
    statScreen: String,
    scope: LazyItemScope,
) {
    val postAnalytics = LocalPostAnalytics.current
    FeedPost(
        onClickPost = DisplayViewNavigateToPost(navigation),
        onClickAuthor = null,
        onTagClick = remember(onEvent) { DisplayViewTagClick(onEvent) },
        tagSelectionCheckCallback = remember(selectedTags) { DisplayViewTagSelected(selectedTags) },
        onClickSubscribe = remember(onEvent) { DisplayViewLevelClick(onEvent) },
        onClickBuy = DisplayViewBuyPost(navigation, feedItem),
        onCommentsClick = DisplayViewComment(postAnalytics, feedItem, navigation),
        onImageClick = DisplayViewUnitClick(navigation, feedItem),
        viewState = feedItem,
        navigation = navigation,
        statScreen = statScreen,
    )
    Spacer(modifier = Modifier.fillMaxWidth().height(AppSpacing.divider).background(ThemeColors.divider))
}

/**
 * The blog's cover, avatar and title, and the subscribe button (it unsubscribes a subscribed
 * reader).
 */
@Composable
fun AuthorHeader(viewState: AuthorViewState, onEvent: (FeedEvent) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        AuthorHeaderBackground(viewState.coverUrl)
        Row(
            modifier = Modifier.padding(horizontal = AppDimens.horizontalPadding, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            UrlAvatarImage(url = viewState.avatarUrl, size = 64.dp)
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = viewState.title, style = AppTypography.title, modifier = Modifier.weight(1f))
            // The author's own blog has the new-post action instead of the subscribe button.
            if (viewState.isOwner) {
                IconButton(onClick = remember(viewState, onEvent) { PostEditorAction(viewState, onEvent) }, modifier = Modifier.testTag("PostEditor.New")) {
                    Icon(painterResource(R.drawable.ic_pen), contentDescription = null)
                }
            } else TextButton(onClick = { onEvent(if (viewState.isSubscribed) Unsubscribe else Subscribe) }) {
                Text(stringResource(if (viewState.isSubscribed) R.string.author_levels_subscribed else R.string.post_button_subscribe_title))
            }
            // A reader may send the author money (PostEditorAction mode 0 raises Donate).
            if (viewState.canSendDonate) TextButton(onClick = remember(viewState, onEvent) { PostEditorAction(0, viewState, onEvent) }) {
                Text(stringResource(R.string.send_money_to_author_btn_title))
            }
        }
    }
}

/**
 * The blog's live stream card: the blog's name leads to the author, the stream's area opens the stream
 * (VideoStreamNavigation 1 and 0).
 */
@Composable
fun AuthorVideoStream(stream: VideoStreamFeedState, navController: NavController) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.horizontalPadding)) {
        Text(stream.blogName, style = AppTypography.title, modifier = Modifier.clickable(onClick = VideoStreamNavigation(navController, stream, 1)).padding(vertical = 8.dp).testTag("video_stream_author"))
        Box(Modifier.fillMaxWidth().height(120.dp).background(ThemeColors.divider).clickable(onClick = VideoStreamNavigation(navController, stream, 0)).testTag("video_stream"), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.video_stream_title))
        }
    }
}

/** The blog's sections (about, posts, media); a click selects one. */
@Composable
fun AuthorTabs(selected: FeedSection, onEvent: (FeedEvent) -> Unit) {
    TabRow(selectedTabIndex = selected.ordinal, backgroundColor = ThemeColors.background) {
        FeedSection.entries.forEach { section ->
            Tab(selected = section == selected, onClick = { onEvent(SelectViewType(section)) }, text = { Text(section.name) })
        }
    }
}

/** The media section's type filter (all, images, videos, audio). */
@Composable
fun AuthorMediaFilters(selected: MediaFilter, onEvent: (FeedEvent) -> Unit) {
    Row(modifier = Modifier.padding(horizontal = AppDimens.horizontalPadding)) {
        MediaFilter.entries.forEach { filter ->
            TextButton(onClick = { onEvent(SelectMediaFilter(filter)) }, enabled = filter != selected) {
                Text(when (filter) {
                    MediaFilter.image -> stringResource(R.string.media_type_image)
                    MediaFilter.video -> stringResource(R.string.media_type_video)
                    MediaFilter.audio -> stringResource(R.string.media_type_audio)
                    else -> filter.name
                })
            }
        }
    }
}

/** The posts' order by date: newest first or oldest first (the server's order until one is chosen). */
@Composable
fun AuthorSort(order: SortOrder, onEvent: (FeedEvent) -> Unit) {
    Row(modifier = Modifier.padding(horizontal = AppDimens.horizontalPadding)) {
        TextButton(onClick = { onEvent(ChangeOrder(SortOrder.DESC)) }, enabled = order != SortOrder.DESC) {
            Text(stringResource(R.string.sort_button_date))
        }
        TextButton(onClick = { onEvent(ChangeOrder(SortOrder.ASC)) }, enabled = order != SortOrder.ASC) {
            Text(stringResource(R.string.sort_button_date_reverse))
        }
    }
}

/**
 * The blog's cover image across the screen width; nothing when the blog has no cover.
 */
@Composable
fun AuthorHeaderBackground(backgroundUrl: String) {
    if (backgroundUrl.isEmpty()) return
    ContentImage(
        url = backgroundUrl,
        loadSpec = LoadSize.Unspecified,
        modifier = Modifier.fillMaxWidth().aspectRatio(2f),
        contentScale = ContentScale.Crop,
    )
}
