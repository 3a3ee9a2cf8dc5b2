/*
 * Builds a paged video list in Compose. VideosScreen collects the view model's paging data and
 * shows a spinner while the refresh load runs. It renders rows through VideoQualityMenu, which
 * emits one PostUnitCard per paging index. When a header is given, ContentBackground measures the
 * header first and hands its height to the list as a leading spacer, then draws the header on top
 * of the list. A non-null selected item opens a bottom sheet through VideosNavigationHost, which
 * reports the item back once the sheet is no longer visible, and view model events are handled
 * with the current navigation controller.
 */
package app.ui.paging

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import buttons.actionButtonColors
import components.DelayedVisibility
import events.CollectEvents
import images.RemoteImage
import insets.rememberContentPadding
import navigation.LocalNavController
import playback.rememberPlaybackState
import posts.PostDialogsHost
import posts.PostMenu
import posts.PostMenuStyle
import preview.AsyncPreview
import sheet.BottomSheet
import sheet.rememberSheetState
import sheetstate.SheetPosition
import spacing.HorizontalSpacer
import app.theme.AppTheme
import theme.CardShape
import theme.PlaceholderColor
import to.telnetor.android.ui.video.VideosViewModelBase
import units.toPx
import widgets.IconActionButton
import widgets.SizeDp

val SmallSpacing: Dp = 6.dp
/**
 * The row height is the 90dp thumbnail plus SmallSpacing above and below, so 90 + 2 * 6 = 102dp,
 * which matches the vertical padding PostUnitCard applies.
 */
val ItemHeight = 90.dp + 2 * SmallSpacing

private val ItemWidth = 160.dp
/**
 * This 160x90dp size sets both the thumbnail box width and the pixel size requested for previews.
 */
private val ItemSize = SizeDp(ItemWidth, 90.dp)

@Composable
fun VideoCardRow(
    pagerState: LazyListState,
    page: Int,
    anim: MutableFloatState
) {
    // Page 0 never starts a scroll, so only a positive page animates.
    if (page > 0) {
        // The effect restarts only when one of the three keys changes. A new float stored in the
        // same anim object does not restart it.
        LaunchedEffect(key1 = pagerState, key2 = page, key3 = anim) {
            // The float is truncated to an integer scroll offset, so 37.8 becomes 37.
            pagerState.animateScrollToItem(page, anim.floatValue.toInt())
        }
    }
}

@Composable
fun EmptyStateMessage(
    iconRes: Int,
    messageRes: Int,
    reconnect: () -> Unit
) {
    // The whole 48dp row is the click target for reconnect, not just the text.
    Row(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = reconnect)
            .padding(start = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services announce only the message
        // text.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.icon,
        )
        HorizontalSpacer(10.dp)
        Text(
            text = stringResource(messageRes),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.label,
        )
    }
}

@Composable
fun VideosNavigationHost(item: VideosListItem, presenter: VideosViewModelBase) {
    val sheetState = rememberSheetState(SheetPosition.EXPANDED)
    // The collector below runs for as long as the presenter is unchanged. Reading the item through
    // updated state gives it the latest item without restarting collection.
    val currentItem = rememberUpdatedState(item)
    LaunchedEffect(presenter) {
        // snapshotFlow emits the current visibility and then each changed value. Every emission of
        // false passes the current item to onItemAction.
        snapshotFlow { sheetState.isVisible }
            .collect { visible ->
                if (!visible) presenter.onItemAction(currentItem.value)
            }
    }
    BottomSheet(sheetState) {
        VideoActionsSheet(item, presenter, sheetState)
    }
}

