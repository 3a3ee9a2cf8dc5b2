/*
 * Carries an optional error string, null when none is given.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ErrorResponse(
    val error: String? = null
)
