/*
 * Provides one Function1 class that serves many Compose callbacks, with kind choosing the branch.
 * Most branches cast the argument and write it, or a value taken from it, into the shared state. A
 * few branches read a callback or number from the state instead. Setter branches return Unit, kind
 * 1 returns a DisposeRunnable, kind 3 returns a Float and kind 16 returns an IntOffset. An
 * argument of the wrong type for the kind throws ClassCastException.
 */
package app.reactions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.flow.DisposeRunnable
import app.items.OptionItemContent
import app.lists.EntryContentType
import app.options.ChoiceOption
import app.state.SubscriptionLevel
import kotlin.math.roundToInt

/**
 * kind is fixed at construction. Kinds 0 to 27 have branches, and any other value, including
 * negatives, falls to the Boolean setter at the end.
 */
class StateUpdateLambda(
    @JvmField val state: MutableState<Any?>,
    @JvmField val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // store position and size of the laid out element
                val coordinates = p1 as LayoutCoordinates
                state.value = Pair(coordinates.e(Offset.Zero), coordinates.size)
                Unit
            }

            1 -> {
                p1 as DisposableEffectScope
                // The scope is only cast. The DisposeRunnable built from 0 and state is what the
                // caller gets back.
                DisposeRunnable(0, state)
            }

            2 -> {
                // pass the offset to the callback held in the state
                val v = p1 as Offset
                (state.value as Function1<Offset, Any?>).invoke(v)
                Unit
            }

            3 -> {
                // map the value through the function held in the state
                val dp = p1 as Float
                // The state must hold a (Float) -> Float. Its output becomes this call's result,
                // so the caller receives a Float instead of Unit.
                val current = (state.value as Function1<Float, Float>)
                val px = current.invoke(dp)
                px
            }

            4 -> {
                state.value = p1 as Boolean
                Unit
            }

            5 -> {
                // remember the height only once
                val coordinates = p1 as LayoutCoordinates
                // The first height stays. For example, after heights 120 and then 140 the state
                // still holds 120. The cast throws if the state holds a non-Int value.
                if (state.value as Int? == null) {
                    state.value = coordinates.size.height
                }
                Unit
            }

            6 -> {
                val value = p1 as c0.g_2
                state.value = if (value.c) value.b else value.a
                Unit
            }

            7 -> {
                val list = p1 as List<*>
                state?.value = list
                Unit
            }

            8 -> {
                val v = p1 as Offset
                (state.value as Function1<Offset, Any?>).invoke(v)
                Unit
            }

            9 -> {
                state.value = p1 as LayoutCoordinates
                Unit
            }

            10 -> {
                state.value = p1 as TextLayoutResult
                Unit
            }

            11 -> {
                // Kinds 11, 12, 17 and 22 share this body. A null argument clears the stored
                // coordinates.
                state.value = p1 as LayoutCoordinates?
                Unit
            }

            12 -> {
                state.value = p1 as LayoutCoordinates?
                Unit
            }

            13 -> {
                // Only a Float passes this cast. An Int or a Double throws.
                state.value = p1 as Float
                Unit
            }

            14 -> {
                p1 as Offset
                // The offset's value is ignored. Any offset sets the flag to true, and this branch
                // never sets it back to false.
                state.value = true
                Unit
            }

            15 -> {
                val v = p1 as Boolean
                state.value = v
                Unit
            }

            16 -> {
                // horizontal offset taken from the stored value
                p1 as Density
                // The density is ignored. For example, a stored 12.6 gives IntOffset(13, 0), and
                // -0.4 gives IntOffset(0, 0). The state must hold a Number.
                IntOffset((state.value as Number).toFloat().roundToInt(), 0)
            }

            17 -> {
                state.value = p1 as LayoutCoordinates?
                Unit
            }

            18 -> {
                val scope = p1 as LazyListScope
                val entries = ChoiceOption.entries
                val size = entries.size
                // Adds one list item per ChoiceOption entry with a null key, so items are
                // identified by position. Each item's content is an OptionItemContent that shares
                // this state.
                scope.items(
                    size,
                    null,
                    EntryContentType(entries, 0),
                    composableLambdaInstance(802480018, true, OptionItemContent(entries, 6, state))
                )
                Unit
            }

            19 -> {
                // Kinds 19, 20 and 23 store the pair as it is, with no check of its contents.
                state.value = p1 as Pair<*, *>
                Unit
            }

            20 -> {
                state.value = p1 as Pair<*, *>
                Unit
            }

            21 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Text that is empty or only whitespace sets no property. The state must hold a
                // String, since it is cast first to CharSequence and then to String.
                if (!(state.value as CharSequence).isBlank()) {
                    val value = state.value as String
                    receiver.set(SemanticsProperties.K, value)
                }
                Unit
            }

            22 -> {
                state.value = p1 as LayoutCoordinates?
                Unit
            }

            23 -> {
                state.value = p1 as Pair<*, *>
                Unit
            }

            24 -> {
                // Only the isFocused flag is kept, not the FocusState itself. Kind 26 does the
                // same.
                state.value = (p1 as FocusState).isFocused
                Unit
            }

            25 -> {
                state.value = p1 as String
                Unit
            }

            26 -> {
                state.value = (p1 as FocusState).isFocused
                Unit
            }

            27 -> {
                // The argument must be a SubscriptionLevel. A null argument also fails this cast.
                state.value = p1 as SubscriptionLevel
                Unit
            }

            else -> {
                // Reached for any kind without its own branch. The argument must be a non-null
                // Boolean.
                state.value = p1 as Boolean
                Unit
            }
        }
    }
}
