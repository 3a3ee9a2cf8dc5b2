/*
 * Collects one-off effects from a flow while the composable is shown, passing each with the
 * current Context to a suspend handler, optionally cancelling unfinished handling.
 */
package to.telnetor.android.ui

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun <E : Any> HandleEffects(
    effects: Flow<E>,
    cancelPrevious: Boolean,
    effectsHandler: suspend (Context, E) -> Unit
) {
    val context = LocalContext.current
    // Keyed on the context: a new context restarts collection, and leaving composition cancels it.
    LaunchedEffect(context) {
        launch(Dispatchers.Main.immediate) {
            // collectLatest cancels the handling of a previous effect when a new one arrives
            if (cancelPrevious) {
                effects.collectLatest { effect -> effectsHandler(context, effect) }
            } else {
                effects.collect { effect -> effectsHandler(context, effect) }
            }
        }
    }
}
