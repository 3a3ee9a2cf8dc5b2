/*
 * Holds two tag limits with no defaults, so both must be given.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class TagsConfig(
    val maxCount: Int,
    val maxSize: Int,
)
