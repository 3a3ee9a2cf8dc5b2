/*
 * One function object whose behaviour is set by kind, which each of three constructors fixes, with
 * two untyped operands in first and second plus a flag. Kind 0 fills a lazy feed pager with one
 * row per source item followed by one footer item. Kind 1 installs page-scroll accessibility
 * actions on a semantics receiver. Kind 2 places a placeable at the origin with a z-index read
 * from a state. invoke casts first, second and its argument back to the types the matching
 * constructor stored, so a mismatched argument throws a cast exception.
 */
package app.chatlist

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.compose.ComposableContent
import app.pager.PageScrollAction
import app.pager.ViewportProvider
import paging.DataSourceWrapper
import app.state.ReadOnlyState
import kotlinx.coroutines.CoroutineScope
import lazylayout.FeedPagerData

class ChatListLambda : (Any?) -> Any? {
    val first: Any
    val second: Any
    /**
     * Selects the invoke branch: 0 from the data-source constructor, 1 from the viewport one, 2
     * from the state one.
     */
    val kind: Int
    val flag: Boolean

    constructor(source: DataSourceWrapper, content: Function2<*, *, *>, flag: Boolean) {
        kind = 0
        this.first = source
        this.second = content
        this.flag = flag
    }

    constructor(state: ReadOnlyState, flag: Boolean, placeable: Placeable) {
        kind = 2
        this.first = state
        this.flag = flag
        this.second = placeable
    }

    constructor(flag: Boolean, viewport: ViewportProvider, scope: CoroutineScope) {
        kind = 1
        this.flag = flag
        this.first = viewport
        this.second = scope
    }

    override fun invoke(arg: Any?): Any {
        when(kind) {
            0 -> {
                val lambda = (first as DataSourceWrapper)
                val feature = second as Function2<*, *, *>
                val pager = arg as FeedPagerData
                // The row count is read from the source each time invoke runs, and the footer is
                // added after the rows, so it comes after them.
                val itemCount = lambda.count()
                val rowContent = ControlsLogger(lambda, 0, feature)
                pager.items(itemCount, null, ComposableContent(rowContent, true, -1176692401))
                val footerContent = VideoStateRenderer(lambda, flag)
                pager.item(
                    null,
                    null,
                    ComposableContent(footerContent, true, -1073775236)
                )
                return Unit
            }
            1 -> {
                val viewport = first as ViewportProvider
                val cs = second as CoroutineScope
                val receiver = arg as SemanticsPropertyReceiver

                // flag picks the axis: true gives vertical PageUp and PageDown, false gives
                // horizontal PageLeft and PageRight, with the last PageScrollAction argument
                // running 0 to 3 in that order.
                if (flag) {
                    val m = PageScrollAction(viewport, cs, 0)
                    receiver.set(
                        SemanticsActions.PageUp,
                        AccessibilityAction(null, m)
                    )

                    val m1 = PageScrollAction(viewport, cs, 1)
                    receiver.set(
                        SemanticsActions.PageDown,
                        AccessibilityAction(null, m1)
                    )
                } else {
                    val m2 = PageScrollAction(viewport, cs, 2)
                    receiver.set(
                        SemanticsActions.PageLeft,
                        AccessibilityAction(null, m2)
                    )

                    val m3 = PageScrollAction(viewport, cs, 3)
                    receiver.set(
                        SemanticsActions.PageRight,
                        AccessibilityAction(null, m3)
                    )
                }
                return Unit
            }
            else -> {
                val value = (first as ReadOnlyState).getValue()
                val placeable = second as Placeable

                val m = arg as Placeable.PlacementScope
                // The state value must be a Number or the cast throws; with flag set the z-index
                // is raised by 5, so a value of 2 places at z 7.0 instead of 2.0.
                val i = if (flag) 5 else 0
                val floatValue = (value as Number).toFloat()
                with(m) { placeable.place(0, 0, floatValue + i) }
                return Unit
            }
        }
    }
}
