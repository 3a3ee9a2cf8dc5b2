/*
 * Shows bottom-sheet modal dialogs driven by a saveable adapter whose state field decides whether
 * a sheet is composed and shown. rememberModalScreenAdapterV2 creates and restores that adapter.
 * ModalDialog turns state changes into sheet show and hide calls, then writes NONE back once the
 * sheet settles hidden. simpleModalDialog builds a fixed layout of indicator, optional icon,
 * optional title, description and optional button on top of ModalDialog, and returns its adapter
 * so callers can open it by setting the state.
 */
package to.telnetor.android.ui.components.modals

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.TextButton

/**
 * Draws the small grab bar at the top of each sheet, at 30 percent alpha of the indicator colour.
 */
@Composable
internal fun HomeIndicator() {
    Box(
        modifier = Modifier
            .width(60.dp)
            .height(5.dp)
            .background(
                color = ThemeColors.indicator.copy(alpha = 0.3f),
                shape = ShapeTokens.indicator,
            ),
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalDialog(
    adapter: ModalScreenAdapter2,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    isBackHandlerEnabled: Boolean = true,
    onCloseEvent: () -> Unit = {},
    sheetContent: @Composable ColumnScope.() -> Unit,
) {
    // The initial value comes from the adapter's fromState, so an adapter restored with a saved
    // state starts the sheet from that state; skipHalfExpanded leaves only hidden and expanded as
    // resting positions.
    val sheetState = rememberModalBottomSheetState(
        initialValue = adapter.fromState.toModalBottomSheetValue(),
        skipHalfExpanded = true,
    )
    // Keyed on adapter.state, so each state change restarts this effect and cancels a show or hide
    // still running from the previous state; NONE and any other state start no animation.
    LaunchedEffect(adapter.state) {
        when (adapter.state) {
            ModalAdapterStateV2.HIDDEN -> {
                sheetState.hide()
            }
            ModalAdapterStateV2.EXPANDED -> {
                sheetState.show()
            }

            else -> {}
        }
    }
    // While the state is NONE nothing below is composed, including the closing effect, so the
    // sheet and its back handler exist only from an open request until the sheet settles hidden.
    if (adapter.state == ModalAdapterStateV2.NONE) {
        return
    }
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                sheetContent()
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = ShapeTokens.bottomSheet,
        sheetElevation = 0.dp,
    ) {
        // Enabled only while the caller allows it and the adapter is EXPANDED, so a back press
        // during hiding, or with the handler disabled, is left to other handlers.
        BackHandler(
            enabled = isBackHandlerEnabled && adapter.state == ModalAdapterStateV2.EXPANDED,
            onBack = {
                adapter.close()
            },
        )
    }
    // Once the sheet has settled hidden, the adapter goes back to NONE so the sheet leaves the composition.
    // Keyed on currentValue, so this runs each time the sheet settles. onCloseEvent fires only
    // when the sheet has settled Hidden and its target is Hidden too (not on its way open).
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.targetValue == ModalBottomSheetValue.Hidden && sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            adapter.state = ModalAdapterStateV2.NONE
            onCloseEvent()
        }
    }
}


@Composable
fun rememberModalScreenAdapterV2(
    initState: ModalAdapterStateV2 = ModalAdapterStateV2.NONE,
): ModalScreenAdapter2 {
    // The saver stores only adapter.state and rebuilds an adapter with that value as fromState, so
    // after recreation the sheet starts where it was; initState is also a key, so passing a
    // different initState discards the saved adapter and builds a new one.
    return rememberSaveable(
        initState,
        saver = Saver(
            save = { adapter ->
                adapter.state
            },
            restore = {
                ModalScreenAdapter2(
                    fromState = it,
                )
            },
        ),
    ) {
        ModalScreenAdapter2(
            fromState = initState,
        )
    }
}

@Composable
fun simpleModalDialog(
    @DrawableRes iconId: Int? = null,
    title: String? = null,
    description: String,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
): ModalScreenAdapter2 {
    // Each call owns a separate adapter, which is returned at the end so the caller controls when
    // this dialog opens.
    val state = rememberModalScreenAdapterV2()
    ModalDialog(
        adapter = state,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 10.dp,
            end = 16.dp,
            bottom = 16.dp,
        ),
        sheetContent = {
            HomeIndicator()
            if (iconId != null) {
                Spacer(modifier = Modifier.height(20.dp))
                Icon(
                    painter = painterResource(iconId),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
            if (title != null) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = title,
                    style = AppTypography.title,
                )
                Spacer(modifier = Modifier.height(10.dp))
            } else {
                // Without a title the description still gets 20 dp of space below the indicator or
                // icon.
                Spacer(modifier = Modifier.height(20.dp))
            }
            Text(
                text = description,
                style = AppTypography.body,
                textAlign = TextAlign.Center,
            )
            if (buttonText != null && onButtonClick != null) {
                // The button is shown only when both its text and its click handler are given;
                // passing just one of them shows no button.
                Spacer(modifier = Modifier.height(30.dp))
                TextButton(
                    text = buttonText,
                    onClick = onButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                )
            }
        },
    )
    return state
}
