/*
 * Configures a navigation argument as a Long that falls back to 0 when the route leaves it out.
 */
package to.telnetor.android.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

private object PostArgumentWithDefault : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.run {
            type = NavType.LongType
            defaultValue = 0L
        }
    }
}
