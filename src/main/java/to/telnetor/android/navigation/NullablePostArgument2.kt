/*
 * Configures a navigation argument as a string that may be null; this builder assigns no default
 * value.
 */
package to.telnetor.android.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

private object NullablePostArgument2 : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.run {
            type = NavType.StringType
            nullable = true
        }
    }
}
