@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.richtext.convert

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import contentstyle.toContentStyle
import post.editor.MediaBlock
import post.editor.EditPostTextBlock
import post.editor.PostUnitBlock
import post.textstyle.TextStyleConfig
import com.mohamedrejeb.richeditor.paragraph.RichParagraph
import com.mohamedrejeb.richeditor.paragraph.type.OrderedList
import com.mohamedrejeb.richeditor.paragraph.type.UnorderedList
import com.mohamedrejeb.richeditor.model.RichSpan
import textstyle.TextUnitBuilder
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitTextStyle
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.content.ContentStyle

/**
 * Converts a list of [PostUnit] into a list of editor blocks.
 *
 * Consecutive text-type [PostUnit]s are merged into a single [EditPostTextBlock].
 * Every other unit type becomes its own [PostUnitBlock].
 *
 * If the input is empty, the output contains a single empty [EditPostTextBlock],
 * so the editor always starts with an editable text slot.
 */
object PostUnitToRich {

    /**
     * Text units are merged into one pending block until a non-text unit or the end of the list.
     * Each other unit is wrapped on its own.
     */
    fun convert(fromList: List<PostUnit>): List<MediaBlock> {
        val result = ArrayList<MediaBlock>(fromList.size)
        // Pending text block accumulates consecutive text units (lazy init)
        var currentTextBlock: EditPostTextBlock? = null

        fun flushText() {
            currentTextBlock?.let { result.add(it) }
            currentTextBlock = null
        }

        for (unit in fromList) {
            if (unit.type == MediaType.text) {
                // Reuses the pending block, so consecutive text units append to the same editor
                // state instead of starting new blocks.
                val block = currentTextBlock ?: EditPostTextBlock().also { currentTextBlock = it }
                val state = block.state

                // --- 1. Rebuild paragraph list ---
                val tempParagraphs = mutableListOf<RichParagraph>()
                // Counts consecutive list items to number them. Ordered and unordered items both
                // advance it, and a plain paragraph resets it. For example, list, list, plain,
                // list gives 1, 2, then 1.
                var listIndex = 1
                val items = unit.content?.items
                items?.forEach { text ->
                    val para = RichParagraph()
                    if (text.level != null) {
                        para.type = if (text.level.order) {
                            OrderedList(listIndex, state.config, initialLevel = text.level.index)
                        } else {
                            UnorderedList(state.config, text.level.index)
                        }
                        listIndex++
                    } else {
                        listIndex = 1
                    }
                    para.children.add(RichSpan(paragraph = para, text = text.text))
                    tempParagraphs.add(para)
                }
                val newParagraphs = tempParagraphs.toList()
                val targetList = state.richParagraphList
                // An empty current paragraph is dropped, with everything already in the list,
                // before the new paragraphs are appended. Otherwise they go after the existing
                // ones.
                if (state.annotatedString.text.isEmpty()) targetList.clear()
                targetList.addAll(newParagraphs)
                // Rebuilds the text, the spans' ranges and the field's value from the paragraphs.
                state.updateRichParagraphList(targetList.toList())

                // --- 2. Apply inline styles ---
                // Position offset: text index where the last paragraph of the editor starts
                val paragraphStartOffset = state.richParagraphList.lastOrNull()
                    ?.type?.startRichSpan?.textRange?.min ?: 0

                // Style offsets are relative to the unit's text. They are shifted by the start of
                // the editor's last paragraph, so start 2 with offset 10 becomes 12.
                unit.content?.styles?.forEach { unitStyle: PostUnitTextStyle ->
                    val range = TextRange(
                        unitStyle.start + paragraphStartOffset,
                        unitStyle.end + paragraphStartOffset,
                    )
                    when (unitStyle.style) {
                        PostUnitTextStyleType.LINK -> {
                            // A link without a URL is still added, with an empty URL.
                            state.addLinkToTextRange(unitStyle.url ?: "", range)
                        }
                        else -> {
                            // Block-level styles replace the type of every paragraph the range
                            // touches, rather than styling characters.
                            if (unitStyle.style.toContentStyle() != ContentStyle.UNSTYLED) {
                                val containedParagraphs = state.getRichParagraphListByTextRange(range)
                                containedParagraphs.forEach { paragraph ->
                                    paragraph.type = TextStyleConfig(
                                        TextUnitBuilder.resourceId(unitStyle.style),
                                        unitStyle.style
                                    )
                                }
                            } else {
                                // Applied to the range only, so the editor's typing style is
                                // unchanged.
                                val styleBeforeRemoval = TextUnitBuilder.toSpanStyle(unitStyle.style)
                                state.addSpanStyle(styleBeforeRemoval, range)
                            }
                        }
                    }
                }
                state.updateAnnotatedString()
            } else {
                // A non-text unit closes the pending text run, so text before and after it ends up
                // in separate blocks.
                flushText()
                result.add(PostUnitBlock(unit))
            }
        }
        // Flushes a text run that reaches the end of the input.
        flushText()

        // Ensure the output always has at least one text block for the user to start typing
        if (result.isEmpty()) result.add(EditPostTextBlock())

        return result.toList()
    }
}
