// The coroutine base classes are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.domain.interactors

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation for YoutubeSpecialMapCollector.emit
internal class YoutubeSpecialMapEmitContinuation(
    private val owner: YoutubeSpecialMapCollector,
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {
    /**
     * Keeps emit's value while it is suspended; it starts null and this class never writes it.
     */
    var savedValue: Any? = null
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw value of the Result without unwrapping it, so reading it never throws
        // here.
        this.result = result.value
        // Only the sign bit is added and the low bits keep the state: label 2 becomes -2147483646.
        // emit then runs again with a null value and this object.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
