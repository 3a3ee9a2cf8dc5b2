/*
 * Mutable debug settings; each flag starts false and the number at zero.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
class DebugConfig {

    var hasPendingInstallStat: Boolean = false

    var checkFileAfterEncryption: Boolean = false

    var logDbGc: Boolean = false

    /**
     * Stays null unless assigned.
     */
    var widgetHost: String? = null

    var traceApiOnError: Boolean = false

    var audioMediaLibraryServiceGen: Int = 0
}
