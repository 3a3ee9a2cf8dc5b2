/*
 * Groups the Discord and Telegram configs; each defaults to a config whose isConfigured is false.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ExternalApps(
    val discord: ExternalAppsConfig = ExternalAppsConfig(isConfigured = false),
    val telegram: ExternalAppsConfig = ExternalAppsConfig(isConfigured = false)
)
