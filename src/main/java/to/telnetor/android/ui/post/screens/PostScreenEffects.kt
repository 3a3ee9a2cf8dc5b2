package to.telnetor.android.ui.post.screens

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.comment.actions.OpenUrl
import app.comment.actions.ShowImagesView
import app.navigation.ImageViewRoute
import app.post.coroutines.PostScreenEffect
import postscreen.NavigateBack
import postscreen.OpenPostLink
import postscreen.PickCommentImages
import postscreen.ShowExitWarning
import to.telnetor.android.ui.components.SnackbarAppState
import to.telnetor.android.ui.components.show
import to.telnetor.mobile.R

/**
 * Carries out one effect of the post screen's view model: leaving the screen, a warning, the share
 * sheet, a link in the app's browser, the image viewer or the image picker for the comment input.
 * Effects the screen's other collectors handle (the comment list's scrolls) pass by.
 */
suspend fun PostScreenEffect.handle(
    navController: NavController,
    activity: FragmentActivity,
    successAlert: SnackbarAppState,
    errorAlert: SnackbarAppState,
    pickImagesLauncher: ManagedActivityResultLauncher<String, List<Uri>>,
) {
    when (val effect = this) {
        NavigateBack -> navController.popBackStack()

        // Leaving is held back while a comment is still being sent.
        ShowExitWarning -> errorAlert.show(activity.getString(R.string.dialog_progress_sending))

        is OpenPostLink -> {
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, effect.link)
            }
            activity.startActivity(Intent.createChooser(send, null))
        }

        is OpenUrl -> navController.navigate("Browser?url=${Uri.encode(effect.url)}")

        is ShowImagesView -> navController.navigate(ImageViewRoute.buildUrl(effect.images.urls, effect.images.beginWithIndex))

        PickCommentImages -> pickImagesLauncher.launch("image/*")
    }
}
