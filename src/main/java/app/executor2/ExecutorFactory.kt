/*
 * Resolves an Executor from the container passed to l and returns it passed through E_2.n. The
 * four shared instances differ only in variant, which picks the y8 type paired with Executor in
 * the lookup key.
 */
package app.executor2

import C6.d_2
import ac.E_2
import java.util.concurrent.Executor
import app.lazy.c_2
import app.lazy.o

class ExecutorFactory(
    @JvmField val variant: Int,
) : c_2 {
    companion object {
        @JvmField val ui = ExecutorFactory(0)
        @JvmField val blocking = ExecutorFactory(1)
        @JvmField val lightweight = ExecutorFactory(2)
        @JvmField val background = ExecutorFactory(3)
    }

    override fun l(container: d_2): Any? {
        return when (variant) {
            0 -> {
                val executor = container.f(o(y8.a_2::class.java, Executor::class.java)) as Executor
                E_2.n(executor)
            }
            1 -> {
                val executor = container.f(o(y8.c_2::class.java, Executor::class.java)) as Executor
                E_2.n(executor)
            }
            2 -> {
                val executor = container.f(o(y8.b::class.java, Executor::class.java)) as Executor
                E_2.n(executor)
            }
            else -> {
                // Any variant other than 0, 1 or 2 lands here, so background uses y8.d_2.
                val executor = container.f(o(y8.d_2::class.java, Executor::class.java)) as Executor
                E_2.n(executor)
            }
        }
    }
}
