package app.render

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.TextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.helpers.AppHelpers
import to.telnetor.android.App
import to.telnetor.android.ui.messages.chat.editor.paid.PaidEditorEvent
import to.telnetor.android.ui.messages.chat.editor.paid.PaidEffect
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.cache.entities.Message
import app.currency.CurrencyFormatCache
import app.photo.toAnnotatedUnits
import app.stream.PostContentConverter
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.MessageFlags

/**
 * A paid message the user has no access to (IS_PAID: the server sent its teaser only): the teaser,
 * the no-access title and the price button, which opens the message's purchase page as the chat
 * row's buy action does ("BuyMessage?message_id=" and the message's local id). Draws nothing for
 * any other message.
 */
@Composable
fun PaidMessageLock(message: Message, navController: NavController) {
    if (!message.flags.contains(MessageFlags.IS_PAID)) return
    Column {
        toAnnotatedUnits(PostContentConverter.parseStoredContent(message.teaser)).let { Text(it.text, inlineContent = it.inlineContent) }
        Text(stringResource(R.string.message_encrypted_noaccess_title))
        TextButton(onClick = { navController.navigate("BuyMessage?message_id=" + message._id) }) {
            Text(stringResource(R.string.price_title, CurrencyFormatCache.format(message.price, message.currency)))
        }
    }
}

/**
 * The paid message editor (PaidEditor), offered to a blogger when monetization is on and the online
 * config has message price limits: the button opens it; the switch turns the price on, the field
 * takes it (a price outside the limits shows the limit's text) and Done submits it, which closes
 * the editor as the editor's sheet does (handlePaidEffect). The button shows the price the next
 * message goes out for.
 */
@Composable
fun ChatPaidEditor(viewModel: ChatScreenViewModel) {
    val editor = viewModel.paidEditor
    if (!App.isMonetizationEnabled || !AppHelpers.authSession.profile.isBlogger || editor.maxPrice.amount.signum() == 0) return
    val state = editor.stateFlow.collectAsState().value
    val effect = editor.paidEffects.collectAsState().value
    LaunchedEffect(effect) {
        if (effect == PaidEffect.Submit) {
            editor.close()
            editor.paidEffects.value = PaidEffect.None
        }
    }
    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
        TextButton(onClick = { if (state.isOpen) editor.onEvent(PaidEditorEvent.Close) else editor.open() }, modifier = Modifier.testTag("paid_button")) {
            Text(stringResource(R.string.paid_message) + (editor.price?.let { ": " + CurrencyFormatCache.format(it.amount, it.currency) } ?: ""))
        }
        if (state.isOpen) Row(verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = state.isEnabled, onCheckedChange = { editor.onEvent(PaidEditorEvent.Toggle(it)) }, modifier = Modifier.testTag("paid_switch"))
            TextField(
                value = state.amount.toPlainString(),
                onValueChange = { editor.onEvent(PaidEditorEvent.AmountChanged(it)) },
                modifier = Modifier.weight(1f).testTag("paid_amount"),
                isError = state.hasError,
                label = { if (state.hasError) Text(state.errorText) },
            )
            TextButton(onClick = { editor.onEvent(PaidEditorEvent.Submit) }, modifier = Modifier.testTag("paid_done")) {
                Text(stringResource(R.string.done))
            }
        }
    }
}
