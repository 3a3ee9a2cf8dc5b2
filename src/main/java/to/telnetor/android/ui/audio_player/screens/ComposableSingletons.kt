/*
 * Keeps one composable lambda for an AnimatedVisibility block; it ignores the scope and passes the
 * composer and zero flags to EmptyView.
 */
package to.telnetor.android.ui.audio_player.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * As a val in an object, the lambda is built once and that same instance is returned on each
 * access.
 */
internal object `ComposableSingletons$AudioQueueScreenKt` {

    // Содержимое AnimatedVisibility на экране очереди: показывает пустое состояние.
    val audioQueueLambda =
        composableLambdaInstance(-280710966, false) { animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, _: Int ->
            EmptyView(composer, 0)
        }
}
