/*
 * Checks the typed URL's host against the allowed domains, then either flags an error or reports
 * the selection and signals completion.
 */
package media.links

import android.net.Uri
import errors.UnknownFormatException

class UrlValidationAction(private val state: MediaLinksViewModel) {

    suspend fun run() {
        // Only hosts from the configured white list are accepted
        val result = runCatching {
            val host = Uri.parse(state.getState().url).host
            // The comparison is exact string equality, so a host with an extra subdomain or
            // different letter case does not match a listed domain.
            if (!state.getState().domainWhiteList.contains(host)) {
                throw UnknownFormatException("platform unsupported $host")
            }
        }

        result.exceptionOrNull()?.let {
            state.uiState.value = state.getState().copy(isError = true)
        }

        if (result.isSuccess) {
            // Reports the form's own media type along with the URL that passed the check.
            state.onSelected?.invoke(state.getState().mediaType, state.getState().url)
            state.eventFlowRef.emit(Completed)
        }
    }
}
