/*
 * Suspend lambda that bundles its three inputs. invoke copies the first three arguments into a new
 * instance bound to the continuation passed as the fourth argument, then runs invokeSuspend
 * immediately, which returns Triple(p1, p2, p3) with no suspension point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.extensions

import kotlin.Triple
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class CombineToTripleLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion),
    Function4<Any?, Any?, Any?, Any?, Any?> {
  public var p1: Any? = null

  public var p2: Any? = null

  public var p3: Any? = null

  public var label: Int = 0

  public override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
    p4: Any?,
  ): Any? {
    @Suppress("UNCHECKED_CAST")
    val lambda = CombineToTripleLambda(4, p4 as Continuation<Any?>)
    lambda.p1 = p1
    lambda.p2 = p2
    lambda.p3 = p3
    return lambda.invokeSuspend(Result.success(Unit))
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    if (this.label != 0) {
      throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    } else {
      // Rethrows a failure carried in result before the Triple is built; invoke itself always
      // passes a success.
      result.getOrThrow()
      return Triple(this.p1, this.p2, this.p3)
    }
  }
}
