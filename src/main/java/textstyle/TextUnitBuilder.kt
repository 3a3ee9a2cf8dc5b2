package textstyle

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import to.telnetor.android.data.db.entities.PostUnitTextStyleType

/** How the editor draws the stored text styles. */
object TextUnitBuilder {

    /** The font size of a heading paragraph (H1 largest); other styles keep the body size. */
    fun resourceId(style: PostUnitTextStyleType): TextUnit = when (style) {
        PostUnitTextStyleType.H1 -> 28.sp
        PostUnitTextStyleType.H2 -> 24.sp
        PostUnitTextStyleType.H3 -> 20.sp
        PostUnitTextStyleType.H4 -> 18.sp
        PostUnitTextStyleType.H5 -> 16.sp
        PostUnitTextStyleType.H6 -> 14.sp
        else -> TextUnit.Unspecified
    }

    /** The character style of an inline mark; a mark the editor does not draw gives an empty style. */
    fun toSpanStyle(style: PostUnitTextStyleType): SpanStyle = when (style) {
        PostUnitTextStyleType.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
        PostUnitTextStyleType.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
        PostUnitTextStyleType.UNDERLINE -> SpanStyle(textDecoration = TextDecoration.Underline)
        PostUnitTextStyleType.STRIKETHROUGH -> SpanStyle(textDecoration = TextDecoration.LineThrough)
        else -> SpanStyle()
    }
}
