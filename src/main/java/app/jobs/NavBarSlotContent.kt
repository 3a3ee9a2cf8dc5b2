package app.jobs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Lets one composable be passed as slot content for box, row or animated-visibility receivers.
 */
internal class NavBarSlotContent(
    private val content: @Composable () -> Unit,
    private val index: Int,
) {
    // Content of a BadgedBox or of a HorizontalExpandable
    @Composable
    operator fun invoke(
        receiver: BoxScope
    ) = content.invoke()

    // The row scope is ignored; the same composable lambda runs without a receiver
    @Composable
    operator fun invoke(
        receiver: RowScope
    ) = content.invoke()

    /**
     * The visibility scope is ignored; content runs without a receiver.
     */
    @Composable
    operator fun invoke(
        receiver: AnimatedVisibilityScope
    ) = content.invoke()
}
