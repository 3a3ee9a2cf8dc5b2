/*
 * Turns each PostScreenEffect into an Android action: navigating, hiding the soft keyboard,
 * showing a message in the error or success snackbar, or launching the image picker. The class
 * implements a suspend function type, so it can be passed directly to an effect collector, which
 * calls it with a Context and each effect. Messages are resolved from string resources through
 * that Context.
 */
package to.telnetor.android.ui.post.screens

import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import to.telnetor.android.navigation.TelnetorScreens
import to.telnetor.android.ui.components.SnackbarAlert
import to.telnetor.mobile.R
import om.PostScreenEffect

private class PostScreenEffectHandler(
    private val navController: NavController,
    private val activity: FragmentActivity,
    private val errorSnackbarAlert: SnackbarAlert,
    private val successSnackbarAlert: SnackbarAlert,
    private val pickAttachImagesLauncher: ManagedActivityResultLauncher<String, List<Uri>>
) : suspend (Context, PostScreenEffect) -> Unit {
    override suspend fun invoke(context: Context, effect: PostScreenEffect) {
        when (effect) {
            is PostScreenEffect.NavigateBack -> navController.q()
            is PostScreenEffect.HideKeyboard -> {
                // Any exception raised while hiding the keyboard is printed and caught, so it does
                // not escape invoke.
                try {
                    val imm =
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val view = activity.currentFocus
                    // When no view has focus there is no window token to pass, so nothing is
                    // hidden.
                    if (null != view) {
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            is PostScreenEffect.ShowError -> errorSnackbarAlert.show(
                context.getString(effect.msgResId)
            )

            is PostScreenEffect.ShowSuccess -> successSnackbarAlert.show(
                context.getString(effect.msgResId)
            )

            is PostScreenEffect.PickAttachImages -> pickAttachImagesLauncher.launch("image/*")
            is PostScreenEffect.OpenDestination -> navController.navigate(
                TelnetorScreens.DestinationScreen.route(effect.destination)
            )

            is PostScreenEffect.TooManyAttachedImages -> errorSnackbarAlert.show(
                context.getString(R.string.post_comments_list_too_much_attached_images, effect.maxCount)
            )

            is PostScreenEffect.BuySubscription -> {
                // Builds a path such as BuySubscription/b1/l2 from the blog and level server ids.
                navController.navigate("BuySubscription/${effect.blogServerId}/${effect.levelServerId}")
            }

            else -> Unit
        }
    }
}
