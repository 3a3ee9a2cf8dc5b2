/*
 * Holds Compose state for a fallback preview and the single FallbackRequest it has created.
 * requestFallback stores a new request and marks it shown. With no pending token it publishes the
 * request to fallbackState at once. Otherwise it clears the token and launches DelayedPopBackStack
 * on the application scope, which publishes three seconds later unless fallbackState was set in
 * between.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.launch

internal class FallbackPreviewController(
    fallbackPreviewImageState: MutableState<*>,
) {
    val fallbackPreviewImageState: androidx.compose.runtime.State<*> = fallbackPreviewImageState
    var fallbackImage: FallbackRequest? = null
    val pendingToken: MutableState<Int?> = mutableStateOf(null)
    val isVisible: MutableState<Boolean> = mutableStateOf(false)
    val fallbackShown: MutableState<Boolean> = mutableStateOf(false)
    val fallbackState: MutableState<FallbackRequest?> = mutableStateOf(null)

    fun requestFallback(flag: Boolean) {
        // While fallbackImage is set, further calls do nothing, whatever their flag.
        if (fallbackImage == null) {
            val newFallback = FallbackRequest(flag)
            this.fallbackImage = newFallback
            this.fallbackShown.value = true
            val token = this.pendingToken
            if (token.value == null) {
                this.fallbackState.value = newFallback
            } else {
                token.value = null
                val app = AppHelpers.getApplicationInstance()
                app.appScope.launch { DelayedPopBackStack(this@FallbackPreviewController).invoke(this) }
            }
        }
    }
}
