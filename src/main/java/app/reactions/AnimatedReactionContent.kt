/*
 * Renders reaction content from one callback, h, whose branch is fixed per instance by kind. Kind
 * 0 shows a ReactionsPopup for a non-null ReactionsPopupState. Any other kind shows the icon that
 * ReactionsLayout.iconFor gives for a non-null ReactionType. Either kind falls back to J.c_2.d
 * when o1 is null. Every branch builds its modifier from contentState.offsetState, and o2 must be
 * an m0.s_2 because every branch casts it.
 */
package app.reactions

import popup.ReactionsPopup
import popupstate.ReactionsPopupState
import to.telnetor.android.domain.models.ReactionType

class AnimatedReactionContent(
    private val contentState: ReactionsBarState,
    private val kind: Int,
) : xa.m_2 {

    override fun h(
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // Shows the reactions popup, or an empty spacer while there is nothing to show
                val reactions = o1 as ReactionsPopupState?
                val composer = o2 as m0.n
                // o3 must be a Number, or this cast throws.
                val flags = (o3 as Number).toInt()
                val modifier = y0.p_2.a
                if (reactions != null) {
                    val comp = composer as m0.s_2
                    comp.Y(-1930748933)
                    // Only bits 4 to 6 of flags pass through, moved down to bits 1 to 3: flags 80
                    // gives 80 shr 3 = 10, and 10 and 0xe = 10.
                    ReactionsPopup(reactions, contentState.offsetState, Fa.H_2.K(modifier, R.f_2.a), comp, flags shr 3 and 0xe)
                    comp.q(false)
                } else {
                    val comp = composer as m0.s_2
                    comp.Y(-1930488223)
                    J.c_2.d(comp, androidx.compose.foundation.layout.d_2.l(modifier, contentState.offsetState))
                    comp.q(false)
                }
                return Unit
            }
            else -> {
                // Shows the icon of the current reaction inside a box, or an empty spacer
                val currentReaction = o1 as ReactionType?
                val composer = o2 as m0.n
                val modifier = y0.p_2.a
                if (currentReaction != null) {
                    val comp = composer as m0.s_2
                    comp.Y(-1897391402)
                    val measurePolicy = J.n.d(y0.c_2.e, false)
                    val hashCode = comp.T.hashCode()
                    val localMap = comp.l()
                    val materialized = y0.a_2.c(comp, modifier)
                    val constructor = X0.j_2.b
                    // c0 is closed by q(true) after the icon, and Y is closed by the final
                    // q(false), so any change must keep both pairs balanced.
                    comp.c0()
                    // Exactly one of k(constructor) or m0() runs, chosen by comp.S.
                    if (comp.S) {
                        comp.k(constructor)
                    } else {
                        comp.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, comp)
                    m0.b.A(localMap, X0.j_2.f, comp)
                    val setHash = X0.j_2.j
                    // The hash is written only when comp.S is true or when M() differs from it.
                    if (comp.S || comp.M() != hashCode) {
                        A.a_2.v(hashCode, comp, hashCode, setHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, comp)
                    c.a_2.O(
                        X3.g_2.g1(ReactionsLayout.iconFor(currentReaction), 0, comp),
                        null,
                        androidx.compose.foundation.layout.d_2.l(modifier, contentState.offsetState),
                        null,
                        null,
                        0f,
                        null,
                        comp,
                        48,
                        120,
                    )
                    comp.q(true)
                    comp.q(false)
                } else {
                    val comp = composer as m0.s_2
                    comp.Y(-1896960099)
                    J.c_2.d(comp, androidx.compose.foundation.layout.d_2.l(modifier, contentState.offsetState))
                    comp.q(false)
                }
                return Unit
            }
        }
    }
}
