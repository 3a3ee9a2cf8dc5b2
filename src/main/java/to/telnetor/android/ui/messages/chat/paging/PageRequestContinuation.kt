/*
 * Continuation that resumes ChatDataSource.pageRequest after it suspends, keeping the resumed
 * result and marking the label before calling pageRequest again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.ui.messages.chat.paging

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PageRequestContinuation(
    private val outer: ChatDataSource, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of label is set and its other bits are kept; pageRequest then gets 0, null
        // and this object as its continuation.
        this.label = this.label or Integer.MIN_VALUE
        val chatDataSource: ChatDataSource = this.outer
        val value = chatDataSource.pageRequest(0, null, this)
        // A COROUTINE_SUSPENDED marker is passed up unchanged so the caller suspends too; any
        // other value is wrapped in Result.success.
        if (value === COROUTINE_SUSPENDED) {
            return value
        }
        return Result.success(value)
    }

}
