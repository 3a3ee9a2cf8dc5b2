/*
 * Wraps one private CoubMetaShare, kept by @Keep and reachable only through reflection.
 */
package to.telnetor.android.data.network.api

import androidx.annotation.Keep

class CoubMetaFileVersions {
    @Keep
    private val share = CoubMetaShare()
}
