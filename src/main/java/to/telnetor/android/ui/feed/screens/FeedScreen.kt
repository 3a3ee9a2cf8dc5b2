/*
 * Builds the feed screen in Compose. FeedView creates a FeedScreenViewModel bound to the root
 * event bus and puts a toolbar and FeedContent into a Scaffold. FeedContent collects the paged
 * feed items from the view model. While the list is empty, it picks a full-screen loading, error
 * or empty view from the load state. Once items exist, it shows them in DisplayView under
 * swipe-to-refresh, where both pulling and retrying call invalidate on the data wrapper.
 * DisplayView draws each FeedItem with its own analytics context, reports viewed posts to the view
 * model, and scrolls to the top on a ScrollToTop effect.
 */
package to.telnetor.android.ui.feed.screens

import analytics.AnalyticsState
import analytics.PostAnalytics
import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.components.UrlAvatarImage
import app.cache.entities.PostIdImpl
import app.navigation.PostRoutes
import app.navigation.RouteUtils
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.HandleEffects
import to.telnetor.android.ui.cyvilia.screen.ObserveBuyPostResult
import to.telnetor.android.ui.buysubscription.ObserveBuySubscriptionResult
import to.telnetor.android.ui.components.AppCircularProgressIndicator
import to.telnetor.android.ui.components.ContentImage
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.LoadingItemView
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.components.feed.FeedPost
import to.telnetor.android.ui.components.resetStatusBar
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.feed.ObservePostsViewing
import to.telnetor.android.ui.feed.ViewableItemsHost
import to.telnetor.android.ui.feed.producePostViewableInfo
import feed.coroutines.PostViewed
import to.telnetor.android.extensions.rootViewModel
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import paging.ErrorLoadState
import paging.DataSourceWrapper
import paging.LoadingState
import paging.NotLoadingState
import to.telnetor.mobile.R
import to.telnetor.android.ui.feed.screens.handleUnitClick

/**
 * Draws nothing unless isEmpty is true. It reads the view model's feedState: while that state is
 * in progress, a spinner is shown. Otherwise FeedEmptyView offers search and popular authors, and
 * the two callbacks pass straight through to the caller.
 */
@Composable
fun EmptyView(
    isEmpty: Boolean,
    viewModel: FeedScreenViewModel,
    onFindAuthorsClick: () -> Unit,
    onPopularAuthorClick: (String) -> Unit
) {
    if (isEmpty) {
        val popularAuthorsDataState by viewModel.feedState.collectAsState()
        // isEmpty is true inside this branch, so LoadingStateView always draws its spinner here.
        if (popularAuthorsDataState.isProgress) {
            LoadingStateView(isEmpty)
        } else {
            FeedEmptyView(
                state = popularAuthorsDataState,
                onFindAuthorsClick = { onFindAuthorsClick() },
                onPopularAuthorClick = { serverId -> onPopularAuthorClick(serverId) }
            )
        }
    }
}