@Composable
fun VideoQualityMenu(
    state: LazyListState,
    pagingItems: LazyPagingItems<VideosListItem>,
    modifier: Modifier,
    onAction: (VideosListItem) -> Unit,
    topPadding: Dp?
) {
    val density = LocalDensity.current
    // Preview size in pixels, missing dimensions count as zero
    val previewSize = remember(density) {
        val px = ItemSize.toPx(density)
        Size(px.width?.toFloat() ?: 0f, px.height?.toFloat() ?: 0f)
    }
    val playback = rememberPlaybackState()
    val contentPadding = rememberContentPadding(false)
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
    ) {
        // With a null topPadding no spacer item is added. Otherwise the spacer is the list's first
        // item, and paging indices still start at 0 in the items block.
        topPadding?.let { padding ->
            item { Spacer(modifier = Modifier.height(padding)) }
        }
        // Indexing pagingItems can return null for positions not yet loaded, and PostUnitCard
        // draws an empty card for them.
        items(count = pagingItems.itemCount) { index ->
            PostUnitCard(pagingItems[index], previewSize, onAction, Modifier)
        }
    }
}

@Composable
fun PostUnitCard(
    item: VideosListItem?,
    previewSize: Size,
    rememberedChoice: (VideosListItem) -> Unit,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .height(ItemHeight)
            .fillMaxWidth()
            .background(AppTheme.colors.surface)
            .padding(horizontal = 16.dp, vertical = SmallSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Box stacks its children in order, so the placeholder icon is always drawn and a loaded
        // preview covers it.
        Box(
            modifier = Modifier
                .width(ItemWidth)
                .fillMaxHeight()
                .clip(CardShape)
                .background(PlaceholderColor),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(2131233612),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.iconMuted,
            )
            val preview = item?.post?.preview
            if (preview != null) {
                // The image model is rebuilt only when the preview value changes, not on every
                // recomposition.
                val model = remember(preview) { RemoteImage(preview) }
                AsyncPreview(Modifier.fillMaxSize(), model, previewSize)
            }
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(start = 12.dp, top = 8.dp, end = 12.dp),
        ) {
            // A null item leaves the text column empty while keeping the row's fixed height.
            if (item != null) {
                val hasAccess = item.postUnit.hasAccess
                val titleColor = AppTheme.textColors.primary
                // Without access, the title is drawn at half alpha and limited to 2 lines instead
                // of 3. This leaves room for the extra caption added below.
                Text(
                    text = item.title,
                    color = if (!hasAccess) titleColor.copy(alpha = 0.5f) else titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (hasAccess) 3 else 2,
                    style = AppTheme.typography.title,
                )
                val secondaryColor = AppTheme.textColors.secondary
                val subtitleColor = if (!hasAccess) secondaryColor.copy(alpha = 0.5f) else secondaryColor
                val captionStyle = AppTheme.typography.caption
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A whitespace-only author such as "  " is replaced with "", so the separator
                    // logic treats it as missing.
                    var author = item.author
                    if (author.isBlank()) {
                        author = ""
                    }
                    Text(
                        text = author,
                        modifier = Modifier.weight(1f),
                        color = subtitleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = captionStyle,
                    )
                    val duration = item.duration
                    // With no author, the duration is shown alone. With an author "X" and a
                    // duration "3:05", the row reads "X" followed by " • 3:05". With an author and
                    // an empty duration, nothing is added.
                    Text(
                        text = if (author.isEmpty()) duration else if (duration.isNotEmpty()) " \u2022 " + duration else "",
                        color = subtitleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = captionStyle,
                    )
                }
                // Items without access get one more caption line from a string resource, in the
                // same faded color.
                if (!hasAccess) {
                    Text(
                        text = stringResource(2131952957),
                        color = subtitleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = captionStyle,
                    )
                }
            }
        }
        // The menu column appears only when both post and blog are non-null. The check also lets
        // them be passed to PostMenu as non-null.
        if (item?.post != null && item.blog != null) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 8.dp),
            ) {
                // The expanded flag is remembered per card composition and starts closed.
                val expanded = remember { mutableStateOf(false) }
                PostMenu(item.post, item.blog, expanded, item.menuOptions, PostMenuStyle.Compact)
                // The action button is shown only when showMenu is set, and a click passes this
                // card's item to the callback.
                if (item.showMenu) {
                    Spacer(modifier = Modifier.height(16.dp))
                    IconActionButton(
                        onClick = { rememberedChoice(item) },
                        painter = painterResource(2131233263),
                        modifier = Modifier.size(20.dp),
                        colors = actionButtonColors(false, AppTheme.colors.icon),
                    )
                }
            }
        }
    }
}

