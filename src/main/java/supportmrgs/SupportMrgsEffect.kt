package supportmrgs

import games.my.mrgs.support.MRGSMyGamesSupportWidgetPage

/** What the support widget's screen has to carry out. */
sealed class SupportMrgsEffect {

    /** Nothing to do. */
    object Idle : SupportMrgsEffect()

    /** Show the widget at [page], signed in with [authCode]. */
    data class Open(val authCode: String, val page: MRGSMyGamesSupportWidgetPage) : SupportMrgsEffect()
}
