/*
 * A bottom audio panel that slides vertically between three pixel anchors (hidden, collapsed and
 * expanded) through a swipeable state owned by PanelSwipeableState. BottomPlayerPanel turns the
 * swipe offset into a 0..1 expansion fraction and writes it into the shared
 * `panelSwipeableState.offset`. DisplayView reads that fraction to cross-fade a mini player with a
 * full player, which is hosted in a nested navigation graph. Swiping is enabled only on the
 * "audio_root" route. Back presses first pop the queue screen and then collapse the panel.
 */
package to.telnetor.android.ui.audio_player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlin.math.roundToInt
import to.telnetor.android.extensions.dpToPx
import to.telnetor.android.ui.components.MiniPlayer
import to.telnetor.android.ui.audio_player.screens.AudioQueueScreen
import to.telnetor.android.ui.root.viewmodels.LoggedInViewModel
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomPlayerPanel(
    maxHeight: Dp,
    peekHeight: Dp,
    loggedInViewModel: LoggedInViewModel,
    panelSwipeableState: PanelSwipeableState = rememberPanelSwipeableState(initialState = SwipeState.Hidden)
) {
    // The peek height is converted to pixels so that every anchor below is expressed in the same
    // pixel space as the swipe offset.
    val peekHeightPx = peekHeight.value.dpToPx()
    // Anchor offsets in pixels: hidden sits just below the screen, collapsed leaves the peek area visible
    val hidden = maxHeight.value.dpToPx() + 10f
    // The collapsed anchor leaves exactly the peek area showing. For example, if maxHeight
    // converts to 800 px and peek to 64 px, collapsed is 736 and hidden is 810.
    val collapsed = maxHeight.value.dpToPx() - peekHeightPx
    val expanded = 0f

    val navigation = rememberNavController()

    val swipeableState = panelSwipeableState.swipeableState

    // The map is keyed by pixel offset, as `swipeable` expects. It is remembered on the three
    // values, so it is rebuilt only when the sizes change.
    val anchors = remember(hidden, collapsed, expanded) {
        mapOf(
            hidden to SwipeState.Hidden,
            collapsed to SwipeState.Collapsed,
            expanded to SwipeState.Expanded
        )
    }

    val panelModifier = Modifier
        .fillMaxSize()
        .offset {
            // Clamping keeps overscroll from pushing the panel above the top or below the hidden
            // anchor.
            var offsetY = swipeableState.offset.value.coerceIn(expanded, hidden)
            // This check runs inside the offset lambda, so it is evaluated on every placement
            // pass. Whenever the swipe heads toward skipState, changeState is called with the
            // current value and false.
            if (swipeableState.targetValue == panelSwipeableState.skipState) {
                panelSwipeableState.changeState(swipeableState.currentValue, false)
            }
            // While hiding, keep the panel at the collapsed position
            if (panelSwipeableState.skipState == SwipeState.Hidden) {
                offsetY = offsetY.coerceAtMost(collapsed)
            }
            // The fraction is 0 at the collapsed anchor and 1 at expanded. With collapsed at 736,
            // an offsetY of 368 gives 1 - 0.5 = 0.5. Offsets between collapsed and hidden would go
            // negative and are clamped to 0.
            val fraction = (1f - offsetY / collapsed).coerceIn(0f, 1f)
            // Publishing the fraction here is what lets DisplayView drive its alpha values without
            // receiving the offset directly.
            panelSwipeableState.offset.value = fraction
            IntOffset(0, offsetY.roundToInt())
        }
        .swipeable(
            state = swipeableState,
            anchors = anchors,
            orientation = Orientation.Vertical,
            enabled = panelSwipeableState.swipeEnabled.value,
            thresholds = { _, _ -> FractionalThreshold(0.4f) }
        )

    // The minimize and maximize callbacks request the collapsed or expanded state through
    // changeState, passing true.
    Box(modifier = panelModifier) {
        DisplayView(
            panelSwipeableState = panelSwipeableState,
            navigation = navigation,
            loggedInViewModel = loggedInViewModel,
            onMinimizeClick = {
                panelSwipeableState.changeState(SwipeState.Collapsed, true)
            },
            onMaximizeClick = {
                panelSwipeableState.changeState(SwipeState.Expanded, true)
            }
        )
    }

    // Reset navigation when hidden
    LaunchedEffect(swipeableState.currentValue) {
        // Once the panel settles at hidden, one nested entry is popped unless the root is already
        // showing. This keeps the queue screen from being the first thing seen on the next reveal.
        if (swipeableState.currentValue == SwipeState.Hidden) {
            if (navigation.currentDestination?.route != "audio_root") {
                navigation.popBackStack()
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DisplayView(
    panelSwipeableState: PanelSwipeableState,
    navigation: NavHostController,
    loggedInViewModel: LoggedInViewModel,
    onMinimizeClick: (() -> Unit)? = null,
    onMaximizeClick: (() -> Unit)? = null
) {
    val swipeableState = panelSwipeableState.swipeableState
    val offsetState = panelSwipeableState.offset

    // The listener is keyed on the controller and removed on dispose, so a replaced controller
    // never keeps a stale listener.
    DisposableEffect(navigation) {
        // Disabling the swipe away from the root stops drags on the queue screen from moving the
        // panel.
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            panelSwipeableState.swipeEnabled.value = destination.route == "audio_root"
        }
        navigation.addOnDestinationChangedListener(listener)
        onDispose {
            navigation.removeOnDestinationChangedListener(listener)
        }
    }

    // Derived state for collapse progress
    val collapseProgress by remember { derivedStateOf { (offsetState.value * 4f).coerceIn(0f, 1f) } }

    Box(modifier = Modifier.fillMaxWidth()) {
        // Morphing content (Mini Player <-> Full Player)

        // Cross-fade effect

        Box(
            modifier = Modifier
                .graphicsLayer {
                    // collapseProgress is the fraction times four, clamped to 0..1. A fraction of
                    // 0.1 gives alpha 0.4, and any fraction of 0.25 or more gives full opacity.
                    // Reading it inside graphicsLayer updates only the layer.
                    val progress = collapseProgress

                    // Fade Out Full Player
                    alpha = progress
                }
                .shadow(2.dp, ShapeTokens.panelShape, clip = true)
                .fillMaxSize()
                .background(ThemeColors.surface)
        ) {
            // Nested Navigation Host
            NavHost(
                navController = navigation,
                startDestination = "audio_root"
            ) {
                // The root screen can minimize the panel or push the queue route.
                composable("audio_root") {
                    drawAudioPlayerScreen(
                        loggedInViewModel = loggedInViewModel,
                        onMinimizeClick = onMinimizeClick,
                        onOpenQueueClick = { navigation.navigate("audio_queue") }
                    )
                }

                // The queue screen's back action pops one entry, returning to the player.
                composable("audio_queue") {
                    AudioQueueScreen(
                        onBackClick = { navigation.popBackStack() }
                    )
                }
            }
        }

        // Layer 2: Mini Player (visible until the full player is fully shown)
        val isMiniPlayerVisible by remember { derivedStateOf { collapseProgress < 1f } }
        // The mini player stays composed only while the fraction is below 0.25, and it is removed
        // once the full player is opaque.
        if (isMiniPlayerVisible) {
           MiniPlayer(
                loggedInViewModel = loggedInViewModel,
               modifier = Modifier
                   .graphicsLayer {
                        // This fades opposite to the full player: at a fraction of 0.1 the mini
                        // player is at 0.6.
                        alpha = (1f - collapseProgress)
                   },
               onMaximizeClick
            )
        }
    }

    // Back Handler for Expanded state
    if (swipeableState.currentValue == SwipeState.Expanded) {
        // The handler exists only while expanded, so in the collapsed or hidden states back
        // presses reach other handlers.
        BackHandler(enabled = true) {
             if (navigation.currentDestination?.route != "audio_root") {
                 navigation.popBackStack()
             } else {
                 panelSwipeableState.changeState(SwipeState.Collapsed, true)
             }
        }
    }
}
