/*
 * Shows a total reactions string, already formatted, in the label style, and skips recomposition
 * when the string is unchanged.
 */
package app.post2

import androidx.compose.runtime.Composer
import app.theme.AppTheme
import app.core.h5_2

val ReactionsCountText = { totalReactionsCount: String, composer: Composer, changed: Int ->
    var dirty: Int = changed
    if ((changed and 6) == 0) {
        dirty = changed or if (composer.changed(totalReactionsCount)) 4 else 2
    }

    if ((dirty and 19) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        h5_2.b(
            totalReactionsCount,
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
            dirty and 14,
            0,
            131070
        )
    }
}
