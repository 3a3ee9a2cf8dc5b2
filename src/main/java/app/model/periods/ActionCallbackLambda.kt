/*
 * Turns a picker's result into a filter action, dispatches it to the handler, then pops the
 * navigator back and returns Unit. The kind decides how the argument is read: 0 reads it as a set
 * of selected indexes, and any other value reads it as a range.
 */
package app.model.periods

import filters.FilterActions
import filters.RangeAction
import filters.SelectionAction
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1
import navigation.Navigator

class ActionCallbackLambda(
    val handler: FilterActions,
    val scope: Navigator,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val indexes = p1 as Set<Int>
                handler.dispatch(SelectionAction(indexes))
                scope.popBack()
                Unit
            }

            else -> {
                // A null pair still dispatches, as a range with both bounds null.
                @Suppress("UNCHECKED_CAST")
                val range = p1 as Pair<Long?, Long?>?
                handler.dispatch(
                    RangeAction(
                        range?.first,
                        range?.second,
                    ),
                )
                scope.popBack()
                Unit
            }
        }
}
