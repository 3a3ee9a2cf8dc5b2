/*
 * Builds the body of a DisposableEffect for a highlighted comment. Nothing runs when the effect
 * starts, and the stored clear callback runs once the effect is disposed.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class DisposeHighlightEffect(private val clear: () -> Unit) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return scope.onDispose { clear() }
    }
}
