package app.render

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.chat2.statusBarStyleCoroutine
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.ui.messages.chat.editor.donation.AmountChanged
import to.telnetor.android.ui.messages.chat.editor.donation.DonationDismiss
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

/** Runs the chat's one-shot effects (statusBarStyleCoroutine: e.g. a donation message opens its payment page). */
@Composable
fun ChatEffects(viewModel: ChatScreenViewModel, navController: NavController) {
    val action = viewModel.actionState.collectAsState().value
    val activity = LocalContext.current as? FragmentActivity
    LaunchedEffect(action) {
        if (activity != null) statusBarStyleCoroutine(action, null, activity, navController, viewModel)(this)
    }
}

/**
 * The chat's donation editor (DonationEditor), offered when monetization is on and the online
 * config has donation limits: the donation button opens the amount field (an amount outside the
 * limits shows the limit's text), Done makes the amount the message's donation, shown by the button
 * until the message is sent.
 */
@Composable
fun ChatDonationEditor(viewModel: ChatScreenViewModel) {
    val editor = viewModel.donationEditor
    if (!App.isMonetizationEnabled || editor.upperTier.amount.signum() == 0) return
    val state = editor.stateFlow.collectAsState().value
    val open = remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
        TextButton(onClick = { open.value = !open.value }, modifier = Modifier.testTag("donation_button")) {
            Text(stringResource(R.string.income_donations) + (state.selection?.let { ": " + it.title } ?: ""))
        }
        if (open.value) Row(verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = state.amount.toPlainString(),
                onValueChange = { editor.onEvent(AmountChanged(it)) },
                modifier = Modifier.weight(1f).testTag("donation_amount"),
                isError = state.errorVisible,
                label = { Text(state.amountInfo) },
            )
            TextButton(onClick = { open.value = false; editor.onEvent(DonationDismiss) }, modifier = Modifier.testTag("donation_done")) {
                Text(stringResource(R.string.done))
            }
        }
    }
}
