/*
 * Wraps a single URL string in its own type with value equality.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class DonationUrl(
    val url: String
)
