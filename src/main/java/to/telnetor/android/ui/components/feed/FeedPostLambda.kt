/*
 * Turns the received Long into its decimal string and passes it, with AppTypography.counter, to
 * TextKt.b under the caller's composer.
 */
package to.telnetor.android.ui.components.feed

import androidx.compose.animation.c_2
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import to.telnetor.android.theme.AppTypography

internal object FeedPostLambda : Function4<c_2, Long, Composer, Int, Unit> {
    override fun invoke(content: c_2, targetId: Long, composer: Composer, `$changed`:
        Int
    ) {
        // Every other argument is a constant, so only targetId differs between calls.
        TextKt.b(targetId.toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.counter, composer, 0, 0x180000, 65534)
        
        return
    }
}
