// SuspendLambda and the Result internals are used directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.domain.interactors

import api.ApiService as TelnetorApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A coroutine body that takes a VideoCacheRepository and returns the result of the API's
 * getBlacklist call.
 */
class SuspendInvokeContinuation : SuspendLambda, Function2<VideoCacheRepository, Continuation<Any?>, Any?> {
    var label: Int = 0
    var scope: Any? = null

    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Always recreates itself with arity 2, and keeps the repository argument in scope for
        // invokeSuspend.
        val instance = SuspendInvokeContinuation(2, completion as Continuation<Any?>)
        instance.scope = value
        return instance
    }

    override fun invoke(p1: VideoCacheRepository, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as SuspendInvokeContinuation).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        // Label 1 means getBlacklist suspended earlier. Its delivered result is returned, or its
        // exception is rethrown.
        if (this.label != 0) {
            if (this.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return result.getOrThrow()
        }
        result.getOrThrow()
        val b2: TelnetorApi = (this.scope as VideoCacheRepository).telnetorApi
        // The label is set before the call, so resuming after a suspension takes the label 1
        // branch.
        this.label = 1
        val o1: Any? = b2.getBlacklist(this)
        if (o1 === coroutine_suspended) {
            return coroutine_suspended
        }
        return o1
    }

}
