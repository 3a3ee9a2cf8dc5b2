package post.draft.media

import actions.AlignCenterAction
import actions.AlignLeftAction
import actions.AlignRightAction
import actions.BoldAction
import actions.DeleteUnitAction
import actions.Heading1Action
import actions.Heading2Action
import actions.Heading3Action
import actions.Heading4Action
import actions.Heading5Action
import actions.Heading6Action
import actions.HeadingAction
import actions.ItalicAction
import actions.LinkAction
import post.editor.toolbar.MenuEntry
import actions.MoveDownAction
import actions.MoveUpAction
import actions.OrderedListAction
import post.editor.toolbar.SingleEditAction
import actions.UnderlineAction
import actions.UnorderedListAction
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.style.TextAlign
import post.editor.EditPostTextBlock
import post.editor.LinkInfo
import post.textstyle.TextStyleConfig
import app.photo.PostTextBuilder
import textedit.TextEditState
import app.ui.textfield.TextState
import to.telnetor.android.data.db.entities.PostUnitTextStyleType

internal class EditActionHandler(
    private val editor: PostUnitsEditor,
    private val unitIndex: Int,
    private val action: MenuEntry,
) {

    /**
     * Returns without emitting when the index is out of range or the entry is not a
     * SingleEditAction. For a non-text unit paragraphState is null, so the style and alignment
     * branches do nothing, but emitActions at the end still runs.
     */
    operator fun invoke() {
        val unitForEditor = editor.units.getOrNull(unitIndex) ?: return
        if (action !is SingleEditAction) return

        val paragraphState = (unitForEditor as? EditPostTextBlock)?.state

        when (val actionType = action.actionType) {
            BoldAction -> paragraphState?.H(PostTextBuilder.toSpanStyle(PostUnitTextStyleType.BOLD))
            ItalicAction -> paragraphState?.H(PostTextBuilder.toSpanStyle(PostUnitTextStyleType.ITALIC))
            UnderlineAction -> paragraphState?.H(PostTextBuilder.toSpanStyle(PostUnitTextStyleType.UNDERLINE))
            LinkAction -> {
                // This is the only branch that returns early, so emitActions at the end is not
                // reached for links.
                paragraphState?.let { getLinkInfo(paragraphState, editor.textEditState) }
                // The link sheet handles the rest, so no actions are emitted here
                return
            }

            DeleteUnitAction -> editor.removeUnit(unitIndex)

            // On the last unit getOrNull finds no destination and nothing changes. The cursor and
            // selected type follow the moved unit, not the one it swapped with.
            MoveDownAction -> {
                val newUnitIndex = unitIndex + 1
                val sourceUnit = editor.units.getOrNull(unitIndex)
                if (sourceUnit != null) {
                    val destinationUnit = editor.units.getOrNull(newUnitIndex)
                    if (destinationUnit != null) {
                        editor.units[newUnitIndex] = sourceUnit
                        editor.units[unitIndex] = destinationUnit
                        editor.setCursor(newUnitIndex)
                        editor.setSelectedType(sourceUnit.getSelectedTypeByUnit())
                        editor.emitActions()
                    }
                }
            }

            // On the first unit newUnitIndex is -1, getOrNull returns null and nothing moves.
            MoveUpAction -> {
                val newUnitIndex = unitIndex - 1
                val sourceUnit = editor.units.getOrNull(unitIndex)
                if (sourceUnit != null) {
                    val destinationUnit = editor.units.getOrNull(newUnitIndex)
                    if (destinationUnit != null) {
                        editor.units[newUnitIndex] = sourceUnit
                        editor.units[unitIndex] = destinationUnit
                        editor.setCursor(newUnitIndex)
                        editor.setSelectedType(sourceUnit.getSelectedTypeByUnit())
                        editor.emitActions()
                    }
                }
            }

            AlignCenterAction -> {
                paragraphState?.b(
                    ParagraphStyle(textAlign = TextAlign.Center)
                )
            }

            AlignRightAction -> {
                paragraphState?.b(
                    ParagraphStyle(textAlign = TextAlign.Right)
                )
            }

            AlignLeftAction -> {
                paragraphState?.b(
                    ParagraphStyle(textAlign = TextAlign.Left)
                )
            }

            is HeadingAction -> {
                editor.units
                    .getOrNull(unitIndex)
                    ?.takeIf { it is EditPostTextBlock }
                    ?.let { u ->
                        val state = (u as EditPostTextBlock).state
                        val toTagString = when (actionType) {
                            Heading1Action -> PostUnitTextStyleType.H1
                            Heading2Action -> PostUnitTextStyleType.H2
                            Heading3Action -> PostUnitTextStyleType.H3
                            Heading4Action -> PostUnitTextStyleType.H4
                            Heading5Action -> PostUnitTextStyleType.H5
                            Heading6Action -> PostUnitTextStyleType.H6
                        }
                        val configSize = PostTextBuilder.headingSize(toTagString)
                        val headingStyle = TextStyleConfig(configSize, toTagString)

                        // Each style in the current selection is handled on its own, so a
                        // selection across paragraphs with different headings gets mixed results.
                        // Matching ones are reset and the rest get the new heading.
                        val allStyles = state.o(state.t().selection)
                        if (allStyles.isNotEmpty()) {
                            for (i in allStyles.indices) {
                                val style = allStyles[i]
                                val currentType = style.c
                                if (currentType is TextStyleConfig && currentType == headingStyle) {
                                    // Applying the same heading again turns it back into a plain paragraph
                                    if (style.c is TextStyleConfig) {
                                        state.i(style.e())
                                        state.N(state.L(style, B9.c_2(), state.t()))
                                    }
                                } else {
                                    // Any style that is not this exact heading is replaced,
                                    // including a different heading level.
                                    val previousType = style.c
                                    if (previousType !is TextStyleConfig || previousType != headingStyle) {
                                        state.i(style.e())
                                        state.N(state.L(style, headingStyle, state.t()))
                                    }
                                }
                            }
                        }
                    }
            }

            UnorderedListAction -> {
                val unit = editor.units.getOrNull(unitIndex)
                if (unit != null && unit is EditPostTextBlock) {
                    val state = unit.state
                    val allStyles = state.o(state.t().selection)
                    if (allStyles.isNotEmpty()) {
                        // Only the last selected style decides the direction. If it is already
                        // h_2, every h_2 in the selection is reset. Otherwise every other style
                        // becomes h_2 and existing h_2 entries are left alone.
                        val configs = allStyles.last().c is B9.h_2
                        for (i in allStyles.indices) {
                            val style = allStyles[i]
                            if (configs) {
                                if (style.c is B9.h_2) {
                                    state.N(state.L(style, B9.c_2(), state.t()))
                                }
                            } else {
                                val type = style.c
                                if (type !is B9.h_2) {
                                    val indexOf = state.a.indexOf(style)
                                    if (indexOf != -1) {
                                        // An existing a_2 keeps its level, and anything else
                                        // starts at level 1.
                                        val level = if (type is B9.a_2) type.d() else 1
                                        val config = state.A
                                        state.N(
                                            z9.o.d(
                                                state,
                                                indexOf,
                                                1,
                                                state.L(style, B9.h_2(config, level), state.t())
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            OrderedListAction -> {
                val unit = editor.units.getOrNull(unitIndex)
                if (unit != null && unit is EditPostTextBlock) {
                    val state = unit.state
                    val paragraphList = state.a
                    val allStyles = state.o(state.t().selection)
                    if (allStyles.isNotEmpty()) {
                        // As with the unordered list, the last selected style decides whether
                        // items are removed from or added to the ordered list.
                        val configs = allStyles.last().c is B9.d_2
                        for (i in allStyles.indices) {
                            val style = allStyles[i]
                            if (configs) {
                                if (style.c is B9.d_2) {
                                    val indexOfStyle = paragraphList.indexOf(style)
                                    if (indexOfStyle != -1) {
                                        // Renumber the ordered items that directly follow this one
                                        var j = indexOfStyle + 1
                                        val lastIndex = paragraphList.lastIndex
                                        if (j <= lastIndex) {
                                            while (true) {
                                                val theme = paragraphList[j].c
                                                if (theme !is B9.d_2) break
                                                // The number is the distance from the removed item.
                                                // With the removed item at 3 and ordered items at 4
                                                // and 5, they get 1 and 2. The walk stops at the
                                                // first non-d_2 paragraph or the end of the list.
                                                theme.a = j - indexOfStyle
                                                theme.g = theme.j(theme.g.f)
                                                if (j == lastIndex) break
                                                j++
                                            }
                                        }
                                        state.N(state.L(style, B9.c_2(), state.t()))
                                    }
                                }
                            } else {
                                val type = style.c
                                if (type !is B9.d_2) {
                                    val indexOf = paragraphList.indexOf(style)
                                    if (indexOf != -1) {
                                        val level = if (type is B9.a_2) type.d() else 1
                                        // Continue the numbering of an earlier ordered item on the same or an outer level
                                        var previous = indexOf - 1
                                        var number = 1
                                        while (true) {
                                            if (-1 < previous) {
                                                val previousType = paragraphList[previous].c
                                                if (previousType !is B9.a_2 || previousType.d() >= level) {
                                                    if (previousType is B9.a_2 && previousType !is B9.d_2) {
                                                        previous--
                                                        continue
                                                    }
                                                    if (previousType is B9.d_2) {
                                                        if (previousType.d <= level) {
                                                            number = previousType.a + 1
                                                            break
                                                        }
                                                        previous--
                                                        continue
                                                    }
                                                }
                                            }
                                            // Reached at the start of the text or on any paragraph
                                            // that ends the search, so numbering restarts at 1.
                                            number = 1
                                            break
                                        }
                                        val config = state.A
                                        state.N(
                                            z9.o.d(
                                                state,
                                                indexOf,
                                                number,
                                                state.L(style, B9.d_2(number, config, level, 4), state.t())
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs after every branch except LinkAction. For moves it follows the emit already done
        // inside that branch.
        editor.emitActions()
    }

    private fun getLinkInfo(state: z9.o, textEditState: TextEditState) {
        val selection = state.t().selection
        // Without a link at the selection the URL is empty, and that choice decides where the
        // title comes from.
        val linkUrl = (state.k() as? z9.h_2)?.b ?: ""
        val linkText = if (linkUrl.isEmpty()) {
            val range = state.t().selection
            // A selection outside the text throws IllegalArgumentException before subSequence is
            // reached.
            require(range.min >= 0) { "The start index must be non-negative." }
            require(range.max <= state.t().annotatedString.text.length) {
                "The end index must be within the text bounds. The text length is " +
                    state.t().annotatedString.text.length + ", but the end index is " + range.max + "."
            }
            state.t().annotatedString.text.subSequence(range.min, range.max).toString()
        } else {
            (if (state.z()) {
                // With a link present, the title is looked up at the position just before the
                // selection start. It falls back to an empty string when state.z() is false or
                // nothing is found.
                state.p(state.t().selection.min - 1, false)?.e
            } else {
                null
            }) ?: ""
        }

        val linkInfo = LinkInfo(
            title = linkText,
            url = linkUrl,
            selection = selection,
        )

        with(textEditState) {
            initialLinkText.value = TextState(linkText, false)
            linkURL.value = TextState(linkUrl, false)

            this.linkInfo = linkInfo
            sheetState.expand()

            // A collapsed cursor has length 0, so isAddLink is true only for a non-empty
            // selection.
            isAddLink.value = selection.length > 0
        }
    }
}
