/*
 * Supplies a placeholder PostAnalytics (page none, -1) wherever no provider overrides it.
 */
package to.telnetor.android.analytics

import androidx.compose.runtime.staticCompositionLocalOf
import analytics.PostAnalytics
import to.telnetor.android.analytics.models.PageType

val LocalPostAnalytics = staticCompositionLocalOf {
    PostAnalytics(PageType.none, -1, "none", "none")
}
