package app.ui

import androidx.compose.runtime.Composable

/**
 * A piece of composable content built ahead and drawn later by its holder (a lazy list row, a
 * filter screen): [receiver] is the caller's scope, [argument] what the holder's kind needs (a
 * row index ...); [composer] and [changed] are passed through as the holder's callers give them.
 */
interface ComposableContent {
    @Composable
    fun compose(receiver: Any?, argument: Any?, composer: Any?, changed: Any?): Any
}
