/*
 * Holds a reassignable list of teaser URL templates, empty by default.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class Youtube(
    var teaserUrlTemplate: List<String> = emptyList(),
)
