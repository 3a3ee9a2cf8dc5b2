/*
 * Renders a full-screen audio player as a single column: a toolbar, a swipeable cover pager, the
 * title with a download control, a seek bar, transport buttons and an optional queue button. Most
 * state is read from the shared player returned by AppHelpers.getAudioPlayer(), whose
 * currentAudioFlow, queue and playerState flows are collected as Compose state, so every section
 * recomposes when playback moves on. Progress and times come from LoggedInViewModel.uiState
 * instead, and seek drags go back to that view model as events. Taps call the player or its
 * exoPlayer directly, and most of them first log an analytics event through the two private
 * helpers at the end.
 */
package to.telnetor.android.ui.audio_player

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import app.download.PlayState
import app.download.PlaybackQueue
import app.download.TelnetorAudioPlayer
import to.telnetor.android.extensions.dpToPx
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.DraggableProgressIndicator
import to.telnetor.android.ui.IndicatorStyle
import to.telnetor.android.ui.audio.PageSwipeToAudioChangeEffect
import to.telnetor.android.ui.audio.ScrollOnAudioChangeEffect
import to.telnetor.android.ui.components.DownloadIconV2
import to.telnetor.android.ui.components.IconButton
import to.telnetor.android.ui.components.LoadIconViewV2
import app.analytics.AnalyticsEvents
import app.routes.AnalyticsEvent
import app.events2.AudioProgressChange
import app.events2.AudioProgressChangeFinish
import to.telnetor.android.ui.root.viewmodels.LoggedInViewModel
import to.telnetor.android.ui.components.ContentImage
import to.telnetor.android.ui.components.LoadSize
import to.telnetor.mobile.R

