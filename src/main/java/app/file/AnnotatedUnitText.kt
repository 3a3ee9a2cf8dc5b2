/*
 * Shows a post unit's annotated content as clickable text in the theme's post style, sending each
 * tap's character offset back to that content's own click handler.
 */
@file:JvmName("AnnotatedUnitText")

package app.file

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.photo.toAnnotatedContent
import app.theme.AppTheme
import text.ClickableText
import to.telnetor.android.data.db.entities.PostUnit

// Moved out of PostMediaRenderer: the screens reach only this member of it.
// ---------------------------------------------------------------------
// renderAnnotatedImage -> clickable annotated text of the unit
@Composable
fun renderAnnotatedImage(
    unit: PostUnit,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.textColors.secondary,
    onClickNotHandled: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null
) {
    // The unit's stored annotation is used when present; otherwise one is built from the unit, and
    // nothing here keeps that result between recompositions.
    val contentAnnotation = unit.contentAnnotation ?: toAnnotatedContent(unit)
    // Read during composition because the click lambda runs outside it, where LocalContext cannot
    // be read.
    val context = LocalContext.current
    // A tap passes its offset, the context and both optional callbacks to
    // contentAnnotation.onClick, which decides what the tap does.
    ClickableText(
        contentAnnotation.text,
        modifier,
        color,
        AppTheme.typography.postText,
        contentAnnotation.inlineContent,
        { offset: Int -> contentAnnotation.onClick(offset, context, onClickNotHandled, onLinkClick) }
    )
}
