// Stand-in for the games SDK's support widget config (the SDK is not served): the page to open and
// the user's auth code.
package games.my.mrgs.support

class MRGSMyGamesSupportWidgetConfig {
    var page: MRGSMyGamesSupportWidgetPage = MRGSMyGamesSupportWidgetPage.HOME
    var authCode: String? = null

    companion object {
        @JvmStatic
        fun newInstance(): MRGSMyGamesSupportWidgetConfig = MRGSMyGamesSupportWidgetConfig()
    }
}