/**
 * Stacks the sections with fixed spacers between them; the cover pager has no fixed height and
 * takes whatever height is left. Both callbacks are optional, and a null callback makes its button
 * do nothing.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun drawAudioPlayerScreen(
        loggedInViewModel: LoggedInViewModel,
        onMinimizeClick: (() -> Unit)? = null,
        onOpenQueueClick: (() -> Unit)? = null
) {
    val player = AppHelpers.getAudioPlayer()
    // This is null when nothing is loaded, which is why every field read from it falls back to an
    // empty string or a null id.
    val currentAudio = player.currentAudioFlow.collectAsState().value
    // Recomputed only when the current file's _id changes, so toPostUnit() does not run on every
    // progress recomposition; the block reads player.currentAudio itself, keyed by the collected
    // value's id.
    val post = remember(currentAudio?.audioFile?._id) {
        player.currentAudio?.audioFile?.toPostUnit()
    }
    Column(
            modifier = Modifier.systemBarsPadding().fillMaxSize().background(ThemeColors.background),
            verticalArrangement = Arrangement.Top
    ) {
        // The owner's name becomes the toolbar subtitle, or an empty line when there is no owner.
        drawToolbar(
                description = currentAudio?.owner?.name ?: "",
                onMinimizeClick = onMinimizeClick
        )
        Spacer(modifier = Modifier.height(36.dp))

        // As a ColumnScope extension it can use weight(1f), so the cover area shrinks or grows
        // with the screen height while the other sections keep their sizes.
        drawThumbPager(player)

        Spacer(modifier = Modifier.height(70.dp))
        Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // Animates the switch whenever the title string changes, for example when the queue
            // moves to the next file.
            AnimatedContent(
                    currentAudio?.audioFile?.title ?: "",
                    modifier = Modifier.weight(1f)
            ) {
                Text(
                        text = "$it",
                        color = ThemeColors.textPrimary,
                        style = AppTypography.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // show button only if post exists
            if (post != null) {
                // These lambdas only log the tap with the current blog and file server ids, either
                // of which may be null.
                DownloadIconV2(
                        unit = post,
                        onStartDownloadClick = {
                            logUiEvent(
                                    page = PageType.audio_player_page,
                                    uiType = UIType.download,
                                    blogId = currentAudio?.blog?.serverId,
                                    objectId = currentAudio?.audioFile?.serverId
                            )
                        },
                        onDeleteDownloadedClick = {
                            logUiEvent(
                                    page = PageType.audio_player_page,
                                    uiType = UIType.delete,
                                    blogId = currentAudio?.blog?.serverId,
                                    objectId = currentAudio?.audioFile?.serverId
                            )
                        }
                )
            } else {
                // With no post, a disabled, not-loaded icon stands in the same slot, so the title
                // row keeps the same layout.
                LoadIconViewV2(isLoaded = false, enabled = false, onClick = {})
            }
        }
        Spacer(modifier = Modifier.height(40.dp))

        // Unlike the other sections, the progress bar reads the view model, not the player.
        drawProgressIndicator(loggedInViewModel = loggedInViewModel)

        Spacer(modifier = Modifier.height(36.dp))

        drawAudioControls(player)

        Spacer(modifier = Modifier.height(40.dp))

        drawBottomBar(player, onOpenQueueClick)

        Spacer(modifier = Modifier.height(28.dp))
    }
}

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun drawToolbar(description: String, onMinimizeClick: (() -> Unit)? = null) {
    Box(modifier = Modifier.fillMaxWidth()) {
        IconButton(
                onClick = { onMinimizeClick?.invoke() },
                painter = painterResource(R.drawable.ic_arrow_down),
                modifier = Modifier.padding(start = 22.dp, top = 8.dp).size(20.dp),
                modifierIcon = Modifier.size(20.dp),
                iconTint = ThemeColors.toolbarTint
        )
        Column(
                modifier =
                        Modifier.fillMaxWidth().padding(top = 6.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                    text = stringResource(R.string.audio_player_title),
                    style = AppTypography.title
            )
            AnimatedContent(targetState = description) {
                Text(
                        text = it,
                        color = ThemeColors.textSecondary,
                        style = AppTypography.subtitle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

@Composable
fun drawBottomBar(player: TelnetorAudioPlayer, onOpenQueueClick: (() -> Unit)? = null) {
    // A null queue counts as zero items, so the button shows only for two or more items.
    val queueSnapshot = player.queue.collectAsState().value
    if ((queueSnapshot?.items?.size ?: 0) > 1) {
        Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.End
        ) {
            // The queue page impression is logged before the callback and is logged even when no
            // callback was given.
            val onListClick: () -> Unit = {
                logPageImpression(PageType.audio_queue)
                onOpenQueueClick?.invoke()
            }
            IconButton(
                    onClick = onListClick,
                    painter = painterResource(R.drawable.ic_list),
                    modifier = Modifier.size(20.dp),
                    modifierIcon = Modifier.size(20.dp),
                    iconTint = ThemeColors.controlTint,
            )
        }
    } else {
        // The 20.dp spacer matches the icon's 20.dp height, so hiding the button does not move the
        // sections above it.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
fun drawProgressIndicator(loggedInViewModel: LoggedInViewModel) {
    // progressFraction drives the bar, canSeek decides whether dragging is allowed, and timeInfo
    // supplies the two time labels.
    val state = loggedInViewModel.uiState.collectAsState().value
    Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top
    ) {
        // AudioProgressChange is sent continuously while dragging, and AudioProgressChangeFinish
        // once on release with the final value.
        DraggableProgressIndicator(
                progress = state.progressFraction,
                dragEnabled = state.canSeek,
                onDrag = { loggedInViewModel.handleEvent(AudioProgressChange(it)) },
                onDragFinish = { loggedInViewModel.handleEvent(AudioProgressChangeFinish(it)) },
                knobParams = IndicatorStyle(7.dpToPx(), 2.dpToPx(), ThemeColors.background),
                modifier = Modifier.fillMaxWidth().height(4.dp),
                lineHeight = 4.dp,
                color = ThemeColors.progressActive,
                backgroundColor = ThemeColors.progressInactive
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
                modifier = Modifier.fillMaxWidth()
        ) {
            // Elapsed time on the left, or empty while timeInfo is null.
            Text(
                    text = state.timeInfo?.progress ?: "",
                    style = AppTypography.caption
            )
            // The weighted spacer pushes the duration to the right edge.
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            Text(
                    text = state.timeInfo?.duration ?: "",
                    style = AppTypography.caption
            )
        }
    }
}

@Composable
fun drawAudioControls(player: TelnetorAudioPlayer) {
    val queue = player.queue.collectAsState().value
    // Same rule as the queue button: previous and next appear only when the queue has more than
    // one item.
    val showSkipButtons = (queue?.items?.size ?: 0) > 1
    val playerState = player.playerState.collectAsState().value
    val currentItem = player.currentAudioFlow.collectAsState().value
    // The pause icon shows only while the state is PlayState; every other state shows the play
    // icon.
    val playIcon =
            if (playerState is PlayState) {
                R.drawable.ic_pause
            } else {
                R.drawable.ic_play_offset
            }
    Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
    ) {
        // When the skip buttons are hidden, the 40.dp spacers next to them are still drawn, so the
        // seek and play buttons stay in the same centered positions.
        if (showSkipButtons) {
            IconButton(
                    onClick = {
                        logUiEvent(
                                page = PageType.audio_player_page,
                                uiType = UIType.previous,
                                blogId = currentItem?.blog?.serverId,
                                objectId = currentItem?.audioFile?.serverId
                        )
                        player.skipToPrevious()
                    },
                    painter = painterResource(R.drawable.ic_previous),
                    modifier = Modifier.size(20.dp),
                    modifierIcon = Modifier.size(20.dp),
                    iconTint = ThemeColors.controlTint
            )
        }
        Spacer(Modifier.width(40.dp))
        // Seeks the ExoPlayer back by its own configured increment; this tap logs no analytics.
        IconButton(
                onClick = { player.exoPlayer.seekBack() },
                painter = painterResource(R.drawable.ic_back_15),
                modifier = Modifier.size(28.dp),
                modifierIcon = Modifier.size(28.dp),
                iconTint = ThemeColors.controlTint
        )
        Spacer(Modifier.width(30.dp))
        IconButton(
                onClick = {
                    val uiType =
                            if (player.playerState.value is PlayState) {
                                UIType.pause
                            } else {
                                UIType.play
                            }
                    logUiEvent(
                            page = PageType.audio_player_page,
                            uiType = uiType,
                            blogId = currentItem?.blog?.serverId,
                            objectId = currentItem?.audioFile?.serverId
                    )
                    player.togglePause()
                },
                painter = painterResource(playIcon),
                modifier =
                        Modifier.size(60.dp)
                                .background(
                                        color = ThemeColors.playButtonBackground,
                                        shape = CircleShape
                                ),
                modifierIcon = Modifier.size(20.dp),
                iconTint = ThemeColors.controlTint,
                indicationRadius = 36.dp
        )
        Spacer(Modifier.width(30.dp))
        IconButton(
                onClick = { player.exoPlayer.seekForward() },
                painter = painterResource(R.drawable.ic_forward_15),
                modifier = Modifier.size(28.dp),
                modifierIcon = Modifier.size(28.dp),
                iconTint = ThemeColors.controlTint
        )
        Spacer(Modifier.width(40.dp))
        if (showSkipButtons) {
            // Unlike previous, which calls player.skipToPrevious(), next works on the ExoPlayer
            // directly so that it can wrap around.
            IconButton(
                    onClick = {
                        logUiEvent(
                                page = PageType.audio_player_page,
                                uiType = UIType.next,
                                blogId = currentItem?.blog?.serverId,
                                objectId = currentItem?.audioFile?.serverId
                        )
                        player.exoPlayer.apply {
                            // no next item: start again from the first one
                            if (nextMediaItemIndex < 0) {
                                // A negative nextMediaItemIndex means the player reports no next
                                // item; seekTo(0, 0) then goes to the first item at position 0, so
                                // a three-item queue on index 2 jumps to index 0.
                                seekTo(0, 0)
                            } else {
                                seekToNextMediaItem()
                            }
                        }
                    },
                    painter = painterResource(R.drawable.ic_next),
                    modifier = Modifier.size(20.dp),
                    modifierIcon = Modifier.size(20.dp),
                    iconTint = ThemeColors.controlTint
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ColumnScope.drawThumbPager(player: TelnetorAudioPlayer) {
    val queueFlow = player.queue.collectAsState()
    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
        // With no queue, the Box stays empty but still takes its weighted space.
        queueFlow.value?.let { queue ->
            key(queue) {
                val itemsCount = queue.items.size
                // A single item gets one real page and cannot be swiped; otherwise there are
                // Int.MAX_VALUE virtual pages that repeat the queue.
                val virtualItemsCount = if (itemsCount == 1) 1 else Int.MAX_VALUE
                // A null currentIndex falls back to the first item.
                val currentAudio = player.currentIndex ?: 0
                // start near the middle of the virtual page range so the pager can be swiped both ways
                val offset =
                        if (itemsCount == 1) {
                            currentAudio
                        } else {
                            ((1024 * 1024 * 1024 - 1) / itemsCount * itemsCount) + currentAudio
                        }
                val pagerState = rememberPagerState(initialPage = offset) { virtualItemsCount }
                HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.matchParentSize()
                ) {
                    // Kotlin's mod gives a result in 0 until itemsCount, so each virtual page
                    // shows a real queue item.
                    drawThumbPage(queue, if (itemsCount == 1) it else it.mod(itemsCount))
                }
                // Both effects receive the same player, queue and pager state as the pager, and
                // because they sit inside key(queue) they restart together with it.
                PageSwipeToAudioChangeEffect(player, queue, pagerState)
                ScrollOnAudioChangeEffect(player, queue, pagerState, 1)
            }
        }
    }
}

@Composable
fun drawThumbPage(queue: PlaybackQueue, idx: Int) {
    Box(
            modifier =
                    Modifier.padding(horizontal = 20.dp)
                            .clip(ShapeTokens.thumbShape)
                            .background(ThemeColors.thumbBackground)
                            .aspectRatio(1f),
            contentAlignment = Alignment.Center
    ) {
        // The audio icon is drawn first and always, so it is what remains when there is no cover,
        // no url or no loaded image.
        Icon(
                painter = painterResource(id = R.drawable.ic_audio),
                null,
                modifier = Modifier.size(64.dp),
                tint = ThemeColors.thumbIconTint
        )
        // An index outside the queue yields null, which leaves only the icon.
        val pageData = queue.items.getOrNull(idx)
        val cover = pageData?.photo
        // A cover without a url also shows only the icon.
        if (cover != null) {
            // The cover is requested at 340.dp and cropped to fill the square box; while it
            // loads (or if it fails) the placeholder icon below stays visible.
            cover.url?.let { url ->
                ContentImage(
                        url = url,
                        loadSpec = LoadSize.Dp(340.dp, 340.dp),
                        modifier = Modifier.fillMaxSize(),
                        placeholder = null,
                        error = null,
                        contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/** A tap on a player control: a "click" analytics event for the current audio and its blog. */
private fun logUiEvent(page: PageType, uiType: UIType, blogId: String?, objectId: String?) {
    // Forwards the four values unchanged, including null ids, to AnalyticsEvents.logAudioClick.
    AnalyticsEvents.logAudioClick(page, uiType, blogId, objectId)
}

/** Opening a page from the player: a "page_impression" analytics event with the page as ui_type. */
private fun logPageImpression(page: PageType) {
    // The event name is fixed; the page is stored as an enum under ui_type.
    val event = AnalyticsEvent("page_impression", null)
    event.putEnum("ui_type", page)
    // Sent through the diagnostics logger together with the userId from the current app config.
    AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, AppHelpers.appConfig().userId)
}
