/*
 * Extends AppStartStats with two Long counters, both starting at zero.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep
import app.timesync.AppStartStats

@Keep
class CountersV1 : AppStartStats() {

    var countersAuth: Long = 0

    var counter1: Long = 0
}
