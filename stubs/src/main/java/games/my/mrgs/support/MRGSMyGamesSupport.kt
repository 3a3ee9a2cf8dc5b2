// Stand-in for the games SDK's support widget (the SDK, which shows the vendor's web support pages,
// is not served): showing it reports at once, through the callback, that the widget is not
// available.
package games.my.mrgs.support

import android.app.Activity
import games.my.mrgs.MRGSError
import games.my.mrgs.utils.optional.Consumer

class MRGSMyGamesSupport private constructor() {

    fun show(activity: Activity, config: MRGSMyGamesSupportWidgetConfig, onComplete: Consumer<MRGSError>) {
        onComplete.accept(
            MRGSError(MRGSError.MRGS_DOMAIN, ERROR_UNAVAILABLE, "Support widget is not available (page ${config.page.path})")
        )
    }

    companion object {
        private const val ERROR_UNAVAILABLE = -1

        private val instance = MRGSMyGamesSupport()

        @JvmStatic
        fun getInstance(): MRGSMyGamesSupport = instance
    }
}
