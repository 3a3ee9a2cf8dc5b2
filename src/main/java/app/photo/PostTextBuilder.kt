/*
 * Builds styled text for posts from units holding text items and offset-based style ranges, and
 * separately colors search matches in text that is already built. toAnnotatedUnits joins the text
 * units with newlines. For each unit it reuses the cached contentAnnotation or builds one with
 * toAnnotatedContent. That builder first appends every item, inserting list markers that the
 * stored style offsets do not count. It then applies each style range after shiftOffset moves its
 * offsets past those markers.
 */
package app.photo

import app.theme.AppTheme
import android.content.Context
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.util.TypedValueCompat
import app.widget.SmileAction
import app.ui.helpers.AppHelpers
import app.content.parse.HeadlineParser
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.data.db.entities.PostUnitTextType
import to.telnetor.android.data.network.models.MediaType

val bulletHelper = BulletMarker()

/**
 * Выделяет найденные совпадения в тексте.
 * Найденные элементы окрашиваются цветом подсветки.
 *
 * @param query Регулярное выражение для поиска
 * @return Текст с выделенными вхождениями
 */
fun highlightMatches(content: AnnotatedString, query: String?): AnnotatedString {
    // A null or empty query, or one with no matches, returns the same instance untouched.
    if (query.isNullOrEmpty()) {
        return content
    }
    val matches = HeadlineParser.search(content.text, query)
    if (matches.isEmpty()) {
        return content
    }

    return buildAnnotatedString {
        // The copied text keeps its existing spans, and the highlight color is added on top of
        // them.
        append(content)
        for (range in matches) {
            // Each match is an inclusive IntRange, but addStyle takes an exclusive end, so a match
            // covering characters 3..5 is styled from 3 until 6.
            addStyle(
                style = SpanStyle(
                    color = AppTheme.textColors.highlight,
                ),
                start = range.first,
                end = range.last + 1
            )
        }
    }
}

fun headingSize(style: PostUnitTextStyleType): TextUnit {
    // Any style other than H1 to H6 falls back to 24 sp, the same size as H2.
    val defaultSize = 24.sp
    return when (style) {
        PostUnitTextStyleType.H1 -> 32.sp
        PostUnitTextStyleType.H2 -> 24.sp
        PostUnitTextStyleType.H3 -> 18.sp
        PostUnitTextStyleType.H4 -> 16.sp
        PostUnitTextStyleType.H5 -> 13.sp
        PostUnitTextStyleType.H6 -> 12.sp
        else -> defaultSize
    }
}

fun toSpanStyle(styleType: PostUnitTextStyleType): SpanStyle {
    return when (styleType) {
        PostUnitTextStyleType.NORMAL -> SpanStyle()
        PostUnitTextStyleType.BOLD -> SpanStyle(
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp
        )
        PostUnitTextStyleType.CODE -> SpanStyle(
            color = AppTheme.textColors.code,
            fontFamily = FontFamily.Monospace
        )
        PostUnitTextStyleType.ITALIC -> SpanStyle(
            fontStyle = FontStyle.Italic
        )
        PostUnitTextStyleType.STRIKETHROUGH -> SpanStyle(
            textDecoration = TextDecoration.LineThrough
        )
        PostUnitTextStyleType.UNDERLINE -> SpanStyle(
            textDecoration = TextDecoration.Underline
        )
        PostUnitTextStyleType.LINK -> SpanStyle(
            color = AppTheme.textColors.brand,
        )
        // All six heading levels share bold weight and zero letter spacing, and only the size
        // comes from headingSize.
        PostUnitTextStyleType.H1,
        PostUnitTextStyleType.H2,
        PostUnitTextStyleType.H3,
        PostUnitTextStyleType.H4,
        PostUnitTextStyleType.H5,
        PostUnitTextStyleType.H6 -> SpanStyle(
            fontSize = headingSize(styleType),
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp
        )
        else -> {
            // Types not listed above, such as the alignment types that toAnnotatedContent handles,
            // get only the headline color.
            SpanStyle(
                color = AppTheme.textColors.headLine
            )
        }
    }
}

// ==== content-level ====

fun toAnnotatedUnits(units: List<PostUnit>): TextContainer {
    // A non-empty list with no text units still gives an empty string and an empty map.
    if (units.isEmpty()) return TextContainer()

    val inlineMap = mutableMapOf<String, InlineTextContent>()

    // Only appended text units are counted, so the separator goes between them and never before
    // the first, even when leading units are skipped.
    var unitCounter = 0

    return buildAnnotatedString {
        units.forEach { unit ->
            if (unit.type != MediaType.text) return@forEach
            if (unitCounter > 0) append("\n")
            // A precomputed contentAnnotation is reused as is, and only units without one are
            // built here.
            val content = unit.contentAnnotation
                ?: toAnnotatedContent(unit)
            append(content.text)
            // Maps are merged by placeholder id, so when an id repeats across units, the entry
            // from the later unit is kept.
            inlineMap.putAll(content.inlineContent)
            unitCounter++
        }
    }.let {
        TextContainer(it, inlineMap)
    }

}

