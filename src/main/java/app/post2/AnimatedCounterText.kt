/*
 * Shows a Long count as its decimal string in the theme's label typography through h5_2.b, as the
 * body of a lambda that receives an AnimatedContentScope.
 */
package app.post2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import app.theme.AppTheme
import app.core.h5_2

val AnimatedCounterText = { scope: AnimatedContentScope, count: Long, composer: Composer, changed: Int ->
    h5_2.b(
        count.toString(),
        null,
        0L,
        0L,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        AppTheme.typography.label,
        composer,
        0,
        0,
        131070
    )
}
