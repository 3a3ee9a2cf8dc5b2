package app.render

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attachment.FromDevice
import attachments.AttachmentsEvent
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.extensions.convertUnitSizeToDp
import to.telnetor.android.ui.components.postunits.OkVideoUnitView
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import uicommon.AttachmentImage
import uicommon.StatusPanel

/** The input's attach button: the picked files (any type) are attached to the message being written. */
@Composable
fun ChatAttachButton(viewModel: ChatScreenViewModel) {
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) viewModel.attachFiles(uris.map { it.toString() })
    }
    IconButton(onClick = { pick.launch(arrayOf("*/*")) }) {
        Icon(painterResource(R.drawable.ic_attach), stringResource(R.string.attachment))
    }
}

/** The files attached to the input, with their upload state; one can be removed, a failed one retried. */
@Composable
fun ChatInputAttachments(viewModel: ChatScreenViewModel) {
    val input = viewModel.inputController.get()
    val state = input.inputStateFlow.collectAsState().value
    val scope = rememberCoroutineScope()
    if (state.attachments.attachments.isEmpty()) return
    StatusPanel(state.attachments) { event ->
        scope.launch(AppSchedulers.ioDispatcher) {
            when (event) {
                is AttachmentsEvent.Remove -> input.remove(event.item)
                is AttachmentsEvent.Retry -> input.retry(event.item)
            }
        }
    }
}

/** A message's attachments: its images and videos, and the titles of its other files. */
@Composable
fun MessageAttachments(units: List<PostUnit>) {
    for (unit in units) {
        when (unit.type) {
            MediaType.image -> AttachmentImage(FromDevice(unit.url.orEmpty()), 81.dp, Modifier.size(108.dp, 81.dp).testTag("message_image"))
            MediaType.file, MediaType.audio_file -> Text(unit.title.orEmpty())
            // A processed video shows its preview and plays in the app's player; until the server has
            // processed it, a placeholder of its size says it is pending.
            MediaType.ok_video -> Box(Modifier.testTag("message_video")) {
                if (unit.complete == true) OkVideoUnitView(null, unit)
                else Box(LocalContext.current.convertUnitSizeToDp(unit.width, unit.height), contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.chat_media_pending_link))
                }
            }
            else -> {}
        }
    }
}
