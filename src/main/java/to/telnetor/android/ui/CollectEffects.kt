package to.telnetor.android.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Hands each effect of [effects] to [handler] with the screen's context. With [whileStarted] the
 * collection runs only while the screen is at least STARTED (effects sent while it is stopped wait
 * in the flow); otherwise it runs as long as the screen is composed. A new handler is picked up
 * without restarting the collection.
 */
@Composable
fun <T> CollectEffects(effects: Flow<T>, whileStarted: Boolean, handler: suspend Context.(T) -> Unit) {
    val currentHandler by rememberUpdatedState(handler)
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(context, effects, whileStarted, lifecycle) {
        if (whileStarted) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { effect -> currentHandler(context, effect) }
            }
        } else {
            effects.collect { effect -> currentHandler(context, effect) }
        }
    }
}
