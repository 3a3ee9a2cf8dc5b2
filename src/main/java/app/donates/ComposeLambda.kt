/*
 * Renders one of two screens, chosen by kind, as a callable with four arguments. Kind 0 passes
 * first, second and p2 to ComposeHelpers.DonatesContent. Any other kind reads a direction from
 * first's uiState. It then builds or reuses a ViewModelCallback and a NavCallback and passes them
 * to DirectionHelpers.DirectionContent. p0, p1 and p3 are never read.
 */
package app.donates

import app.callbacks.ViewModelCallback
import app.db.query.DataSources
import app.navigation.NavCallback
import app.ui.compose2.ComposeHelpers
import app.ui.helpers.DirectionHelpers
import b4.E_2
import m0.s_2
import app.ui4.w_2

class ComposeLambda(
    @JvmField val first: DataSources,
    @JvmField val second: E_2,
    @JvmField val kind: Int,
) : xa.m_2<Any?, Any?, Any?, Any?, Any?> {

    override fun h(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        // Only kind 0 selects DonatesContent, and every other value, such as 1 or -3, takes the
        // else branch.
        when (kind) {
            0 -> {
                val baseInitialSplitFraction = first
                ComposeHelpers.DonatesContent(baseInitialSplitFraction, second, p2 as m0.n, 0)
            }

            else -> {
                val initialTrackNum: DataSources = first
                val composer = p2 as m0.n
                // uiState must be a dc.t0_2 and the result's value an EntityDeleteAdapter, or a
                // ClassCastException is thrown.
                val direction = (w_2.d(initialTrackNum.uiState as dc.t0_2<*>, null, composer, 0, 7).value
                    as EntityDeleteAdapter).direction
                val emitLink = composer as s_2
                // remembered callbacks are recreated only when their captured object changes
                emitLink.Y(5004770)
                var obsState2 = emitLink.h(initialTrackNum)
                var parsedEvent1 = emitLink.M()
                val empty = m0.m_2.a
                // The callback is rebuilt when h returns true or when M returned the sentinel
                // m0.m_2.a; otherwise the stored one is reused.
                if (obsState2 || parsedEvent1 === empty) {
                    parsedEvent1 = ViewModelCallback(7, initialTrackNum)
                    emitLink.j0(parsedEvent1)
                }
                val parsedEvent2 = parsedEvent1 as Function1<*, *>
                emitLink.q(false)
                // The NavCallback lookup repeats the Y(5004770)/q(false) bracket with the same
                // key.
                emitLink.Y(5004770)
                val parsedEvent3 = second
                obsState2 = emitLink.h(parsedEvent3)
                var parsedEvent4 = emitLink.M()
                if (obsState2 || parsedEvent4 === empty) {
                    parsedEvent4 = NavCallback(parsedEvent3, 29)
                    emitLink.j0(parsedEvent4)
                }
                val onBack = parsedEvent4 as Function0<*>
                emitLink.q(false)
                DirectionHelpers.DirectionContent(direction, parsedEvent2, onBack, emitLink, 0)
            }
        }
        // The result is Unit for every kind.
        return Unit
    }
}
