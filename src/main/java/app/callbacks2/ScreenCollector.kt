/*
 * Hands the flow from owner.w.a() a kind-0 CollectorBlock with three counters, created at zero on
 * each invocation.
 */
package app.callbacks2

class ScreenCollector(
    val owner: D.S_2,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val pressCount = ya.H_2(0)
        val hoverCount = ya.H_2(0)
        val focusCount = ya.H_2(0)

        val flow = owner.w.a()
        flow.e(CollectorBlock(pressCount, hoverCount, focusCount, owner, 0))
    }
}
