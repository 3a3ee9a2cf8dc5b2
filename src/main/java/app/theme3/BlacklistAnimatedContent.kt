/*
 * A function object whose body ignores its scope and int arguments and calls
 * ReportComponents.content with false, the given Composer and 6.
 */
package app.theme3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.report.ui.ReportComponents

object BlacklistAnimatedContent : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(state: AnimatedVisibilityScope, idx: Composer, type: Int) {
        ReportComponents.content(false, idx, 6)
    }
}
