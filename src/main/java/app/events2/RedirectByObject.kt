/*
 * A redirect effect that targets an Author route object, with optional navigation options.
 */
package app.events2

import androidx.navigation.NavOptions
import app.navigation.Author

data class RedirectByObject(val route: Author, val navOptions: NavOptions? = null) : RootEffect()
