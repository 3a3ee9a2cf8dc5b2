/*
 * Holds message feature flags, all off by default, and a first-page sync size that defaults to
 * five.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class Messages(
    val enabled: Boolean = false,
    val chatMute: Boolean = false,
    val syncByPush: Boolean = false,
    val syncByUISession: Boolean = false,
    val syncFirstPageSize: Int = 5,
    val syncSlowPush: Boolean = false
)
