/*
 * A config model carrying one flag, isApiAlive, which starts as true.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
class ConfigResponse {
    var isApiAlive: Boolean = true
}
