/*
 * Compose UI for a reactions popup: a reaction chip, the popup, and its backdrop. ReactionsPopup
 * creates one PopupController per state holder and scope and calls show once. It passes that
 * controller to the position provider and the content, and the backdrop reads its alpha. Dismissal
 * goes through the controller's hide, which receives onClose.
 */
package app.reactions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.popup.ReactionsPopupPositionProvider
import app.reactions2.ReactionsUiState
import app.theme.AppTheme
import app.theme.Dimens
import to.telnetor.android.domain.models.ReactionType

/**
 * Shared popup styling. The backdrop uses popupShape for both its border and its background.
 */
val popupElevation = 30.dp
val popupShape: RoundedCornerShape = Dimens.sixteenDp

/**
 * Draws a pill at least 16 dp wide and exactly 16 dp tall with centred text. Unselected chips get
 * a 1 dp chipBorder outline, and selected ones are filled with border7.
 */
@Composable
fun ReactionChip(text: String, selected: Boolean, modifier: Modifier) {
    // Chip background and text style depend on the selection and the current theme.
    val (background, textStyle) = remember(AppTheme.isDarkTheme, selected) {
        if (selected) {
            AppTheme.colors.border7 to AppTheme.typography.label.copy(color = AppTheme.textColors.onSelected)
        } else {
            AppTheme.colors.background to AppTheme.typography.label
        }
    }
    var chipModifier = modifier
    if (!selected) {
        chipModifier = modifier.border(1.dp, AppTheme.colors.chipBorder, CircleShape)
    }
    Box(
        modifier = chipModifier
            .background(background, CircleShape)
            .height(16.dp)
            .widthIn(min = 16.dp)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, textAlign = TextAlign.Center, style = textStyle)
    }
}

@Composable
fun ReactionsPopup(
    reactionsState: ReactionsUiState,
    onReactionSelected: (ReactionType) -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    // The single State object always holds the latest reactionsState, so the remembered controller
    // below is not rebuilt when the state changes.
    val currentReactionsState = rememberUpdatedState(reactionsState)
    val scope = rememberCoroutineScope()
    val popupController = remember(currentReactionsState, scope) {
        PopupController(currentReactionsState, scope)
    }
    // This is keyed on Unit, so show runs once when the popup enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        popupController.show()
    }
    Popup(
        popupPositionProvider = ReactionsPopupPositionProvider(popupController),
        onDismissRequest = { popupController.hide(onClose) },
        properties = PopupProperties(focusable = true),
    ) {
        ReactionsPopupContent(popupController, reactionsState, context, onReactionSelected, onClose)
    }
}

@Composable
fun ReactionsBackdrop(controller: PopupController, modifier: Modifier) {
    Box(
        modifier = modifier
            .graphicsLayer { alpha = controller.backdropAlpha }
            .border(1.dp, AppTheme.colors.popupBorder, popupShape)
            .background(AppTheme.colors.background, popupShape),
    )
}
