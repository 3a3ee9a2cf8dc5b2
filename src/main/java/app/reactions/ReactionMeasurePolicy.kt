/*
 * Measures the two reactions layouts, chosen by kind. Kind 0 measures every child with zero
 * padding and leaves placement to ReactionLayoutLambda kind 0, while any other kind measures five
 * children in a fixed order and leaves placement to ReactionsLayoutPlacement.
 */
package app.reactions

import app.collections2.ImmutableMap
import app.videoview.DownloadBar
import app.videoview.ReactionsLayoutPlacement
import app.videoview.VideoLayoutPlacer

/** Measure policies for the reactions layouts, chosen by [kind]. */
class ReactionMeasurePolicy(
    private val spacing: Int,
    private val padding: Int,
    private val kind: Int,
    private val dataSource: Any?,
    private val config: Any?,
) : V0.P_2 {
    override fun c(p1: V0.S_2, p2: List<V0.O_2>, p3: Long): V0.Q_2 {
        when (kind) {
            0 -> {
                // Padding goes to ReactionLayoutLambda as its size, which that branch uses to
                // centre each child vertically.
                val measuredChildren = p2.map { it.B(ReactionsLayout.zeroPadding) }
                // Kind 0 needs dataSource as a map keyed by events and config as
                // ReactionsBarState; other kinds need VideoLayoutPlacer and ImmutableMap.
                val reactionMap = dataSource as Map<ReactionSelectedEvent, Any>
                val barState = config as ReactionsBarState
                return V0.S_2.x(p1, spacing, padding,
                    ReactionLayoutLambda(reactionMap, measuredChildren, barState,
                        padding, 0))
            }
            else -> {
                // Needs at least five children, in the order placeholder, summary, menu, popup,
                // view; fewer throws IndexOutOfBoundsException.
                val maxWidth = v1.c_2.h(p3)
                val placeholder = p2[0].B(DownloadBar.contentPadding)
                val summary = p2[1].B(DownloadBar.contentPadding)
                val constraints = v1.d_2.b(maxWidth, maxWidth, 0, 0, 12)
                val menu = p2[2].B(constraints)
                val popup = p2[3].B(constraints)
                // The view gets exactly maxWidth and a height of spacing plus the placeholder
                // height, the same value passed last to the placement.
                val viewConstraints = v1.d_2.a(
                    maxWidth,
                    maxWidth,
                    spacing + placeholder.b_2,
                    spacing + placeholder.b_2,
                )
                val view = p2[4].B(viewConstraints)
                // e.g. spacing 8, placeholder 40, summary 30, menu 50, padding 4 and popup 20 give
                // 24 + 40 + 50 + 8 + 20 + 40 = 182.
                val totalHeight = spacing * 3 +
                    Math.max(placeholder.b_2, summary.b_2) +
                    menu.b_2 +
                    padding * 2 +
                    popup.b_2 +
                    placeholder.b_2
                return V0.S_2.x(p1, maxWidth, totalHeight,
                    ReactionsLayoutPlacement(
                        maxWidth,
                        spacing,
                        placeholder,
                        dataSource as VideoLayoutPlacer,
                        totalHeight,
                        summary,
                        menu,
                        padding,
                        popup,
                        view,
                        config as ImmutableMap<*, *>,
                        spacing + placeholder.b_2,
                    ))
            }
        }
    }
}
