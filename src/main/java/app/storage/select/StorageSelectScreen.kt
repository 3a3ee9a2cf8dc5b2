/*
 * Holds a Compose text field with a placeholder and the bottom sheet where the user picks a
 * storage location. The text field keeps its own saveable TextFieldValue, which holds the cursor
 * and selection, and syncs it with the caller's plain String in both directions. The storage
 * screen collects view-model state and shows the volumes in a dropdown. Picking a new one sends a
 * SelectStorage event and closes the sheet after a short delay. It also holds a small helper that
 * checks a point for finite coordinates.
 */
package app.storage.select

import android.graphics.PointF
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.file.ItemDropdown
import app.lifecycle.ObserveLifecycle
import app.sheet.SheetHeader
import app.ui.layout.Gap
import kotlinx.coroutines.delay
import to.telnetor.android.ui.profile.screens.storage.StorageSelectViewModel

/**
 * Drawn with BasicTextField using the TextFieldDefaults indicator line and minimum size, so it
 * looks like a Material text field without the label or supporting-text slots. The caller must
 * pass colors and contentPadding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaceholderTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle,
    placeholder: @Composable () -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.extraSmall.copy(bottomEnd = ZeroCornerSize, bottomStart = ZeroCornerSize),
    colors: TextFieldColors,
    contentPadding: PaddingValues,
    moveCursorToEnd: Boolean = true,
) {
    // The lambda runs only on first composition and the state survives recreation through
    // TextFieldValue.Saver. After that, new caller values arrive only through the effect below.
    val textFieldValueState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(value))
    }

    // Keeps the edited value in sync when the caller changes the text
    LaunchedEffect(value) {
        val current = textFieldValueState.value
        // Skipping equal text keeps the user's cursor and selection when the caller just echoes
        // back what was typed.
        if (current.text != value) {
            textFieldValueState.value = current.copy(
                text = value,
                selection = if (moveCursorToEnd) TextRange(value.length) else current.selection,
            )
        }
    }

    // A color set in textStyle wins. If it is unspecified, the focused or disabled color from
    // colors is used according to enabled.
    val textColor = textStyle.color.takeOrElse {
        if (enabled) colors.focusedTextColor else colors.disabledTextColor
    }
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))
    val containerColor = if (enabled) colors.focusedContainerColor else colors.disabledContainerColor

    BasicTextField(
        value = textFieldValueState.value,
        onValueChange = { newValue ->
            textFieldValueState.value = newValue
            if (value != newValue.text) {
                onValueChange(newValue.text)
            }
        },
        modifier = with(TextFieldDefaults) {
            modifier
                .background(containerColor, shape)
                .indicatorLine(
                    enabled = enabled,
                    isError = false,
                    interactionSource = interactionSource,
                    colors = colors,
                    focusedIndicatorLineThickness = FocusedIndicatorThickness,
                    unfocusedIndicatorLineThickness = UnfocusedIndicatorThickness,
                )
                .defaultMinSize(minWidth = MinWidth, minHeight = MinHeight)
        },
        enabled = enabled,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        onTextLayout = null,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor),
        decorationBox = { innerTextField ->
            Box(Modifier.padding(contentPadding)) {
                // Checks the caller's value, not the local state, so the placeholder goes away
                // only once the caller has taken the new text.
                if (value.isEmpty()) {
                    placeholder()
                }
                innerTextField()
            }
        },
    )
}

@Composable
fun StorageSelectScreen(onBack: () -> Unit) {
    // The view model is scoped to the current ViewModelStoreOwner, so the sheet shares it with
    // anything else in that scope.
    val model: StorageSelectViewModel = viewModel()
    ObserveLifecycle(model.lifecycleHelper)
    val state by model.stateFlow.collectAsStateWithLifecycle()
    val hapticFeedback = LocalHapticFeedback.current
    // Plain remember, not saveable: a pending exit is lost if the composable is recreated.
    val delayedExit = remember { mutableStateOf(false) }

    // Closes the screen shortly after a storage has been picked
    LaunchedEffect(delayedExit.value) {
        if (delayedExit.value) {
            // Keyed on delayedExit.value, so more picks while it is already true do not restart
            // the 800 ms wait before onBack.
            delay(800)
            onBack()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SheetHeader()
        Gap(height = 20.dp)
        ItemDropdown(
            selected = state.selected,
            items = state.items,
            onItemSelected = {
                if (it != state.selected) {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    model.events.trySend(SelectStorage(it))
                    delayedExit.value = true
                }
            }
        )
    }

}

/**
 * True only when neither x nor y is NaN or infinite.
 */
fun hasFiniteCoordinates(point: PointF): Boolean =
    point.x.isFinite() && point.y.isFinite()
