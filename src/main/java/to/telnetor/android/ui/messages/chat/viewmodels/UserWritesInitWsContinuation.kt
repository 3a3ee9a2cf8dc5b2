/*
 * Continuation that calls UserWrites.initWS again after it suspends, keeping the resumed result
 * and setting the sign bit of label first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.ui.messages.chat.viewmodels

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UserWritesInitWsContinuation(
    private val outer: UserWrites, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        // Whatever initWS returns, including the suspension marker, is returned without wrapping
        // in Result.
        return this.outer.initWS(null, this)
    }

}
