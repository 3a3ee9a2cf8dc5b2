package app.videoview

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.launch

internal class FallbackPreviewController(
    fallbackPreviewImageState: androidx.compose.runtime.MutableState,
) {
    val fallbackPreviewImageState: androidx.compose.runtime.State = fallbackPreviewImageState
    var fallbackImage: FallbackRequest? = null
    val pendingToken: m0.h0_2 = m0.b.w(null)
    val isVisible: m0.h0_2 = m0.b.w(false)
    val fallbackShown: m0.h0_2 = m0.b.w(false)
    val fallbackState: m0.h0_2 = m0.b.w(null)

    fun requestFallback(flag: Boolean) {
        // Runs once: later calls are ignored while fallbackImage stays set.
        if (fallbackImage == null) {
            val newFallback = FallbackRequest(flag)
            this.fallbackImage = newFallback
            this.fallbackShown.value = true
            val token = this.pendingToken
            // With no pending token the fallback applies now; otherwise the token is cleared and
            // the fallback applies three seconds later in application scope.
            if (token.value as Int? == null) {
                this.fallbackState.value = newFallback
            } else {
                token.value = null
                val app = AppHelpers.getApplicationInstance()
                app.applicationScope.launch(block = DelayedPopBackStack(this))
            }
        }
    }
}
