/*
 * Flags whether one external app is configured, false by default.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ExternalAppsConfig(
    val isConfigured: Boolean = false
)
