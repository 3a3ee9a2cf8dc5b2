/*
 * Builds a D.H0_2 from mode, block and the holder's target and store, then hands it to ac.E_2.j.
 */
package app.callbacks3

import F.N_2

suspend fun scopedRunContinuation(
    holder: P4.z_2,
    mode: D.D0_2,
    block: Function2<Any?, Any?, Any?>
) {
    val target = holder.d as D.I0_2
    val store = holder.c_3 as N_2
    ac.E_2.j(D.H0_2(mode, target, block, store, null))
}
