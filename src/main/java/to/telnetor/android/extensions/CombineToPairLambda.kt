/*
 * Suspend lambda that pairs its two inputs. invoke copies both arguments into a new instance bound
 * to the continuation passed as the third argument, then runs invokeSuspend at once, which returns
 * Pair(p1, p2) without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.extensions

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class CombineToPairLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion),
    Function3<Any?, Any?, Any?, Any?> {
  public var p1: Any? = null

  public var p2: Any? = null

  public var label: Int = 0

  public override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ): Any? {
    @Suppress("UNCHECKED_CAST")
    val lambda = CombineToPairLambda(3, p3 as Continuation<Any?>)
    lambda.p1 = p1
    lambda.p2 = p2
    return lambda.invokeSuspend(Result.success(Unit))
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // Only label 0 is accepted; any other value throws.
    if (this.label != 0) {
      throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    } else {
      result.getOrThrow()
      return Pair(this.p1, this.p2)
    }
  }
}
