/*
 * One Function1 whose kind selects one of three callbacks, and the meaning of its two state fields
 * changes with that kind. Kind 0 handles text changes, kind 1 registers a lifecycle observer, and
 * any other kind fills a lazy list. ExposedDropdownContent creates kind 0 as the anchor field's
 * onValueChange, passing its selected-text and pending-text states.
 */
package app.ui3

import androidx.lifecycle.LifecycleOwner
import app.author.coroutines.ActionHandler
import app.chat.list.FeedHandler
import app.dispatch.DisposeHandle
import app.functions.SwitchLambda
import app.lambda.ComposableLambdaImpl
import app.lazy.LazyListScope
import app.lazylist.ListItemContent
import app.observers.FetchPostsContinuation
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

class DropdownCallbacks(
    @JvmField val textState: MutableState<Any?>,
    @JvmField val expandedState: MutableState<Any?>,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // The input must be a String. The text is stored first, then the second state is
                // set to false, so each keystroke sets it to false.
                val newText = input as String
                textState.value = newText
                expandedState.value = false
                return kotlin.Unit
            }
            1 -> {
                // Here textState must hold a LifecycleOwner. The observer is given expandedState,
                // and the returned DisposeHandle is built from the same lifecycle and observer.
                val repeat = (textState.value as LifecycleOwner).lifecycle
                val observer = FetchPostsContinuation(3, expandedState)
                repeat.addObserver(observer)
                return DisposeHandle(repeat, 13, observer)
            }
            else -> {
                // Here textState must hold a List. The scope receives its size as the item count,
                // plus per-item lambdas built from that same list; expandedState is passed on to
                // the item content.
                val listItems = textState.value as kotlin.collections.List<*>
                val target = input as LazyListScope
                target.items(
                    listItems.size,
                    SwitchLambda(ActionHandler(8), 29, listItems),
                    FeedHandler(listItems, 17),
                    ComposableLambdaImpl(ListItemContent(listItems, expandedState, 2), true, 802480018)
                )
                return kotlin.Unit
            }
        }
    }
}
