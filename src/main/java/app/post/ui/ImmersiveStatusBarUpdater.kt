/*
 * Runs once as a suspend block and checks whether the isRepostValid state holds false; when it
 * does, it passes false for isCommentsInputShown to StringResources.setBoolean and hides the soft
 * keyboard. Each call to invoke builds a fresh instance through create and runs invokeSuspend
 * right away, so nothing carries over between runs. The body never suspends and returns Unit
 * whatever the branch, and when the state holds true it changes nothing.
 */
package app.post.ui

import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.theme.StringResources
import continuations.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import results.ResultKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import windowinsets.SoftwareKeyboardController
import windowinsets.WindowControllerApi30
import windowinsets.WindowControllerApi35
import windowinsets.WindowControllerLegacy

class ImmersiveStatusBarUpdater(
    val activity: FragmentActivity,
    val isRepostValid: State<*>,
    val isCommentsInputShown: MutableState<Boolean>,
    completion: Continuation?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * The value argument is ignored; only the captured activity and states are copied into the new
     * instance bound to the given completion.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        val isRepostValid = this.isRepostValid
        val isCommentsInputShown = this.isCommentsInputShown
        return ImmersiveStatusBarUpdater(activity, isRepostValid, isCommentsInputShown, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation?) as ImmersiveStatusBarUpdater).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Rethrows if the resume value carries a failure, before any state is read.
        ResultKt.throwOnFailure(result)
        // The cast fails if the state holds anything other than a Boolean, including null.
        if (!(isRepostValid.value as Boolean)) {
            StringResources.setBoolean(isCommentsInputShown, false)
            val window = activity.window
            val decorView = activity.window.decorView
            val keyboardController = SoftwareKeyboardController(decorView)
            // Picks the controller by platform level: 35 and above uses the API 35 controller, 30
            // to 34 the API 30 one, and anything older the legacy one.
            val sdkInt = Build.VERSION.SDK_INT
            // Insets type 8 is the IME, so this hides the soft keyboard.
            (if (sdkInt >= 35) WindowControllerApi35(window, keyboardController)
            else if (sdkInt >= 30) WindowControllerApi30(window, keyboardController)
            else WindowControllerLegacy(window, keyboardController)).hide(8)
        }
        return Unit
    }
}
