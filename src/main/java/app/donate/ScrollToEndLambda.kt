/*
 * Coroutine body that passes a list state's last index to L.A_2.f, using label to resume after a
 * suspension.
 */
package app.donate

import ac.B_2

class ScrollToEndLambda(
    val listState: L.A_2,
    completion: oa.c_2?,
) : qa.i_2(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: oa.c_2): oa.c_2 {
        return ScrollToEndLambda(listState, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as B_2, p2 as oa.c_2) as ScrollToEndLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = pa.a_2.COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                // label is only ever set to 0 or 1, so any other value throws here.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            O5.e_2.Y(o)
        } else {
            O5.e_2.Y(o)
            val listState = this.listState
            // The index is h().n minus one, e.g. 5 gives 4; an empty list gives -1, which is
            // passed on unchanged.
            val lastIndex = listState.h().n - 1
            // Set before the call so a later resume enters the label-1 branch and returns Unit.
            label = 1
            if (L.A_2.f(lastIndex, listState, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