@Composable
fun VideosScreen(
    modifier: Modifier,
    viewModel: VideosViewModelBase,
    header: (@Composable (Modifier) -> Unit)? = null
) {
    val pagingItems = viewModel.pagingData.collectAsLazyPagingItems()
    // derivedStateOf makes readers recompose only when the refresh-is-loading flag flips, not on
    // every load state change.
    val showLoading = remember {
        derivedStateOf { pagingItems.loadState.refresh is LoadState.Loading }
    }
    Box(modifier = modifier.fillMaxSize()) {
        DelayedVisibility(showLoading.value, 150L) {
            CircularProgressIndicator()
        }
        // The list state is created outside the header branch, so both layouts share it.
        val listState = rememberLazyListState()
        if (header == null) {
            VideoQualityMenu(listState, pagingItems, Modifier.fillMaxSize(), viewModel, null)
        } else {
            // The list is composed inside ContentBackground, so it receives the header's measured
            // height as its top padding.
            ContentBackground(
                header,
                { topPadding ->
                    VideoQualityMenu(listState, pagingItems, Modifier.fillMaxSize(), viewModel, topPadding)
                },
                Modifier.fillMaxSize(),
            )
        }
    }

    // selectedItem is read during composition, so a change to it adds or removes the sheet host.
    val value = viewModel.selectedItem.value
    if (value != null) {
        VideosNavigationHost(value, viewModel)
    }

    val navController = LocalNavController.current
    // Each event from the view model is handled with the navigation controller current at that
    // point.
    CollectEvents(viewModel.events) { event ->
        event.handle(navController)
    }
}

@Composable
fun VideosScaffold() {
    val navController = LocalNavController.current
    // Status and navigation bar padding is applied to the scaffold. Its content lambda receives
    // the scaffold's own padding, which it forwards to VideosContent.
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = { VideosTopBar(navController) },
        content = { padding -> VideosContent(navController, padding) },
    )
    // The post dialogs host is composed next to the scaffold, not inside its content.
    PostDialogsHost()
}

@Composable
fun ContentBackground(
    header: @Composable (Modifier) -> Unit,
    content: @Composable (Dp) -> Unit,
    modifier: Modifier
) {
    val headerHeight = remember { mutableFloatStateOf(0f) }
    SubcomposeLayout(modifier) { constraints ->
        val headerPlaceables = subcompose("header") { header(Modifier) }
            .map { it.measure(constraints.copy(minHeight = 0)) }
        // The tallest header placeable sets the height, and an empty header gives 0.
        val measuredHeight = headerPlaceables.maxOfOrNull { it.height } ?: 0
        headerHeight.floatValue = measuredHeight.toFloat()
        // The pixel height is converted to dp for the content. For example, 210px at density 3
        // gives 70dp.
        val topPadding = measuredHeight.toDp()
        // Content must be subcomposed after the header is measured, because the padding it
        // receives depends on that height.
        val contentPlaceables = subcompose("content") { content(topPadding) }
            .map { it.measure(constraints) }
        layout(constraints.maxWidth, constraints.maxHeight) {
            // Both are placed at the origin, and the header is placed last so it draws over the
            // content. The content's leading spacer keeps its first row from being hidden at
            // first.
            contentPlaceables.forEach { it.place(0, 0) }
            headerPlaceables.forEach { it.place(0, 0) }
        }
    }
}
