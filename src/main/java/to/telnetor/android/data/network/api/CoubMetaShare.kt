/*
 * Holds one private nullable string, default, reachable only through reflection.
 */
package to.telnetor.android.data.network.api

import androidx.annotation.Keep

class CoubMetaShare {
    @Keep
    private var default: String? = null
}
