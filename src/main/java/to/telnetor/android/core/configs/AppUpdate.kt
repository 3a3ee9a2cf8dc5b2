/*
 * Mutable persisted update-check state, where every field defaults to zero or null until set.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class AppUpdate(
    var lastSync: Long = 0,
    var size: Long = 0,
    var currentLastModified: String? = null,
    var lastModified: String? = null,
    var lastShowTime: Long = 0,
    var period: Long = 0
)
