/*
 * Builds the rate-us bottom sheet and the handle that opens it. rememberRateDialog reads two flows
 * from RateViewModel. The result flow decides whether to close the sheet and whether to open the
 * store. The rating flow picks which of three steps the sheet draws. All user input goes back
 * through viewModel.handleEvent, so the sheet keeps no state of its own beyond what the view model
 * emits. RateResultPanel is a stateless part of the Rate step that turns the chosen rating into a
 * title, a button label and the report flag.
 */
package to.telnetor.android.ui.rate

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feedback.FeedbackAction
import app.feedback.FeedbackStep
import app.feedback.FeedbackTarget
import app.feedback.RatingItem
import app.feedback.RatingLevels
import app.feedback.RatingScore
import app.feedback.ReportTextChange
import app.feedback.SelectItem
import app.feedback.SendRate
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.OutlinedTextButton
import to.telnetor.android.ui.components.TextButton
import to.telnetor.android.ui.components.modals.HomeIndicator
import to.telnetor.android.ui.components.modals.ModalDialog
import to.telnetor.android.ui.components.modals.ModalScreenAdapter2
import to.telnetor.android.ui.components.modals.rememberModalScreenAdapterV2
import to.telnetor.android.ui.rate.viewmodels.RateViewModel
import to.telnetor.mobile.R
import to.telnetor.android.ui.required_update.StoreLauncher

/**
 * The rate dialog's handle: show() opens the sheet (RootScreen's RateUs effect); [dialog] is the sheet.
 */
class RateAdapter(val dialog: ModalScreenAdapter2) {
    fun show() = dialog.show()
}

/**
 * The rate-us sheet: the rating row, then the panel for the chosen rating, the report text, and the
 * view model's results (FIRST closes, THIRD closes and opens the store page, SECOND is idle).
 */
@Composable
fun rememberRateDialog(): RateAdapter {
    val viewModel: RateViewModel = viewModel()
    val dialog = rememberModalScreenAdapterV2()
    // Keyed on dialog, so recompositions return the same RateAdapter, and a new one is made only
    // if the sheet adapter itself changes.
    val adapter = remember(dialog) { RateAdapter(dialog) }
    val context = LocalContext.current
    // Each new value restarts the effect below and cancels one still running for the previous
    // value.
    val result by viewModel.state.collectAsState()
    // Each handled result is followed by remind-later, which sets SECOND, so the same result can
    // come again.
    LaunchedEffect(result) {
        when (result) {
            FeedbackTarget.SECOND -> return@LaunchedEffect
            FeedbackTarget.FIRST -> dialog.close()
            FeedbackTarget.THIRD -> {
                // Closes the sheet before leaving the app; StoreLauncher then tries the store app
                // and falls back to its web page.
                dialog.close()
                StoreLauncher.openStore(context)
            }
        }
        viewModel.handleEvent(FeedbackAction.SECOND)
    }
    val rating by viewModel.rating.collectAsState()
    ModalDialog(adapter = dialog) {
        // Leaving the sheet resets the rating and the report text.
        DisposableEffect(viewModel) {
            onDispose { viewModel.handleEvent(FeedbackAction.FOURTH) }
        }
        HomeIndicator()
        Spacer(Modifier.height(20.dp))
        // The view model's sub-step picks exactly one of the three panels; the title, the rating
        // row and the result panel exist only in the Rate step.
        when (rating.subState) {
            FeedbackStep.Rate -> {
                Text(
                    text = stringResource(R.string.string_7f130483),
                    style = AppTypography.subtitle,
                )
                Spacer(Modifier.height(20.dp))
                @Suppress("UNCHECKED_CAST")
                RatingList(
                    items = RatingLevels.levels as List<RatingItem>,
                    selectedItem = rating.selectedItem,
                    onItemSelected = { viewModel.handleEvent(SelectItem(it)) },
                )
                val selected = rating.selectedItem
                // The result panel appears only once a rating is chosen; choosing another rating
                // redraws it for the new item.
                if (selected != null) {
                    RateResultPanel(
                        selected = selected,
                        onDismiss = { viewModel.handleEvent(FeedbackAction.FIRST) },
                        onConfirm = { isReport -> viewModel.handleEvent(SendRate(isReport)) },
                    )
                }
            }

            FeedbackStep.Report -> {
                // Controlled field: it shows only what the view model puts in reportText, so typed
                // text appears only after ReportTextChange updates the state.
                OutlinedTextField(
                    value = rating.reportText,
                    onValueChange = { viewModel.handleEvent(ReportTextChange(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = AppTypography.body,
                )
                Spacer(Modifier.height(20.dp))
                Row(Modifier.fillMaxWidth()) {
                    // Uses the same label as the panel's dismiss button but sends FIFTH, while the
                    // second button sends THIRD under the label of the low-rating confirm button.
                    OutlinedTextButton(
                        text = stringResource(R.string.string_7f130475),
                        onClick = { viewModel.handleEvent(FeedbackAction.FIFTH) },
                        modifier = Modifier.weight(1f).height(48.dp),
                    )
                    Spacer(Modifier.width(16.dp))
                    TextButton(
                        text = stringResource(R.string.string_7f130477),
                        onClick = { viewModel.handleEvent(FeedbackAction.THIRD) },
                        modifier = Modifier.weight(1f).height(48.dp),
                    )
                }
            }

            FeedbackStep.ReportComplete -> {
                // After the report only this button remains, and it sends FIRST like the dismiss
                // button of the rating panel.
                OutlinedTextButton(
                    text = stringResource(R.string.string_7f130475),
                    onClick = { viewModel.handleEvent(FeedbackAction.FIRST) },
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                )
            }
        }
    }
    // Callers keep this adapter and call show() to open the sheet; ModalDialog above draws the
    // sheet content.
    return adapter
}

/**
 * The panel under the rating row: a title for the chosen rating and two buttons. Ratings up to
 * Norms lead to the report (confirm sends SendRate(true)), higher ones to the store.
 */
@Composable
private fun RateResultPanel(
    selected: RatingItem,
    onDismiss: () -> Unit,
    onConfirm: (Boolean) -> Unit,
) {
    // Compares rating values, not positions: any rating whose value is at most Norms.value counts
    // as low. That one flag sets both the confirm label and the isReport argument passed to
    // onConfirm.
    val isLowRating = selected.rating.value <= RatingScore.Norms.value
    // The title goes by ordinal instead: the first three ratings share one title, the fourth has
    // its own, and every later one shares a third.
    val titleId = when (selected.rating.ordinal) {
        0, 1, 2 -> R.string.string_7f13047a
        3 -> R.string.string_7f13047b
        else -> R.string.string_7f13047c
    }
    Spacer(Modifier.height(20.dp))
    Text(
        text = stringResource(titleId),
        style = AppTypography.subtitle,
        textAlign = TextAlign.Center,
    )
    Spacer(Modifier.height(20.dp))
    Row(Modifier.fillMaxWidth()) {
        OutlinedTextButton(
            text = stringResource(R.string.string_7f130475),
            onClick = onDismiss,
            modifier = Modifier.weight(1f).height(48.dp),
        )
        Spacer(Modifier.width(16.dp))
        // Low ratings get the report label and call onConfirm(true); all others get the other
        // label and call onConfirm(false).
        TextButton(
            text = stringResource(if (isLowRating) R.string.string_7f130477 else R.string.string_7f130476),
            onClick = { onConfirm(isLowRating) },
            modifier = Modifier.weight(1f).height(48.dp),
        )
    }
}
