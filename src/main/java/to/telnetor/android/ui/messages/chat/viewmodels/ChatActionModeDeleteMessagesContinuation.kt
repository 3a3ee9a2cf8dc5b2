/*
 * Continuation that resumes ChatActionMode.deleteMessages after it suspends, keeping the resumed
 * result and marking the label before calling deleteMessages again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.ui.messages.chat.viewmodels

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ChatActionModeDeleteMessagesContinuation(
    private val outer: ChatActionMode, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of label is set and its other bits are kept; deleteMessages then gets null,
        // false and this object as its continuation.
        this.label = this.label or Integer.MIN_VALUE
        val chatActionMode: ChatActionMode = this.outer
        val value = chatActionMode.deleteMessages(null, false, this)
        // The suspension marker goes back to the caller as is; any other result is wrapped in
        // Result.success.
        if (value === COROUTINE_SUSPENDED) {
            return value
        }
        return Result.success(value)
    }

}