/**
 * The content lambda ignores the Scaffold padding, which is why the lint warning is suppressed.
 * The list applies LocalInnerPadding as its content padding instead.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FeedView(navigation: NavController) {
    val rootEvents = rootViewModel().eventBus
    // The initializer lambda runs only when no FeedScreenViewModel exists yet in the current
    // ViewModelStore. The root event bus is therefore captured once, at creation.
    val viewModel = viewModel {
        FeedScreenViewModel(rootEvents)
    }

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            ToolBarView(
                viewModel = viewModel,
                navigation = navigation,
            )
        },
        content = { FeedContent(viewModel, navigation) }
    )
    resetStatusBar()
}

@Composable
fun FeedContent(
    viewModel: FeedScreenViewModel,
    navigation: NavController,
) {
    // Forwards each lifecycle owner and event to the view model, which decides what to do on each
    // transition.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }

    val data = viewModel.feedItems.collectAsState().value
    val isEmpty: Boolean = data.dataSource.isEmpty()
    // The refresh indicator is wanted only when a load runs over items already shown. On the first
    // load the list is empty, so showProgress is false and the full-screen spinner below is used
    // instead.
    val showProgress = data.dataSource.loadStates.state == LoadingState && !isEmpty
    val loadingState = data.dataSource.loadStates.state
    // The swipe state is built from showProgress, so pulling to refresh shows the indicator only
    // while a load with existing items is running.
    val swipeRefreshState = rememberSwipeRefreshState(showProgress)

    // Each branch's view draws only when the list is empty. With items present, these calls draw
    // nothing, and the list below stays the visible content.
    when (loadingState) {
        LoadingState -> {
            LoadingStateView(isEmpty)
        }
        is ErrorLoadState -> {
            // The bound reference retries by invalidating the same data wrapper that
            // swipe-to-refresh uses.
            ErrorStateView(
                throwable = loadingState.t,
                isEmpty = isEmpty,
                onClick = data::invalidate,
            )
        }
        NotLoadingState -> {
            EmptyView(
                isEmpty = isEmpty,
                viewModel = viewModel,
                onFindAuthorsClick = {
                    val params = linkedMapOf<String, Any>(
                        "ui_type" to UIType.primary_button.name,
                        "page_type" to PageType.feed_page.name,
                        "ui_details" to "find_authors",
                    )
                    AnalyticsState.logger?.let {
                        it.tracker.logEvent(it.application, "click", params)
                    }
                    navigation.navigate("Search")
                },
                onPopularAuthorClick = { blogServerId -> navigation.navigate("Author/$blogServerId") }
            )
        }
        else -> {
        }
    }

    // An empty list stops here. Neither the list nor the purchase-result observers below are
    // composed until items arrive.
    if (isEmpty) return

    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = { data.invalidate() },
    ) {
        // Post and purchase routes are built from a PostIdImpl that carries only the numeric post
        // id, with its other two fields null.
        DisplayView(
            data = data,
            onClickPost = { postId ->
                navigation.navigate(PostRoutes.postRoute(PostIdImpl(null, postId, null)))
            },
            onClickBuy = { postId ->
                navigation.navigate(
                    RouteUtils.appendPostQuery("CyviLia", PostIdImpl(null, postId, null))
                )
            },
            onClickAuthor = { navigation.navigate("Author/$it") },
            viewModel = viewModel,
            statScreen = viewModel.getScreenName(),
            navigation = navigation,
        )
    }
    // After a subscription purchase result arrives, the view model is told to refresh the data
    // that depends on it.
    ObserveBuySubscriptionResult(
        navController = navigation,
        onUpdateRelatedDataRequired = { viewModel.onSubscriptionChanged() },
    )
    // The same pattern applies to a bought post: onPostBought lets the view model update the
    // affected feed data.
    ObserveBuyPostResult(
        navController = navigation,
        onUpdateRelatedDataRequired = { viewModel.onPostBought(this) },
    )
}

@Composable
fun ToolBarView(viewModel: FeedScreenViewModel, navigation: NavController) {
    // The avatar follows the profile flow. A null avatar URL becomes an empty string before it
    // reaches UrlAvatarImage.
    val profile = viewModel.blogState.profileFlow.collectAsState().value

    TopAppBar(backgroundColor = ThemeColors.background, elevation = 0.dp) {
        Box(modifier = Modifier.fillMaxWidth()) {
            IconButton(
                onClick = { navigation.navigate("Profile") },
                modifier = Modifier.align(Alignment.CenterStart),
            ) {
                UrlAvatarImage(
                    url = profile.avatarUrl ?: "",
                    size = 30.dp,
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape),
                )
            }
            Text(
                text = stringResource(R.string.main_nav_bar_feed),
                modifier = Modifier.align(Alignment.Center),
                style = AppTypography.toolbarTitle,
            )
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = { navigation.navigate("Audio") }) {
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_audio),
                        contentDescription = null,
                    )
                }
                // The search icon logs a search_button click. The empty view's find-authors button
                // logs a primary_button click with ui_details instead.
                IconButton(onClick = {
                    val stateOld = AnalyticsState
                    stateOld.logger?.let {
                        it.tracker.logEvent(
                            it.application,
                            "click",
                            linkedMapOf<String, Any>(
                                "ui_type" to UIType.search_button.name,
                                "page_type" to PageType.feed_page.name,
                            )
                        )
                    }
                    navigation.navigate("Search")
                }) {
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_search),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

@Composable
fun DisplayView(
    data: DataSourceWrapper,
    onClickPost: (Long) -> Unit,
    onClickBuy: (Long) -> Unit,
    onClickAuthor: ((String) -> Unit)? = null,
    viewModel: FeedScreenViewModel,
    statScreen: String,
    navigation: NavController,
) {
    // The list state is remembered across recompositions. It is shared by the viewing observer and
    // the ScrollToTop handler, so both act on the same scroll position.
    val listState: LazyListState = rememberLazyListState()
    // The posts seen whole in the list are reported viewed (PostViewed: the view model stores and sends them).
    val viewableItems = remember { ViewableItemsHost() }
    // The same remembered host is handed to producePostViewableInfo for every item. This lets
    // per-item visibility info and the list-level observer meet in one place.
    ObservePostsViewing(listState, { viewableItems }) { viewed -> viewModel.handleEvent(PostViewed(viewed)) }

    // Scroll the list back to the first item when the view model asks for it
    HandleEffects(viewModel.eventFlow, cancelPrevious = true) { _, effect ->
        if (effect == FeedEffect.ScrollToTop) {
            // scrollToItem jumps to the first item at offset zero without animation.
            listState.scrollToItem(index = 0, scrollOffset = 0)
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.background),
        state = listState,
        contentPadding = LocalInnerPadding.current,
    ) {
        // Each index is cast to FeedItem. A null at an index renders nothing for that slot, not
        // even the spacer.
        items(data.count()) { index ->
            (data.get(index) as FeedItem?)?.let { item ->
                val isContentClipped = producePostViewableInfo(index, item) { viewableItems }
                val post = item.post
                // Each post gets its own analytics context holding its list index, the post server
                // id and the blog URL. Missing ids become empty strings. Example: the third item
                // gets index 2.
                CompositionLocalProvider(
                    LocalPostAnalytics provides PostAnalytics(
                        PageType.feed_page,
                        index,
                        item.post.post.serverId ?: "",
                        item.blog.url ?: ""
                    )
                ) {
                    val postAnalytics = LocalPostAnalytics.current
                    FeedPost(
                        onClickPost = onClickPost,
                        onClickAuthor = { value ->
                            postAnalytics.logAuthorClick(item.header.title)
                            onClickAuthor?.invoke(value)
                        },
                        onClickSubscribe = { levelServerId ->
                            val authorId = item.blog.url ?: return@FeedPost
                            navigation.navigate("BuySubscription/$authorId/$levelServerId")
                        },
                        onClickBuy = { onClickBuy(item.postId) },
                        onCommentsClick = {
                            postAnalytics.logClick(UIType.comment)
                            navigation.navigate(
                                PostRoutes.postRoute(
                                    PostIdImpl(null, item.postId, null),
                                    inputCommentOnStart = true,
                                )
                            )
                        },
                        onImageClick = { clickedUnit -> handleUnitClick(item.units, clickedUnit, navigation) },
                        viewState = item,
                        navigation = navigation,
                        statScreen = statScreen,
                        onContentClipped = { isContentClipped.value = it },
                    )
                }
                Spacer(modifier = Modifier.height(AppSpacing.itemSpacing))
            }
        }
        // A trailing item is always emitted. It shows the paging spinner only while more data
        // loads over a non-empty list, matching the showProgress rule in FeedContent.
        item {
            if (data.dataSource.loadStates.state == LoadingState && !data.dataSource.isEmpty()) {
                LoadingItemView()
            }
        }
    }
}

/**
 * Draws the full-screen error with a retry action only for an empty list. With items present it
 * draws nothing, so a failed load leaves the existing posts on screen.
 */
@Composable
fun ErrorStateView(
    throwable: Throwable,
    isEmpty: Boolean,
    onClick: () -> Unit,
) {
    if (isEmpty) {
        ErrorView(onClick = onClick, t = throwable)
    }
}

/**
 * Draws the full-screen spinner only for an empty list. Loading with existing items is shown by
 * the swipe indicator and the trailing list item instead.
 */
@Composable
fun LoadingStateView(
    isEmpty: Boolean,
) {
    if (isEmpty) {
        AppCircularProgressIndicator(false)
    }
}
