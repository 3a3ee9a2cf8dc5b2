/*
 * Provides a DisposableEffect result whose cleanup does nothing when the effect leaves
 * composition.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

private fun DisposableEffectScope.PostScreenDisposeEffect(): DisposableEffectResult =
    onDispose { Unit }
