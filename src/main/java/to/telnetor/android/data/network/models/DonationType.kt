/*
 * Kinds of donation; each DonationResponse subclass reports exactly one.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
enum class DonationType {
    UNKNOWN,
    POST,
    TARGET,
    DIALOG,
    AUTHOR
}
