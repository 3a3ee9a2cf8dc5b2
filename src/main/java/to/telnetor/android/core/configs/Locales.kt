/*
 * Holds a single string list, ru, which defaults to empty.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class Locales(
    val ru: List<String> = emptyList()
)
