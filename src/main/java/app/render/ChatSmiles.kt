package app.render

import android.text.SpannableStringBuilder
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.smile.AddSmile
import app.smile.ChangeSpacePanelVisibility
import app.ui6.AndroidTextField
import to.telnetor.android.R
import to.telnetor.android.domain.models.Smile
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.post.components.SmilesPanelView

/**
 * The chat's message field: the input's text (ChatInputViewModel; a smile shows as its label here,
 * the field draws no image spans), each edit applied to the message's parts; typing is published
 * to the chat mate. Focusing the field brings the keyboard back in place of the smile panel.
 */
@Composable
fun ChatInputField(viewModel: ChatScreenViewModel, modifier: Modifier) {
    val field = viewModel.inputViewModel.state.textField
    TextField(
        value = TextFieldValue(field.text.toString(), field.selection),
        onValueChange = {
            viewModel.inputViewModel.onInput(AndroidTextField(SpannableStringBuilder(it.text), it.selection))
            viewModel.userWrites.value?.write()
        },
        modifier = modifier.onFocusChanged {
            if (it.isFocused && viewModel.keyboardState.value.isShowSmiles) viewModel.handleInputChange(ChangeSpacePanelVisibility(false, true))
        },
    )
}

/** The smile button beside the input: shows the smile panel in place of the keyboard, or hides it. */
@Composable
fun ChatSmileButton(viewModel: ChatScreenViewModel) {
    val shown = viewModel.keyboardState.collectAsState().value.isShowSmiles
    val focus = LocalFocusManager.current
    IconButton(onClick = {
        if (!shown) focus.clearFocus()
        viewModel.handleInputChange(ChangeSpacePanelVisibility(!shown, false))
    }) {
        Icon(painterResource(R.drawable.ic_smiles), stringResource(R.string.smile_emotions))
    }
}

/**
 * The smile panel under the input while it is shown: the downloaded smiles (SmilesPanelView); a
 * picked one goes into the input at the cursor (AddSmile), the close button hides the panel.
 */
@Composable
fun ChatSmilePanel(viewModel: ChatScreenViewModel) {
    if (!viewModel.keyboardState.collectAsState().value.isShowSmiles) return
    SmilesPanelView(
        modifier = Modifier.fillMaxWidth().height(200.dp).padding(horizontal = 12.dp),
        onClickSmile = { smile -> viewModel.handleInputChange(AddSmile(Smile(smile.name, smile.serverId.orEmpty(), 0))) },
        onClickClose = { viewModel.handleInputChange(ChangeSpacePanelVisibility(false, false)) },
    )
}
