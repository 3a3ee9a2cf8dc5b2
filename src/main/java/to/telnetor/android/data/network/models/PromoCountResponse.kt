/*
 * Holds an activation count and a maximum activation count, both zero when not given.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PromoCountResponse(val activation: Int = 0, val maxActivation: Int = 0)
