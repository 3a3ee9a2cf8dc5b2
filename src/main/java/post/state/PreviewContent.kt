/*
 * Renders a post preview chosen by variant. Variant 0, used by titlePreview, shows the
 * drafts-without-content string in the secondary subtitle style. Any other variant, including
 * fallbackPreview's 1, emits nothing.
 */
package post.state

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import to.telnetor.android.R

class PreviewContent(val variant: Int) {
    @Composable
    fun Content() {
        when (variant) {
            0 -> {
                Text(
                    text = stringResource(R.string.drafts_post_without_content),
                    style = AppTheme.typography.subtitleSecondary
                )
            }
        }
    }

    companion object {
        val titlePreview = PreviewContent(0)
        val fallbackPreview = PreviewContent(1)
    }
}
