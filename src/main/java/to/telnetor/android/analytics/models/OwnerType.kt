/*
 * Owner kinds for analytics; `blogger` is the only constant, kept by @Keep.
 */
package to.telnetor.android.analytics.models

import androidx.annotation.Keep

@Keep
enum class OwnerType {
    blogger
}
