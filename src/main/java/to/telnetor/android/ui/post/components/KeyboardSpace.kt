/*
 * Reserves animated space under the post comment input that tracks the software keyboard and,
 * while the smiles flag is set, holds a smile panel. On each composition a target height is chosen
 * from either the saved keyboard height or the live IME inset. The animated result and the space
 * left after bottom padding and the status bar are written into the shared InputSheetState. A
 * LaunchedEffect watches the IME inset twice: once to save each settled nonzero height to
 * appConfig, and once to send KeyboardHidden to the view model whenever the inset shrinks.
 */
package to.telnetor.android.ui.post.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import globals.appConfig
import globals.appContext
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.comment.actions.AddSmile
import app.comment.actions.InputFocusChange
import app.comment.actions.KeyboardHidden
import app.comment.actions.PostCommentInputUiState
import to.telnetor.android.domain.models.Smile
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.root.screens.LocalInnerPadding

@OptIn(ExperimentalLayoutApi::class, FlowPreview::class)
@Composable
fun KeyboardSpace(
    state: InputSheetState,
    eventHandler: PostScreenViewModel,
    commentInputState: PostCommentInputUiState,
) {
    val imeSystem = WindowInsets.ime
    val density = LocalDensity.current

    // Read from appConfig only on first composition; the first coroutine below updates it, so
    // later targets use the newest saved height.
    var keyboardHeightPersist by remember {
        mutableStateOf(appConfig.keyboardHeight)
    }

    val imeOpen = WindowInsets.isImeVisible
    val hasRequestFocus = commentInputState.isShowKeyboard
    val hasFocus = commentInputState.isShowSmiles
    // Live IME bottom inset in pixels, which is zero while the keyboard is hidden.
    val keyboard = imeSystem.getBottom(density)
    // пока поле в фокусе или клавиатура видна, берём сохранённую высоту клавиатуры
    val targetAttach = if (hasFocus || hasRequestFocus || imeOpen) {
        keyboardHeightPersist
    } else {
        // Otherwise the space follows the live inset, so it shrinks along with the keyboard's own
        // closing motion.
        keyboard
    }
    val attachSpaceHeight by animateIntAsState(
        targetValue = targetAttach,
        animationSpec = tween(250),
        label = "SpacePanel"
    )
    // Written during composition so other readers of InputSheetState see the current animated
    // pixel height.
    state.attachHeight.value = attachSpaceHeight

    val innerPadding by rememberUpdatedState(with(density) { LocalInnerPadding.current.calculateBottomPadding().roundToPx() })
    val statusSystem by rememberUpdatedState(WindowInsets.statusBars.getTop(density))
    // высота зоны у самой клавы
    val freeSpace = targetAttach - innerPadding - statusSystem
    // A negative remainder is clamped to 0, and dividing by the display density turns pixels into
    // dp.
    state.spaceHeight.value =
        Dp((if (freeSpace < 0) 0 else freeSpace) / appContext.resources.displayMetrics.density)

    val minSpace = state.spaceHeight.value.coerceAtLeast(200.dp)
    // при фокусе в поле панель не ниже 200dp
    val targetOuter = if (!(hasFocus || hasRequestFocus)) {
        0f
    } else if (minSpace > state.spaceHeight.value && hasFocus) {
        minSpace.value
    } else {
        state.spaceHeight.value.value
    }
    val outerSpaceHeight by animateDpAsState(
        targetValue = Dp(targetOuter),
        animationSpec = tween(250),
        label = "SpacePanel"
    )
    Box(
        Modifier
            .fillMaxWidth()
            .height(outerSpaceHeight),
    ) {
        // Without the smiles flag the Box stays an empty spacer.
        if (hasFocus) {
            Divider(
                Modifier.fillMaxWidth(),
                color = ThemeColors.divider,
            )
            // Closing the panel sends InputFocusChange(false) rather than hiding anything locally.
            SmilesPanelView(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                onClickSmile = { smile ->
                    // A server smile is drawn from its url, so it has no drawable of its own.
                    eventHandler.handleEvent(AddSmile(Smile(smile.name, smile.serverId.orEmpty(), 0)))
                },
                onClickClose = {
                    eventHandler.handleEvent(InputFocusChange(false))
                }
            )
        }
    }

    // Keyed on state, so both collectors restart only for a new state object; they keep the
    // imeSystem and density captured then.
    LaunchedEffect(state) {
        // The 250 ms debounce skips frames of the open and close animation, and zero heights are
        // ignored, so only a fully opened keyboard height is stored.
        launch {
            // запоминаем последнюю ненулевую высоту клавиатуры
            snapshotFlow { imeSystem.getBottom(density) }
                .debounce(250)
                .distinctUntilChanged()
                .collect { keyboardHeight ->
                    if (keyboardHeight > 0 && appConfig.keyboardHeight != keyboardHeight) {
                        val config = appConfig
                        config.edit().use {
                            config.keyboardHeight = keyboardHeight
                        }
                        // Mirroring the saved value here makes targetAttach use it on the next
                        // composition.
                        keyboardHeightPersist = keyboardHeight
                    }
                }
        }
        // No debounce here, so this collector reacts to every frame of inset change.
        launch {
            var lastHeight = 0
            var moving = KeyboardMoveState.NONE
            snapshotFlow { imeSystem.getBottom(density) }
                .distinctUntilChanged()
                .collect { keyboardHeight ->
                    moving = when {
                        keyboardHeight > lastHeight -> KeyboardMoveState.OPENS
                        keyboardHeight < lastHeight -> KeyboardMoveState.CLOSES
                        else -> moving
                    }
                    lastHeight = keyboardHeight

                    // Example: going from 800 to 760 gives CLOSES. Because this check runs on
                    // every shrinking frame, one close can send KeyboardHidden several times.
                    if (moving == KeyboardMoveState.CLOSES) {
                        eventHandler.handleEvent(KeyboardHidden)
                    }
                }
        }
    }
}
