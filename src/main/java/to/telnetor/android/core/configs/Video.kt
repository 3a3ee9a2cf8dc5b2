/*
 * Holds one video flag, secure, which defaults to true when unset.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class Video(
    val secure: Boolean = true,
)
