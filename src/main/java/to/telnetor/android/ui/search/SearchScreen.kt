/*
 * Declares a search screen type holding one analytics flag.
 */
package to.telnetor.android.ui.search

class SearchScreen {

    enum class AnalyticsInitBlogFlag {
        INIT_HISTORY
    }
}
