/*
 * Holds the suspended state of Retry.error; each resumption saves the result, marks label and
 * calls error again with null and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.domain.work.message.push

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RetryErrorContinuation(
  private val `this$0`: Retry,
  completion: ContinuationImpl,
): ContinuationImpl(completion) {
  public var `L$0`: Any? = null

  public var `L$1`: Any? = null

  public var label: Int = 0

  public var result: Result<Any?> = Result.success(null)

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit and keeps the low bits, so label 2 becomes Int.MIN_VALUE or 2.
    this.label = this.label or Int.MIN_VALUE
    return `this$0`.error(null, this)
  }
}
