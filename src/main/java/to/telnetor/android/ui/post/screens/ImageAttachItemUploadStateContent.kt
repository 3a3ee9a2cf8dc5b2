/*
 * Holds an image attach and a modifier, and repeats one ImageAttachItemUploadState call with each
 * Composer given. The stored changed value, with its lowest bit set, goes through a_2.m1.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil.a_2
import model.PostAttachState

internal class ImageAttachItemUploadStateContent(
    private val imageAttach: PostAttachState.ImageAttach,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        ImageAttachItemUploadState(
            imageAttach = imageAttach,
            modifier = modifier,
            composer = composer,
            changed = a_2.m1(this.changed or 1),
        )
    }
}
