/*
 * Shows a confirmation dialog that pins or unpins one post. Content gets a view model for the post
 * id, starts PinPostCollector against it and listens to the model's events. A SuccessState closes
 * the dialog through onClose, and an ErrorState becomes an alert on the root model. PostPinContent
 * only draws the model's state and passes the confirm click to model.onConfirmClick, so after a
 * confirm the dialog closes only once the model emits a SuccessState.
 */
package pin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import app.events2.ShowAlert
import app.post.coroutines.ErrorState
import app.post.coroutines.SuccessState
import app.post.ui.PinPostCollector
import app.reactions2.PostLocator
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.R
import to.telnetor.android.theme.BodyTextStyle
import to.telnetor.android.theme.TitleTextStyle
import to.telnetor.android.ui.components.OutlinedTextButton
import to.telnetor.android.ui.components.TextButtonProgress
import to.telnetor.android.ui.post.viewmodels.PostPinViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * The root's pin dialog (RootEffectHandler's ShowPostPinDialogRequest): pin or unpin the stored post
 * [postId]. Its texts are the first commit's PostPinContent (app/common/CommonUtils.kt), by their ids.
 */
object PostPinDialogs {

    /**
     * The suppression covers the cast of PinPostCollector to a suspend CoroutineScope lambda,
     * which LaunchedEffect takes as its block.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(rootModel: RootViewModel, postId: Long, onClose: () -> Unit) {
        // Keying by post id gives each post its own view model in the current owner, so a dialog
        // for another post does not reuse the previous post's state.
        val model: PostPinViewModel = viewModel(key = "post_pin_$postId")
        // Reads the post and whether it is pinned (PostPinCoroutine, in the view model's scope).
        LaunchedEffect(model, postId, block = PinPostCollector(model, postId, null) as suspend CoroutineScope.() -> Unit)
        // PostPinEventsEffect: a changed pin closes the dialog; a failure is the root's error alert.
        LaunchedEffect(model) {
            // Collection runs while the effect stays in composition and restarts only when the
            // model changes. The alert text comes from the application instance, and
            // isNetworkError picks between the two strings.
            model.events.collect { event ->
                when (event) {
                    is SuccessState -> onClose()
                    is ErrorState -> rootModel.handleEvent(ShowAlert(AppHelpers.getApplicationInstance().getString(
                        if (event.isNetworkError) R.string.error_internet_missing else R.string.error_generic), true))
                }
            }
        }
        // Dismissing the dialog, by tapping outside it or by back, calls the same onClose that a
        // successful change calls.
        Dialog(onClose) { Surface { PostPinContent(model, onClose) } }
    }

    @Composable
    fun PostPinContent(model: PostPinViewModel, popBackStack: () -> Unit) {
        // collectAsState recomposes the content each time the model publishes a new state, which
        // switches the texts and the progress indicator.
        val state by model.state.collectAsState()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 18.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title, message and confirm texts switch as a set on whether the post is to be PINNED.
            val (titleRes, messageRes, confirmRes) = if (state.newState == PostLocator.PINNED) {
                // The Triple is destructured by position, so each branch must list the title,
                // message and confirm ids in that order.
                Triple(2131952684, 2131952681, 2131952679)
            } else {
                Triple(2131952694, 2131952691, 2131952689)
            }
            Text(stringResource(titleRes), style = TitleTextStyle)
            Spacer(Modifier.height(16.dp))
            Text(stringResource(messageRes), style = BodyTextStyle)
            Spacer(Modifier.height(36.dp))
            Row(Modifier.fillMaxWidth()) {
                // This button closes the dialog without touching the pin. Both buttons take weight
                // 1f, so they share the row width equally around the 16dp spacer.
                OutlinedTextButton(stringResource(2131951782), popBackStack, Modifier.height(48.dp).weight(1f))
                Spacer(Modifier.width(16.dp))
                // The confirm button shows a progress indicator while state.isLoading is true.
                TextButtonProgress(stringResource(confirmRes), { model.onConfirmClick() }, Modifier.height(48.dp).weight(1f),
                    showProgressIndicator = state.isLoading)
            }
        }
    }
}
