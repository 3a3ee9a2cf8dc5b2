/*
 * Connects the post screen's one-time effects to Android UI. It creates an error snackbar and a
 * success snackbar, and an image picker that sends its result back as an ImagesPicked event. It
 * passes all of these to a PostScreenEffectHandler. HandleOneTimeEffects then calls that handler
 * for each effect the flow emits.
 */
package to.telnetor.android.ui.post.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import kotlinx.coroutines.flow.Flow
import dimens.EventHandler
import om.PostCommentAction.PostCommentEvent
import om.PostScreenEffect
import to.telnetor.android.ui.components.SnackbarAlert

@Composable
private fun HandleEffects(
    navController: NavController,
    effects: Flow<PostScreenEffect>,
    eventHandler: EventHandler<PostCommentEvent>
) {
    val activity = LocalContext.current.findActivity()

    val errorSnackbarAlert = SnackbarAlert()
    val successSnackbarAlert = SnackbarAlert()

    ErrorSnackbar(errorSnackbarAlert)
    SuccessSnackbar(successSnackbarAlert)

    // GetMultipleContents returns a list that may be empty, for example when the user backs out.
    // An empty list is still forwarded as ImagesPicked.
    val pickAttachImagesLauncher =
            rememberLauncherForActivityResult(
                    ActivityResultContracts.GetMultipleContents()
            ) { uris ->
                eventHandler(PostCommentEvent.ImagesPicked(uris))
            }

    effects.HandleOneTimeEffects(
            handler = PostScreenEffectHandler(
                navController = navController,
                activity = activity as FragmentActivity,
                errorSnackbarAlert = errorSnackbarAlert,
                successSnackbarAlert = successSnackbarAlert,
                pickAttachImagesLauncher = pickAttachImagesLauncher
            )
    )
}
