/*
 * Supplies a J.t_2 built from a horizontal and a vertical bias inside a composition. The default
 * pair returns one shared instance, and any other pair is cached in the composer's slot and
 * rebuilt only when needed. Each branch opens its own group with a fixed key and closes it with
 * q(false) before returning.
 */
package app.ui.layout

object AlignmentCache {
    @JvmField
    val defaultInstance: J.t_2 = J.t_2(J.i_2.c, y0.c_2.m)

    // Returns the shared policy for the default arguments, otherwise one remembered in the composition.
    @JvmStatic
    operator fun invoke(horizontalBias: J.h_2, verticalBias: y0.h_2, n: m0.n, i: Int): J.t_2 {
        if (horizontalBias == J.i_2.c && verticalBias == y0.c_2.m) {
            val composer = n as m0.s_2
            composer.Y(-1446569784)
            composer.q(false)
            return defaultInstance
        }
        val composer = n as m0.s_2
        composer.Y(-1446515937)
        // For each argument, depending on its bits in i, either composer.f is asked whether it
        // differs from the last composition or the bits alone mark it as changed.
        val changed = (((i and 0xe) xor 6) > 4 && composer.f(horizontalBias) || (i and 6) == 4) or
            (((i and 0x70) xor 0x30) > 32 && composer.f(verticalBias) || (i and 0x30) == 32)
        var cached = composer.M()
        // A new policy is built when either bias changed or the slot still holds m0.m_2.a, and j0
        // stores it for later compositions.
        if (changed || cached == m0.m_2.a) {
            cached = J.t_2(horizontalBias, verticalBias)
            composer.j0(cached)
        }
        val policy = cached as J.t_2
        composer.q(false)
        return policy
    }
}
