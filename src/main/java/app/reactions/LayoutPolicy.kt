/*
 * Measure policy whose step is picked by kind, with target holding the state that step reads. Kind
 * 0 sizes two children side by side from ReactionsBarState, with an optional third child. Kind 1
 * fills the maximum constraints and leaves the children to a MultiLambda. Kind 2 lengthens its
 * child by MorphState's extra height, and any other kind sizes around a child tagged "text". Each
 * kind hands its measured pieces to a placement object through scope.layout.
 */
package app.reactions

import app.callbacks2.LayoutAction
import app.core.Dimens
import errors.ExceptionFactory
import kotlin.collections.CollectionsKt
import androidx.compose.ui.unit.Density
import layout.Measurable
import layout.MeasurePolicy
import layout.MeasureResult
import layout.MeasureScope
import layout.PageResult
import morph.MorphState
import app.ui4.LoadParams
import app.ui4.PageKeyFactory
import app.videoview.MultiLambda

// Measure policy whose measuring step is chosen by kind; target holds what that step reads.
class LayoutPolicy(@JvmField val kind: Int, @JvmField val target: Any?) : MeasurePolicy {
    override fun measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult {
        when (kind) {
            0 -> {
                // Both first children are measured with ReactionsLayout.zeroPadding instead of the
                // incoming constraints, which kind 0 never reads.
                val listMeasurable = measurables[0].measure(ReactionsLayout.zeroPadding)
                val deleteMeasurable = measurables[1].measure(ReactionsLayout.zeroPadding)
                val height = kotlin.math.max(listMeasurable.height, deleteMeasurable.height)
                val state = (target as ReactionsBarState)
                val marginPx = state.marginPx
                // The third child is measured only when more than two measurables are given; the
                // four arguments pair up as offset + 2·margin twice and 2·margin + height twice,
                // so offset 10, margin 4 and height 40 give 18, 18, 48, 48.
                val rowPlaceable = if (measurables.size > 2) {
                    val deleteOffset = (state.scrollOffsetState.value as Number).toInt()
                    val deleteSize = marginPx * 2
                    (CollectionsKt.W(measurables) as Measurable).measure(PageKeyFactory.create(deleteOffset + deleteSize, deleteOffset + deleteSize, deleteSize + height, deleteSize + height))
                } else null
                // The width spans the list and the delete control placed after it; the row may
                // extend past it.
                val width = listMeasurable.width + deleteMeasurable.width
                return scope.layout(width, height, PairPlacementLambda(listMeasurable, height, deleteMeasurable, rowPlaceable, marginPx))
            }
            1 -> {
                // Kind 1 measures nothing itself; the layout takes the full maximum width and
                // height, and the measurables go to MultiLambda with kind 17.
                val width = LoadParams.maxWidth(constraints)
                val height = LoadParams.maxHeight(constraints)
                return scope.layout(width, height, MultiLambda(measurables, 17, this))
            }
            2 -> {
                val measured = CollectionsKt.P(measurables) as Measurable
                val delete = measured.measure(constraints)
                val butActionsScope = target as MorphState
                // The extra height is read as a float and truncated toward zero, so 12.7 adds 12
                // pixels to the child's height.
                val offset = (butActionsScope.extraHeight.value as Number).toFloat().toInt()
                return scope.layout(delete.width, delete.height + offset, LayoutAction(delete, offset, butActionsScope, 4))
            }
            else -> {
                // A non-null target requires a child whose tag is "text"; the first match is
                // measured and the loop throws if none exists, while a null target measures
                // nothing.
                val headerMeasurable = null != target
                var textPlaceable: PageResult? = null
                if (headerMeasurable) {
                    var index = 0
                    while (true) {
                        if (index >= measurables.size) {
                            throw ExceptionFactory.create("Collection contains no element matching the predicate.")
                        }
                        val measurable = measurables[index]
                        index++
                        if (androidx.compose.ui.layout.a_2.a(measurable) == "text") {
                            textPlaceable = measurable.measure(LoadParams.copy(constraints, 0, 0, 0, 0, 11))
                            break
                        }
                    }
                }
                val width = kotlin.math.max(textPlaceable?.width ?: 0, 0)
                // Height is the larger of the minimum height and the text height plus vertical
                // padding, so with no text it is max(minHeight, verticalPadding) in pixels; width
                // is the text width or 0.
                val height = kotlin.math.max(scope.toPx(Dimens.minHeight), 0 + (textPlaceable?.height ?: 0) + scope.toPx(Dimens.verticalPadding))
                // Both baselines are null when no text child was measured.
                val textWidth = textPlaceable?.get(Density.firstBaseline)
                val textHeight = textPlaceable?.get(Density.lastBaseline)
                return scope.layout(width, height, BlogHolder(textPlaceable, null, scope, width, height, textWidth, textHeight, 2))
            }
        }
    }
}
