/*
 * Holds the paused state of VideoInteractor.refreshVideoContext, with its progress in label and
 * saved values in L$0 and L$1. When the awaited work finishes, invokeSuspend records the outcome
 * in result and calls refreshVideoContext again with this object as completion, so it can carry
 * on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.domain.interactors

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RefreshVideoContextContinuation(
    private val interactor: VideoInteractor,
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {

    var result: kotlin.Any? = null
    var label: Int = 0
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // marks the continuation as resumed for the suspending function's state machine
        this.label = this.label or Int.MIN_VALUE
        return interactor.refreshVideoContext(
            videoServerId = null,
            completion = this
        )
    }
}
