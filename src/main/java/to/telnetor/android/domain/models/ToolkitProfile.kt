package to.telnetor.android.domain.models

import app.storage2.AtomicFile
import app.storage2.Store
import androidx.annotation.Keep

@Keep
class ToolkitProfile : AtomicFile() {
    var v1: ProfileV1? = null

    /**
     * Throws if read before onLoad has set v1.
     */
    val currentVersion: ProfileV1
        get() = v1!!

    override fun onLoad(parent: Store?) {
        // Creates a default anonymous profile when none was stored.
        if (v1 == null) v1 = ProfileV1()
        currentVersion.onLoad(this)
    }

    companion object {
        /** A new profile file; onLoad gives it an anonymous ProfileV1. */
        fun default(): ToolkitProfile = ToolkitProfile()
    }
}
