/*
 * Runs one NavController call chosen by action when invoked. The chosen call either navigates to a
 * typed route object or a string route, navigates up, or pops the back stack. Every code from 0 to
 * 28 has its own branch. Any other value navigates to "PrivacySettings".
 */
package app.player3

import androidx.navigation.NavController
import app.blog.tags.BlogTagsCheck
import app.blog.tags.BlogTagsRoute
import app.db.query.DataSources
import app.semantics.ToastSink
import app.posts.sales.Period
import app.posts.sales.SortBy as SalesSortBy
import subscribers.Level2
import app.subscribers.SortBy
import subscribers.Status2

/**
 * Navigation callback; [action] selects which navigation call runs.
 */
class NavigationAction(
    val navController: NavController,
    val action: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (action) {
            25 -> {
                navController.navigateUp()
            }
            19 -> {
                // A route must be registered in the graph; navigating to an unknown route throws
                // IllegalArgumentException.
                navController.navigate(BlogTagsRoute)
            }
            18 -> {
                navController.navigate(DataSources)
            }
            17 -> {
                navController.navigate(ToastSink)
            }
            0 -> {
                navController.navigate("audio_queue")
            }
            2 -> {
                navController.navigate(Period)
            }
            3 -> {
                navController.navigate(SalesSortBy)
            }
            7 -> {
                navController.navigate(Level2)
            }
            8 -> {
                navController.navigate(Status2)
            }
            9 -> {
                navController.navigate(SortBy)
            }
            16 -> {
                navController.navigate(BlogTagsCheck)
            }
            1, 4, 5, 6, 10, 11, 12, 13, 14, 15, 20, 21, 22, 23, 24, 26, 27, 28 -> {
                // The Boolean result of popBackStack, false when nothing was popped, is ignored.
                navController.popBackStack()
            }
            else -> {
                navController.navigate("PrivacySettings")
            }
        }
    }
}
