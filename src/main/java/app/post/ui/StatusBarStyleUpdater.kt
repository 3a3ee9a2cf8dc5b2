/*
 * Reads the comment input mode once and sets whether the comments input is shown to match it. Edit
 * and ReplyToUser modes pass true to StringResources.setBoolean; any other mode passes false and
 * also hides the soft keyboard through a window controller chosen by platform level. The block
 * never suspends, and each invoke runs a fresh copy built by create.
 */
package app.post.ui

import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.comment.actions.Edit
import app.comment.actions.PostCommentInputUiState
import app.comment.actions.ReplyToUser
import app.theme.StringResources
import continuations.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import results.ResultKt
import androidx.compose.runtime.MutableState
import windowinsets.SoftwareKeyboardController
import windowinsets.WindowControllerApi30
import windowinsets.WindowControllerApi35
import windowinsets.WindowControllerLegacy

class StatusBarStyleUpdater(
    val viewState: PostCommentInputUiState,
    val activity: FragmentActivity,
    val isCommentsInputShown: MutableState<Boolean>,
    completion: Continuation?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * The value argument is ignored; the view state, activity and shown flag are copied into a new
     * instance for the completion.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        val activity = this.activity
        val isCommentsInputShown = this.isCommentsInputShown
        return StatusBarStyleUpdater(viewState, activity, isCommentsInputShown, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation?) as StatusBarStyleUpdater).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // A failed resume result is rethrown before the mode is read.
        ResultKt.throwOnFailure(result)
        val mode = viewState.inputMode
        val isEdit = mode is Edit
        val isCommentsInputShown = this.isCommentsInputShown
        // For example, an Edit mode skips this branch and only marks the input as shown, leaving
        // the keyboard alone.
        if (!isEdit && mode !is ReplyToUser) {
            StringResources.setBoolean(isCommentsInputShown, false)
            val window = activity.window
            val decorView = activity.window.decorView
            val keyboardController = SoftwareKeyboardController(decorView)
            // Platform level 35 and above uses the API 35 controller, 30 to 34 the API 30 one, and
            // older levels the legacy controller.
            val sdkInt = Build.VERSION.SDK_INT
            // Insets type 8 is the IME, so this hides the soft keyboard.
            (if (sdkInt >= 35) WindowControllerApi35(window, keyboardController)
            else if (sdkInt >= 30) WindowControllerApi30(window, keyboardController)
            else WindowControllerLegacy(window, keyboardController)).hide(8)
        } else {
            // Edit and reply modes keep the input shown, so the keyboard is not touched here.
            StringResources.setBoolean(isCommentsInputShown, true)
        }
        return Unit
    }
}