fun toAnnotatedContent(unit: PostUnit): TextContainer {
    val content = unit.content ?: return TextContainer()

    val inlineMap = mutableMapOf<String, InlineTextContent>()

    // Link annotations are tagged link0, link1 and so on, in the order that style ranges carrying
    // a URL appear.
    var linksCounter = 0

    val builder = AnnotatedString.Builder().apply {

        // Style offsets are shifted because the marker text is inserted into the string before
        // the item text. It holds the total marker length inserted so far.
        var prefixLength = 0
        // Each marker's offset in the unmarked text, paired with its length.
        val markers = mutableListOf<Pair<Int, Int>>()

        content.items.forEachIndexed { _, item ->
            when (item.type) {
                PostUnitTextType.TEXT -> {
                    if (item.level == null) {
                        append(item.text)
                    } else {
                        // Records where the marker falls in the unmarked text: the builder length
                        // minus every marker inserted so far. A marker appended to an empty
                        // builder records (0, its length).
                        markers.add((length - prefixLength) to item.level.name.length)
                        prefixLength += item.level.name.length
                        // Первая строка сдвигается по уровню вложенности, остальные — ещё и на ширину маркера
                        val indent = 24.sp * item.level.index
                        // Measures the marker's rendered width in pixels with the body style, then
                        // converts it to sp so it can be added to the indent. With level index 2
                        // and a 10 sp marker, the first line starts at 48 sp and wrapped lines at
                        // 58 sp.
                        val nameWidthPx = AppTheme.textMeasurer
                            .measure(item.level.name, AppTheme.typography.body)
                            .size
                            .width
                        val context: Context = AppHelpers.getApplicationInstance()
                        val nameWidth = TypedValueCompat.pxToSp(
                            nameWidthPx.toFloat(),
                            context.resources.displayMetrics
                        ).sp
                        val listStyle = ParagraphStyle(
                            textIndent = TextIndent(
                                firstLine = indent,
                                restLine = (nameWidth.value + indent.value).sp,
                            ),
                        )
                        // The paragraph style covers the marker and the text together, so the
                        // hanging indent applies to the whole list item.
                        withStyle(listStyle) {
                            append(item.level.name)
                            append(item.text)
                        }
                    }
                }
                PostUnitTextType.SMILE -> {
                    // A single invisible character marks the smiley's spot in the string, and
                    // Compose draws the content registered under the same id there, 16 by 16 sp
                    // and centered on the line.
                    val character = "\u2063"
                    appendInlineContent(item.id.orEmpty(), character)
                    // Items with the same id share one map entry, and the last one written is
                    // kept.
                    inlineMap[item.id.orEmpty()] = InlineTextContent(
                        placeholder = Placeholder(
                            width = 16.sp,
                            height = 16.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                        ),
                        children = {
                            SmileAction(item = item)
                        },
                    )
                }

                PostUnitTextType.LINK -> {
                    // Link items add only their text here, and their color and URL come from the
                    // style ranges below.
                    append(item.text)
                }
            }
        }

        // Runs after every item is appended, so markers already holds every insertion that the
        // offsets must be shifted past.
        content.styles.forEach { inlineStyle ->
            val currentStyle: Any = when (inlineStyle.style) {
                PostUnitTextStyleType.NORMAL -> SpanStyle()
                PostUnitTextStyleType.BOLD -> SpanStyle(
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp
                )
                PostUnitTextStyleType.CODE -> SpanStyle(
                    color = AppTheme.textColors.code,
                    fontFamily = FontFamily.Monospace
                )
                PostUnitTextStyleType.ITALIC -> SpanStyle(
                    fontStyle = FontStyle.Italic
                )
                PostUnitTextStyleType.STRIKETHROUGH -> SpanStyle(
                    textDecoration = TextDecoration.LineThrough
                )
                PostUnitTextStyleType.UNDERLINE -> SpanStyle(
                    textDecoration = TextDecoration.Underline
                )
                PostUnitTextStyleType.LINK -> SpanStyle(
                    color = AppTheme.textColors.brand,
                )
                PostUnitTextStyleType.H1,
                PostUnitTextStyleType.H2,
                PostUnitTextStyleType.H3,
                PostUnitTextStyleType.H4,
                PostUnitTextStyleType.H5,
                PostUnitTextStyleType.H6 -> SpanStyle(
                    fontSize = headingSize(inlineStyle.style),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp
                )
                PostUnitTextStyleType.ALIGN_CENTER -> ParagraphStyle(textAlign = TextAlign.Center)
                PostUnitTextStyleType.ALIGN_RIGHT -> ParagraphStyle(textAlign = TextAlign.Right)
                else -> SpanStyle()
            }
            // A range with a URL gets a string annotation holding that URL and also gets its
            // visual style below.
            if (inlineStyle.url != null) {
                val tag = "link$linksCounter"
                addStringAnnotation(
                    tag = tag,
                    start = shiftOffset(inlineStyle.start, markers, true),
                    end = shiftOffset(inlineStyle.end, markers, false),
                    annotation = inlineStyle.url
                )
                linksCounter += 1
            }

            // The start counts a marker sitting exactly at the offset and the end does not, so the
            // span begins after a list marker and stops before the next item's marker. With
            // markers (0,2) and (10,2), the range 0..10 becomes 2..12.
            val spanStart = shiftOffset(inlineStyle.start, markers, true)
            val spanEnd = shiftOffset(inlineStyle.end, markers, false)
            appendAnnotationToContent(currentStyle, spanStart, spanEnd)
        }
    }

    return TextContainer(builder.toAnnotatedString(), inlineMap)
}

/**
 * Moves an offset in the unmarked text past every marker inserted before it.
 */
private fun shiftOffset(offset: Int, markers: List<Pair<Int, Int>>, includeAt: Boolean): Int =
    offset + markers.sumOf { (pos, len) -> if (pos < offset || (includeAt && pos == offset)) len else 0 }

/**
 * Only SpanStyle and ParagraphStyle values are applied, and any other value is ignored.
 */
private fun AnnotatedString.Builder.appendAnnotationToContent(currentStyle: Any, spanStart: Int, spanEnd: Int) {
    when (currentStyle) {
        is SpanStyle -> addStyle(currentStyle, spanStart, spanEnd)
        is ParagraphStyle -> {
            addStyle(currentStyle, spanStart, spanEnd)
        }
    }
}
