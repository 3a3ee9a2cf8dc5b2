package to.telnetor.android.domain

import app.pririnex.log.CrashReporter
import games.my.mrgs.MRGSError
import games.my.mrgs.utils.optional.Consumer

/**
 * The support widget's completion (MRGSMyGamesSupport.show): the widget reports here that it could
 * not be shown, and the error goes to the crash reports.
 */
class MrgsSupportCallback : Consumer<MRGSError> {
    override fun accept(value: MRGSError) {
        CrashReporter.report(Exception(value.toString()))
    }
}
