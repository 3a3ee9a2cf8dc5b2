/*
 * Composable content for an animated-visibility block that ignores its scope and flag arguments
 * and only renders the post editor icon.
 */
package animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.ui.post_editor.PostEditorIcon

internal object AnimatedVisibilityContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    public override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        i: Int
    ) {
        PostEditorIcon(composer, 0)
    }
}
