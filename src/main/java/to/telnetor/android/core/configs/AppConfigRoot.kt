/*
 * Wraps one versioned config in an atomic file and forwards load and commit to it; both throw if
 * v1 is null.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep
import app.storage2.AtomicFile
import app.storage2.Store

@Keep
class AppConfigRoot : AtomicFile() {

    @Volatile
    var v1: AppConfigV1? = null

    val currentVersion: AppConfigV1
        get() = v1!!

    /**
     * Commits the nested config before the file itself.
     */
    override fun commit() {
        v1!!.commit()
        super.commit()
    }

    override fun onLoad(parent: Store?) {
        v1!!.onLoad(this)
    }

    companion object
}
