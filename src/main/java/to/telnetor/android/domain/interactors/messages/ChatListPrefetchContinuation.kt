// The coroutine base classes are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.domain.interactors.messages

import kotlin.Result
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation for ChatListInteractor.prefetch()
internal class ChatListPrefetchContinuation(private val owner: ChatListInteractor, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    /**
     * limit, params and offset hold prefetch's arguments while it is suspended. This class never
     * assigns them.
     */
    var limit: Int = 0
    var params: Any? = null
    var offset: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        // prefetch is re-entered with placeholder arguments 0, null and null, so its real
        // arguments must come from the fields above.
        val outcome = owner.prefetch(0, null, null, this)
        if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome
        }
        // A finished outcome is wrapped in Result, while COROUTINE_SUSPENDED is returned unwrapped
        // so the suspension stays visible to the caller.
        return Result<Any?>(outcome)
    }
}
