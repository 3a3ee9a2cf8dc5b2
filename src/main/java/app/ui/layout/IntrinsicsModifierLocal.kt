/*
 * Publishes, under the key J.c_2.c, the union of its own J.C_2 scope with the J.w0_2 read back for
 * that same key. The result is held in a state object so that readers of d pick up each new union.
 */
package app.ui.layout

class IntrinsicsModifierLocal(
    val scope: J.C_2
) : W0.c_2, W0.f_2 {
    /**
     * Holds J.C_2(0) until e first runs, so d returns that value before any read.
     */
    val state: m0.h0_2 = m0.b.w(J.C_2(0))

    override fun d(): J.w0_2 {
        return state.value as J.w0_2
    }

    /**
     * Each call stores a fresh MaxIntrinsicsUnion, so the published value always combines the
     * scope with the latest value read.
     */
    override fun e(readScope: W0.g_2) {
        val insets = readScope.e(J.c_2.c) as J.w0_2
        val union = MaxIntrinsicsUnion(scope, insets)
        state.value = union
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IntrinsicsModifierLocal) {
            return false
        }
        return other.scope == scope
    }

    override fun getKey(): W0.h_2 {
        return J.c_2.c
    }

    override fun hashCode(): Int {
        return scope.hashCode()
    }
}
