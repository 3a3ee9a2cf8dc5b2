/*
 * Builds the app's confirmation and progress dialogs in Compose. ConfirmDialog draws a title, a
 * description and two right-aligned text buttons. The lowercase helpers confirmDialog and
 * complainDialog remember a visibility state, compose the dialog only while that state says
 * visible, and return the state so the caller can open it with a payload. Each click first hides
 * the dialog and then passes the payload captured at composition to the matching callback.
 * ProgressDialog shows a loading view that the user cannot dismiss.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.mobile.R

/**
 * Fixed report wording over ConfirmDialog; only the positive action gets the report text style,
 * and the negative keeps the default.
 */
@Composable
fun ComplainDialog(
    onPositive: () -> Unit,
    onNegative: () -> Unit,
) {
    ConfirmDialog(
        title = stringResource(R.string.report),
        description = stringResource(R.string.dialog_complain_description),
        actionPositive = stringResource(R.string.dialog_complain_action_yes),
        textStylePositive = AppTypography.dialogActionReport,
        actionNegative = stringResource(R.string.dialog_complain_action_no),
        onPositive = onPositive,
        onNegative = onNegative,
    )
}

/**
 * The caller opens the dialog by setting the returned state to true paired with a payload. A
 * dismiss request routes through onNegative, so it also resets the state and reports the payload
 * as a negative answer.
 */
@Composable
fun complainDialog(
    onPositive: (Any?) -> Unit,
    onNegative: (Any?) -> Unit,
): MutableState<Pair<Boolean, Any?>> {
    // Remembered so the pair survives recomposition; false to null means hidden with no payload.
    val visibleState = remember { mutableStateOf<Pair<Boolean, Any?>>(false to null) }

    if (visibleState.value.first) {
        // Read before the state is reset by a click.
        val value = visibleState.value.second
        ComplainDialog(
            onPositive = {
                visibleState.value = false to null
                onPositive(value)
            },
            onNegative = {
                visibleState.value = false to null
                onNegative(value)
            },
        )
    }
    return visibleState
}

/**
 * Same pattern as complainDialog but with caller-supplied texts, backed by a remembered
 * DialogState that the caller shows and fills with data.
 */
@Composable
fun confirmDialog(
    title: String,
    description: String,
    actionPositive: String,
    actionNegative: String,
    textStylePositive: TextStyle,
    onPositive: (Any?) -> Unit,
    onNegative: (Any?) -> Unit,
): DialogState<Any?> {
    // The negative button always uses the default action style here; only the positive style is
    // configurable.
    val textStyleNegative: TextStyle = AppTypography.dialogAction

    val state = remember { DialogState<Any?>() }

    if (state.visible) {
        with(state) {
            // Captured before dismiss() clears it.
            val payload = data
            ConfirmDialog(
                title = title,
                description = description,
                actionPositive = actionPositive,
                actionNegative = actionNegative,
                textStylePositive = textStylePositive,
                textStyleNegative = textStyleNegative,
                onPositive = {
                    dismiss()
                    onPositive(payload)
                },
                onNegative = {
                    dismiss()
                    onNegative(payload)
                },
            )
        }
    }

    return state
}

/**
 * Stateless: the caller decides when to compose it and must stop composing it in the callbacks, or
 * it stays on screen.
 */
@Composable
fun ConfirmDialog(
    title: String,
    description: String,
    actionPositive: String,
    actionNegative: String,
    textStylePositive: TextStyle = AppTypography.dialogAction,
    textStyleNegative: TextStyle = AppTypography.dialogAction,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
) {
    val contentButtonPadding = PaddingValues(12.dp, 10.dp)
    // Back press and taps outside call onNegative, so dismissing counts as choosing the negative
    // action.
    Dialog(
        onDismissRequest = onNegative,
    ) {
        Surface(
            shape = ShapeTokens.dialog,
        ) {
            Column(
                modifier = Modifier
                    .widthIn(min = 250.dp)
                    .padding(24.dp),
            ) {
                Text(title, style = AppTypography.dialogTitle)
                TelnetorSpacer(
                    height = 16.dp,
                )
                Text(description, style = AppTypography.dialogDescription)
                TelnetorSpacer(
                    height = 24.dp,
                )
                // Negative is added first, so with End arrangement the positive button ends up at
                // the far right.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButtonNoBackground(
                        text = actionNegative,
                        contentPadding = contentButtonPadding,
                        textStyle = textStyleNegative,
                        onClick = onNegative,
                    )
                    TextButtonNoBackground(
                        text = actionPositive,
                        contentPadding = contentButtonPadding,
                        textStyle = textStylePositive,
                        onClick = onPositive,
                    )
                }
            }
        }
    }
}

@Composable
fun ProgressDialog() {
    // Back press and outside taps are both disabled, so the dialog closes only when the caller
    // stops composing ProgressDialog.
    val properties = DialogProperties(
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false,
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    )

    // The empty handler ignores any dismiss request that still arrives.
    Dialog(
        onDismissRequest = {},
        properties = properties,
    ) {
        DialogLoading()
    }
}
