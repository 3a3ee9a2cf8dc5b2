/*
 * Turns editor blocks into PostUnits. Each paragraph of a text block becomes its own text unit, so
 * a block of three paragraphs gives three units, while a media block passes its stored unit
 * through. For every paragraph, toPostUnits first works out its list nesting from the paragraph
 * type, using a stack of outer ListLevel values. appendParagraphs then walks the paragraph's span
 * tree, joining the text and collecting link, bold, italic and underline styles. Style ranges are
 * shifted so they start at the paragraph. A TextStyleConfig paragraph type adds one more style
 * covering the whole paragraph.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.richtext.convert

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import post.editor.MediaBlock
import post.editor.EditPostTextBlock
import post.editor.PostUnitBlock
import post.textstyle.TextStyleConfig
import java.util.Stack
import lists.ListLevel
import lists.OrderedListLevel
import lists.UnorderedListLevel
import com.mohamedrejeb.richeditor.paragraph.type.OrderedList
import com.mohamedrejeb.richeditor.paragraph.type.ConfigurableListLevel
import com.mohamedrejeb.richeditor.paragraph.type.UnorderedList
import com.mohamedrejeb.richeditor.model.RichSpanStyle
import com.mohamedrejeb.richeditor.model.RichSpan
import to.telnetor.android.data.db.entities.PostContentItem
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.data.db.entities.PostUnitTextStyle
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.data.db.entities.PostUnitTextType
import to.telnetor.android.data.network.models.MediaType

object RichToPostUnit {

    /**
     * Walks the spans depth first, appending a span's own text before its children's text. For
     * each span it adds styles ranged over the span's textRange plus offset.
     */
    internal fun StringBuilder.appendParagraphs(
        list: ArrayList<PostUnitTextStyle>,
        paragraphs: List<RichSpan>,
        offset: Int,
    ) {
        paragraphs.forEach { paragraph ->
            append(paragraph.text)
            // Only a Link span style yields a URL; any other richSpanStyle adds no link entry.
            val link = (paragraph.richSpanStyle as? RichSpanStyle.Link)
                ?.url
            val linkStyle = mutableListOf<PostUnitTextStyle>()
            if (link != null) {
                linkStyle.add(
                    PostUnitTextStyle(
                        style = PostUnitTextStyleType.LINK,
                        url = link,
                        start = paragraph.textRange.start + offset,
                        end = paragraph.textRange.end + offset,
                    ),
                )
            }

            val spledStyles = mutableListOf<PostUnitTextStyleType>()
            val style = paragraph.spanStyle
            // Any non-null fontWeight is recorded as BOLD, whatever the weight.
            if (style.fontWeight != null) {
                spledStyles.add(PostUnitTextStyleType.BOLD)
            }
            if (style.fontStyle == FontStyle.Italic) {
                spledStyles.add(PostUnitTextStyleType.ITALIC)
            }
            // Only an exact Underline matches, so a combined decoration such as underline plus
            // line-through records nothing.
            if (style.textDecoration == TextDecoration.Underline) {
                spledStyles.add(PostUnitTextStyleType.UNDERLINE)
            }

            // For each span, the link entry is added before the mark entries, and all of them
            // share the span's range.
            linkStyle
                .plus(
                    spledStyles.map { mark ->
                        PostUnitTextStyle(
                            style = mark,
                            url = null,
                            start = paragraph.textRange.start + offset,
                            end = paragraph.textRange.end + offset,
                        )
                    },
                ).toList()
                .let { list.addAll(it) }

            // Children get the same offset, because every textRange is measured across the whole
            // editor text.
            appendParagraphs(list, paragraph.children, offset)
        }
    }

    /**
     * A null receiver gives an empty list.
     */
    fun List<MediaBlock>?.toPostUnits(): List<PostUnit> {
        if (this == null) return emptyList()
        val result = mutableListOf<PostUnit>()

        forEach {
            when(it) {
                is EditPostTextBlock -> {
                    // The stack holds the enclosing list levels, and it and listLevel start fresh
                    // for each text block.
                    val stack = Stack<ListLevel>()
                    var listLevel : ListLevel? = null
                    it.state.richParagraphList.forEach { paragraph ->
                        val itemType = paragraph.type
                        if (itemType is ConfigurableListLevel) {
                            // If the previous paragraph's level is of the same kind, asSelf() of
                            // it is reused; otherwise a new level is built from the paragraph's
                            // level.
                            listLevel = when (itemType) {
                                is OrderedList -> {
                                    (listLevel as? OrderedListLevel)?.asSelf() ?: OrderedListLevel(itemType.level)
                                }

                                is UnorderedList -> {
                                    (listLevel as? UnorderedListLevel)?.asSelf() ?: UnorderedListLevel(itemType.level)
                                }

                                else -> {
                                    // Any other ConfigurableListLevel drops the current level but
                                    // keeps the stack, unlike a plain paragraph.
                                    null
                                }
                            }
                            if (listLevel != null) {
                                var requiredLevel = listLevel

                                // Pops outer levels until one is no deeper than the paragraph.
                                // From level 3 with stack [1, 2] and a paragraph at level 1, it
                                // pops 2, then 1, and stops. If the stack runs out first, the
                                // remaining deeper level is kept.
                                while (stack.isNotEmpty() &&
                                    requiredLevel!!.level > (itemType as ConfigurableListLevel).level) {
                                    requiredLevel = stack.pop()
                                }

                                // deeper() runs at most once per paragraph, so a jump from level 1
                                // to level 3 goes down one step only, with level 1 pushed as the
                                // outer level.
                                if (requiredLevel!!.level < (itemType as ConfigurableListLevel).level) {
                                    stack.push(requiredLevel)
                                    requiredLevel = requiredLevel.deeper()
                                }

                                listLevel = requiredLevel
                            }
                        } else {
                            // A non-list paragraph ends any list, so the next list paragraph
                            // starts with a new level and an empty stack.
                            listLevel = null
                            stack.clear()
                        }
                        // Negates the paragraph's start so ranges become relative to this unit's
                        // text. A paragraph at 40 with a span 42..45 gives 2..5.
                        val offset = -paragraph.type.startRichSpan.textRange.min

                        val unit = PostUnit()
                        unit.type = MediaType.text
                        // Copied into a val, so the lambda below reads a value that cannot change.
                        val level = listLevel
                        val text = StringBuilder()
                        val styles = ArrayList<PostUnitTextStyle>()
                        text.appendParagraphs(
                            list = styles,
                            paragraphs = paragraph.children,
                            offset = offset,
                        )
                        (paragraph.type as? TextStyleConfig)?.let { config ->
                            val style = paragraph.getTextRange()
                            styles.add(
                                PostUnitTextStyle(
                                    style = config.styleType as? PostUnitTextStyleType ?: PostUnitTextStyleType.H2,
                                    url = null,
                                    start = style.start + offset,
                                    end = style.end + offset,
                                ),
                            )
                        }
                        // Each unit holds exactly one PostUnitText. Its level carries the depth,
                        // the bullet and whether the list is ordered; it is null outside lists.
                        unit.content = PostContentItem(
                            listOf(
                                PostUnitText(
                                    level = level?.let { current ->
                                        PostUnitText.Level(
                                            current.level,
                                            current.bullet,
                                            current is OrderedListLevel,
                                        )
                                    },
                                    text = text.toString(),
                                    type = PostUnitTextType.TEXT,
                                ),
                            ),
                            styles,
                        )
                        result.add(unit)
                    }
                }

                is PostUnitBlock -> {
                    // A media block adds the PostUnit it holds, without conversion.
                    result.add(it.postUnit)
                }
            }
        }

        return result.toList()
    }
}
