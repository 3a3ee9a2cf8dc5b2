/*
 * Runs one function object whose behaviour is chosen by an integer kind, so a single class serves
 * as many small Compose and UI callbacks. Most kinds cast the argument and return one of these:
 * Unit, a negated Int, a copied ComplaintUiState, a SpanStyle, a drawn line or an AnimatedContent
 * transform. Transform kinds build their offset lambdas by constructing more LambdaDispatcher or
 * Translator instances. Kind 24 does the most work. It drives an HtmlParser's tokenizer loop over
 * saved HTML and feeds a chain of handlers that fill shared paragraph and style collections. It
 * then prunes blank paragraphs and returns a new EditPostTextState with the saved selection.
 */
package app.snapshot

import android.webkit.WebView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import app.blocks.TextBlock
import app.closeevents.CloseTagHandler
import app.collectors.ChunkedLoader
import app.complaint.ComplaintUiState
import app.complaint.SendResult
import app.core.AppServices
import app.entities.EntityDecoders
import app.fonts.FontTarget
import app.holders.IntHolder
import app.holders.ValueHolder
import app.html.HtmlHandler
import app.html.HtmlParser
import app.html.NoOpHtmlHandler
import app.openevents.OpenTagHandler
import app.tags.CloseTagBlock
import app.tags.OpenTagBlock
import app.text.paragraph.Paragraph
import app.textevents.TextHandler
import app.theme.ThemeColors
import app.tokenizer.CharCode
import app.tokenizer.Sequences
import app.tokenizer.TokenizerState
import app.transitions.Translator
import app.ui.compose.PopupMenuItem
import app.webview.FullscreenChromeClient
import java.time.LocalDate
import ui.overlay.EditPostTextState
import ui.overlay.StyleConfig

/**
 * Implements the one-argument function type so an instance can be passed wherever an (Any?) ->
 * Any? is expected. kind is fixed at construction and selects the branch on every call. Any kind
 * not listed in the when, including negatives, falls to the last branch.
 */
class LambdaDispatcher(
    @JvmField val kind: Int
) : (Any?) -> Any? {
    /**
     * Each branch casts p1 to the type that kind expects. A non-null argument of another type
     * fails with ClassCastException before any work is done. The unchecked suppression covers the
     * function-type casts of the offset lambdas.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Only checks the type (null is allowed by the nullable cast) and ignores the
                // value.
                p1 as Action?
                Unit
            }
            1 -> {
                // Picks the slide direction from the Boolean target state. The cast fails if the
                // AnimatedContent state is not a Boolean.
                val scope = p1 as AnimatedContentTransitionScope<*>
                if (!(scope.targetState as Boolean)) {
                    // For a false target, content enters with the Translator(6) offset and leaves
                    // with the negated width from kind 3, so both move the same way.
                    slideInHorizontally(initialOffsetX = Translator(6) as (Int) -> Int) togetherWith slideOutHorizontally(
                        targetOffsetX = LambdaDispatcher(3) as (Int) -> Int
                    )
                } else {
                    // For a true target the roles swap: the negated offset from kind 4 is used for
                    // entering and Translator(6) for leaving.
                    slideInHorizontally(initialOffsetX = LambdaDispatcher(4) as (Int) -> Int) togetherWith slideOutHorizontally(
                        targetOffsetX = Translator(6) as (Int) -> Int
                    )
                }
            }
            2 -> {
                p1 as AnimatedContentTransitionScope<*>
                // Ignores the scope and returns the shared default transform from AppServices.
                AppServices.defaultContentTransform()
            }
            3 -> {
                // Kinds 3, 4, 16 and 19 all negate the Int they receive. They serve as offset
                // lambdas for the slide transforms, for example 120 becomes -120.
                val id = p1 as Int
                -id
            }
            4 -> {
                val id = p1 as Int
                -id
            }
            5 -> {
                val state = p1 as ComplaintUiState
                // Flips only the acceptance flag and leaves every other field of the state as it
                // was.
                state.copy(isConditionsAccepted = !state.isConditionsAccepted)
            }
            6 -> {
                val onDecline = p1 as ComplaintUiState
                // Marks a send as in progress. The result field is left untouched.
                onDecline.copy(isSending = true)
            }
            7 -> {
                val onDeclineClick = p1 as ComplaintUiState
                // Ends the send and records success in one copy, so the UI never sees a finished
                // send without a result.
                onDeclineClick.copy(isSending = false, result = SendResult.SUCCESSFULLY_SENT)
            }
            8 -> {
                val event = p1 as ComplaintUiState
                // Ends the send without changing result, so any earlier result stays in place.
                event.copy(isSending = false)
            }
            9 -> {
                p1 as Boolean
                Unit
            }
            10 -> {
                p1 as LocalDate
                Unit
            }
            // Ignores its argument entirely, so no cast is done and any value, including null, is
            // accepted.
            11 -> Unit
            12 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Animates only when exactly one of the initial and target states is null, meaning
                // content appears or disappears. A change between two non-null values, or between
                // two nulls, gets no animation.
                if (scope.initialState == null && scope.targetState != null || scope.initialState != null && scope.targetState == null) {
                    slideInVertically(initialOffsetY = Translator(9) as (Int) -> Int) togetherWith slideOutVertically(
                        targetOffsetY = Translator(6) as (Int) -> Int
                    )
                } else {
                    // Both transitions set to None, so the swap happens instantly.
                    EnterTransition.None togetherWith ExitTransition.None
                }
            }
            13 -> {
                val newState = p1 as WebView
                val webChromeClient = newState.webChromeClient
                // Only a FullscreenChromeClient can report fullscreen status. For any other
                // client, or none, the WebView is left alone.
                val fullscreenClient = if (webChromeClient is FullscreenChromeClient) webChromeClient else null
                // A stop message is posted to the page only while it is not in fullscreen.
                // runCatching swallows any exception thrown by evaluateJavascript.
                if (fullscreenClient != null && !fullscreenClient.isFullscreen) {
                    kotlin.runCatching {
                        newState.evaluateJavascript("window.postMessage('stop', '*');", null)
                    }
                }
                Unit
            }
            14 -> {
                p1 as WebView
                Unit
            }
            15 -> {
                p1 as ChunkedLoader.Chunk
                Unit
            }
            16 -> {
                val id = p1 as Int
                -id
            }
            17 -> {
                p1 as AnimatedContentTransitionScope<*>
                // Kinds 17 and 18 build the same vertical slide. They differ only in which
                // negating lambda, kind 19 or kind 16, supplies the exit offset.
                slideInVertically(initialOffsetY = Translator(6) as (Int) -> Int) togetherWith slideOutVertically(
                    targetOffsetY = LambdaDispatcher(19) as (Int) -> Int
                )
            }
            18 -> {
                p1 as AnimatedContentTransitionScope<*>
                slideInVertically(initialOffsetY = Translator(6) as (Int) -> Int) togetherWith slideOutVertically(
                    targetOffsetY = LambdaDispatcher(16) as (Int) -> Int
                )
            }
            19 -> {
                val style = p1 as Int
                -style
            }
            20 -> {
                val cfg = p1 as StyleConfig
                // Kinds 20 to 23 map a StyleConfig to a SpanStyle. Kind 20 uses the text colour,
                // kinds 21 and 22 return an empty style, and kind 23 uses the link colour and
                // decoration.
                SpanStyle(color = cfg.textColor)
            }
            21 -> {
                p1 as StyleConfig
                SpanStyle()
            }
            22 -> {
                p1 as StyleConfig
                SpanStyle()
            }
            23 -> {
                val format = p1 as StyleConfig
                SpanStyle(color = format.linkColor, textDecoration = format.linkTextDecoration)
            }
            24 -> {
                // Restores the editor from [html, selectionStart, selectionEnd].
                val saved = p1 as List<*>
                // The list must hold at least three strings. Fewer elements throw
                // IndexOutOfBoundsException, and non-numeric selection bounds throw
                // NumberFormatException from toInt.
                val html = saved[0] as String
                val rangeArg = TextRange((saved[1] as String).toInt(), (saved[2] as String).toInt())
                // editPostState is the object returned at the end. Its paragraph list is replaced
                // in place once parsing and pruning are done.
                val editPostState = EditPostTextState()
                val styleStack = ArrayList<Any?>()
                val contentStringBuilder = StringBuilder()
                // Starts with one empty paragraph so the blocks always have a current paragraph to
                // write into.
                val paragraphs = arrayListOf(Paragraph())
                // The blocks record indices of blockquote paragraphs and of paragraphs in
                // olParagraphs here. The pruning loop after parsing uses these sets to decide
                // which blank paragraphs survive.
                val blockquoteParagraphs = LinkedHashSet<Int>()
                val olParagraphs = LinkedHashSet<Int>()
                val markIndex = IntHolder(0)
                val altText = ValueHolder(0)
                // katexData.handler is reassigned step by step to build the chain. Each stage
                // captures the handler current at its construction, so this order of assignments
                // sets the delegation order.
                val katexData = FontTarget()
                katexData.handler = NoOpHtmlHandler
                // styleStack, contentStringBuilder, paragraphs and markIndex are shared by the
                // text, open-tag and close-tag blocks, so all three edit the same document state.
                val textBlock = TextBlock(styleStack, contentStringBuilder, paragraphs, markIndex, 2)
                katexData.handler = TextHandler(katexData, textBlock)
                val openTagBlock = OpenTagBlock(
                    contentStringBuilder, styleStack, paragraphs, blockquoteParagraphs, altText, markIndex
                )
                val openTagHandler = OpenTagHandler()
                openTagHandler.block = openTagBlock
                // The open-tag handler forwards to the TextHandler set just above, because
                // katexData.handler still holds it at this point.
                openTagHandler.next = katexData.handler as HtmlHandler
                katexData.handler = openTagHandler
                val closeTagBlock = CloseTagBlock(
                    contentStringBuilder, styleStack, paragraphs, olParagraphs, altText, markIndex
                )
                val closeTagHandler = CloseTagHandler(katexData, closeTagBlock)
                katexData.handler = closeTagHandler
                // The close-tag handler is the parser's entry point, and every tokenizer callback
                // reaches the chain through it.
                val parser = HtmlParser(closeTagHandler)
                val tokenizer = parser.tokenizer
                // Mirrors a write call. A parser already ended reports an error instead of
                // accepting input.
                if (parser.ended) {
                    closeTagHandler.onError(Exception(".write() after done!"))
                } else {
                    // Records the chunk in the parser's buffer list before the tokenizer reads it.
                    parser.buffers.add(html)
                    if (tokenizer.running) {
                        // The tokenizer keeps absolute positions. The new offset is the total
                        // length of earlier buffers, so buffer index equals index minus offset.
                        // Example: after a 10-character earlier buffer with offset 0, the offset
                        // becomes 10 and absolute index 12 reads html[2].
                        tokenizer.offset = tokenizer.buffer.length + tokenizer.offset
                        tokenizer.buffer = html
                        // running is read once here, so the loop condition uses its value from
                        // before the loop.
                        val running = tokenizer.running
                        val callbacks = tokenizer.callbacks
                        while (tokenizer.index < tokenizer.buffer.length + tokenizer.offset && running) {
                            // Converts the absolute index back into a position inside the current
                            // buffer.
                            val c = tokenizer.buffer[tokenizer.index - tokenizer.offset]
                            // Dispatch on the ordinal of the current tokenizer state.
                            when (tokenizer.state.ordinal) {
                                // Ordinal 0 is handed straight to stateText.
                                0 -> tokenizer.stateText(c)
                                // Ordinal 23 checks c against currentSequence, ignoring ASCII
                                // case. A partial match advances sequenceIndex. Once every element
                                // has matched, c must end the tag section. Either way a mismatch
                                // clears isSpecial, and the character is then reprocessed as part
                                // of the tag name.
                                23 -> {
                                    val sequence = tokenizer.currentSequence
                                    if (sequence != null) {
                                        val sequenceIndex = tokenizer.sequenceIndex
                                        val isEnd = sequenceIndex == sequence.size
                                        val matches = if (isEnd) {
                                            Sequences.isEndOfTagSection(c)
                                        } else {
                                            (c.code or 0x20) == (sequence[sequenceIndex].toInt() and 0xff)
                                        }
                                        if (matches && !isEnd) {
                                            tokenizer.sequenceIndex++
                                        } else {
                                            if (!matches) {
                                                tokenizer.isSpecial = false
                                            }
                                            tokenizer.sequenceIndex = 0
                                            tokenizer.state = TokenizerState.InTagName
                                            tokenizer.stateInTagName(c)
                                        }
                                    }
                                }
                                // Ordinal 24 looks for currentSequence inside raw content. After a
                                // full match it needs '>' or whitespace to accept it. Any other
                                // character resets sequenceIndex to 0 and falls through to
                                // ordinary matching.
                                24 -> {
                                    val sequence = tokenizer.currentSequence
                                    if (sequence != null) {
                                        var handled = false
                                        if (tokenizer.sequenceIndex == sequence.size) {
                                            if (c.code == CharCode.Gt.code || Sequences.isWhitespace(c)) {
                                                val endIndex = tokenizer.index
                                                // The text before the matched sequence ends where
                                                // the sequence began. Example: index 20 and a
                                                // sequence of length 8 give sectionEnd 12, so text
                                                // from sectionStart to 12 is emitted and
                                                // sectionStart becomes 14.
                                                val sectionEnd = endIndex - sequence.size
                                                val sectionStart = tokenizer.sectionStart
                                                if (sectionStart < sectionEnd) {
                                                    // index is moved to sectionEnd only while onText
                                                    // runs, so the callback sees that position, and is
                                                    // then put back.
                                                    tokenizer.index = sectionEnd
                                                    callbacks.onText(sectionStart, sectionEnd)
                                                    tokenizer.index = endIndex
                                                }
                                                tokenizer.isSpecial = false
                                                tokenizer.sectionStart = sectionEnd + 2
                                                tokenizer.stateInClosingTagName(c)
                                                handled = true
                                            } else {
                                                tokenizer.sequenceIndex = 0
                                            }
                                        }
                                        if (!handled) {
                                            val sequenceIndex = tokenizer.sequenceIndex
                                            // A matching character advances the match. At index 0
                                            // a title end sequence only watches for '&' to start
                                            // an entity. Other sequences fast-forward to the next
                                            // '<' and count it as the first matched element.
                                            if ((c.code or 0x20) == (sequence[sequenceIndex].toInt() and 0xff)) {
                                                tokenizer.sequenceIndex = sequenceIndex + 1
                                            } else if (sequenceIndex == 0) {
                                                if (sequence == Sequences.titleEnd) {
                                                    if (c.code == CharCode.Amp.code) {
                                                        tokenizer.startEntity()
                                                    }
                                                } else if (tokenizer.fastForwardTo(CharCode.Lt.code)) {
                                                    tokenizer.sequenceIndex = 1
                                                }
                                            } else {
                                                // A mismatch part-way restarts the match: at 1 if c
                                                // is '<', otherwise at 0.
                                                tokenizer.sequenceIndex = if (c.code == CharCode.Lt.code) 1 else 0
                                            }
                                        }
                                    }
                                }
                                18 -> {
                                    val sequenceIndex = tokenizer.sequenceIndex
                                    // Ordinal 18 matches cdataStart with case taken into account.
                                    // After six matched characters it moves into comment-like
                                    // content that ends at cdataEnd, with the section starting
                                    // after c.
                                    if (c.code == (Sequences.cdataStart[sequenceIndex].toInt() and 0xff)) {
                                        tokenizer.sequenceIndex = sequenceIndex + 1
                                        if (sequenceIndex + 1 == 6) {
                                            tokenizer.state = TokenizerState.InCommentLike
                                            tokenizer.currentSequence = Sequences.cdataEnd
                                            tokenizer.sequenceIndex = 0
                                            tokenizer.sectionStart = tokenizer.index + 1
                                        }
                                    } else {
                                        // Any mismatch abandons the CDATA opener and reprocesses c
                                        // as declaration content.
                                        tokenizer.sequenceIndex = 0
                                        tokenizer.state = TokenizerState.InDeclaration
                                        tokenizer.stateInDeclaration(c)
                                    }
                                }
                                // Ordinals 11 and 12 read quoted attribute values, passing the
                                // closing quote character; ordinal 13 reads unquoted ones.
                                11 -> tokenizer.stateInAttributeValueQuoted(c, CharCode.DoubleQuote.code)
                                // Ordinal 8 ends an attribute name at '=' or the end of the tag
                                // section. The slice from sectionStart to index becomes
                                // attributeName, lowercased when the option is set. c is then
                                // reprocessed in AfterAttributeName.
                                8 -> if (c.code == CharCode.Eq.code || Sequences.isEndOfTagSection(c)) {
                                    val start = tokenizer.sectionStart
                                    val end = tokenizer.index
                                    val htmlParser = callbacks.parser as HtmlParser
                                    htmlParser.startIndex = start
                                    var name = HtmlParser.getSlice(htmlParser, start, end)
                                    if (htmlParser.options.lowerCaseAttributeNames) {
                                        name = name.lowercase()
                                    }
                                    htmlParser.attributeName = name
                                    tokenizer.sectionStart = tokenizer.index
                                    tokenizer.state = TokenizerState.AfterAttributeName
                                    tokenizer.stateAfterAttributeName(c)
                                }
                                // Ordinal 20 scans comment-like content for currentSequence with
                                // case taken into account. A full match emits CDATA if the
                                // sequence is cdataEnd and a comment otherwise, covering
                                // sectionStart to index, then returns to Text after c.
                                20 -> {
                                    val sequence = tokenizer.currentSequence
                                    if (sequence != null) {
                                        val sequenceIndex = tokenizer.sequenceIndex
                                        if (c.code == (sequence[sequenceIndex].toInt() and 0xff)) {
                                            tokenizer.sequenceIndex = sequenceIndex + 1
                                            if (sequenceIndex + 1 == sequence.size) {
                                                if (sequence == Sequences.cdataEnd) {
                                                    callbacks.onCdata(tokenizer.sectionStart, tokenizer.index, 2)
                                                } else {
                                                    callbacks.onComment(tokenizer.sectionStart, tokenizer.index, 2)
                                                }
                                                tokenizer.sequenceIndex = 0
                                                tokenizer.sectionStart = tokenizer.index + 1
                                                tokenizer.state = TokenizerState.Text
                                            }
                                        } else if (sequenceIndex == 0) {
                                            // With nothing matched yet, it jumps ahead to the next
                                            // occurrence of the first element and counts that as
                                            // one match.
                                            if (tokenizer.fastForwardTo(sequence[0].toInt() and 0xff)) {
                                                tokenizer.sequenceIndex = 1
                                            }
                                        } else if (c.code != (sequence[sequenceIndex - 1].toInt() and 0xff)) {
                                            tokenizer.sequenceIndex = 0
                                        }
                                    }
                                }
                                // Ordinal 19 only emits a comment on '>' when sequenceIndex equals
                                // size minus 1. The comment ends size minus 1 before index, so
                                // index 30 with size 3 ends it at 28. sectionStart becomes -1
                                // afterwards.
                                19 -> {
                                    val sequence = tokenizer.currentSequence
                                    if (sequence != null) {
                                        if (c.code == CharCode.Gt.code) {
                                            if (tokenizer.sequenceIndex == sequence.size - 1) {
                                                callbacks.onComment(
                                                    tokenizer.sectionStart,
                                                    tokenizer.index - sequence.size + 1,
                                                    3
                                                )
                                                tokenizer.sectionStart = -1
                                                tokenizer.state = TokenizerState.Text
                                            }
                                        } else if (c.code != (sequence[tokenizer.sequenceIndex].toInt() and 0xff)) {
                                            tokenizer.state = TokenizerState.InTagName
                                            tokenizer.stateInTagName(c)
                                        }
                                    }
                                }
                                // Ordinals 7, 2, 5, 9 and 6 are handed straight to the tokenizer's
                                // state methods.
                                7 -> tokenizer.stateBeforeAttributeName(c)
                                2 -> tokenizer.stateInTagName(c)
                                5 -> tokenizer.stateInClosingTagName(c)
                                // Ordinal 1 handles the character after '<'. '!' and '?' start
                                // declarations and processing instructions. A letter starts a tag
                                // name. '/' starts a closing tag. Anything else is reprocessed as
                                // plain text.
                                1 -> if (c.code == CharCode.ExclamationMark.code) {
                                    tokenizer.state = TokenizerState.BeforeDeclaration
                                    tokenizer.sectionStart = tokenizer.index + 1
                                } else if (c.code == CharCode.QuestionMark.code) {
                                    tokenizer.state = TokenizerState.InProcessingInstruction
                                    tokenizer.sectionStart = tokenizer.index + 1
                                } else if (Sequences.isAsciiLetter(c)) {
                                    val lower = c.code or 0x20
                                    tokenizer.sectionStart = tokenizer.index
                                    // The lowercased first letter is compared with element 2 of
                                    // scriptEnd and titleEnd to choose a state that may lead into
                                    // special content.
                                    tokenizer.state = if (lower == (Sequences.scriptEnd[2].toInt() and 0xff)) {
                                        TokenizerState.BeforeSpecialS
                                    } else if (lower == (Sequences.titleEnd[2].toInt() and 0xff)) {
                                        TokenizerState.BeforeSpecialT
                                    } else {
                                        TokenizerState.InTagName
                                    }
                                } else if (c.code == CharCode.Slash.code) {
                                    tokenizer.state = TokenizerState.BeforeClosingTagName
                                } else {
                                    tokenizer.state = TokenizerState.Text
                                    tokenizer.stateText(c)
                                }
                                9 -> tokenizer.stateAfterAttributeName(c)
                                12 -> tokenizer.stateInAttributeValueQuoted(c, CharCode.SingleQuote.code)
                                // Ordinal 10 is before an attribute value. A quote opens a quoted
                                // value that starts after the quote. Any other non-whitespace
                                // character starts an unquoted value that includes c. Whitespace
                                // is skipped.
                                10 -> if (c.code == CharCode.DoubleQuote.code) {
                                    tokenizer.state = TokenizerState.InAttributeValueDq
                                    tokenizer.sectionStart = tokenizer.index + 1
                                } else if (c.code == CharCode.SingleQuote.code) {
                                    tokenizer.state = TokenizerState.InAttributeValueSq
                                    tokenizer.sectionStart = tokenizer.index + 1
                                } else if (!Sequences.isWhitespace(c)) {
                                    tokenizer.sectionStart = tokenizer.index
                                    tokenizer.state = TokenizerState.InAttributeValueNq
                                    tokenizer.stateInAttributeValueNoQuotes(c)
                                }
                                // Ordinal 4 skips whitespace. '>' returns to Text. A letter starts
                                // a closing tag name and any other character a special comment,
                                // both with their section starting at c.
                                4 -> if (!Sequences.isWhitespace(c)) {
                                    if (c.code == CharCode.Gt.code) {
                                        tokenizer.state = TokenizerState.Text
                                    } else {
                                        tokenizer.state = if (Sequences.isAsciiLetter(c)) {
                                            TokenizerState.InClosingTagName
                                        } else {
                                            TokenizerState.InSpecialComment
                                        }
                                        tokenizer.sectionStart = tokenizer.index
                                    }
                                }
                                6 -> tokenizer.stateAfterClosingTagName(c)
                                // Ordinals 21 and 22 compare the lowercased c with element 3 of
                                // two end sequences each. A match marks the tag as special and
                                // selects that sequence with four elements already counted.
                                // Otherwise c is reprocessed as a tag name.
                                21 -> {
                                    val lower = c.code or 0x20
                                    if (lower == (Sequences.scriptEnd[3].toInt() and 0xff)) {
                                        tokenizer.isSpecial = true
                                        tokenizer.currentSequence = Sequences.scriptEnd
                                        tokenizer.sequenceIndex = 4
                                        tokenizer.state = TokenizerState.SpecialStartSequence
                                    } else if (lower == (Sequences.styleEnd[3].toInt() and 0xff)) {
                                        tokenizer.isSpecial = true
                                        tokenizer.currentSequence = Sequences.styleEnd
                                        tokenizer.sequenceIndex = 4
                                        tokenizer.state = TokenizerState.SpecialStartSequence
                                    } else {
                                        tokenizer.state = TokenizerState.InTagName
                                        tokenizer.stateInTagName(c)
                                    }
                                }
                                22 -> {
                                    val lower = c.code or 0x20
                                    if (lower == (Sequences.titleEnd[3].toInt() and 0xff)) {
                                        tokenizer.isSpecial = true
                                        tokenizer.currentSequence = Sequences.titleEnd
                                        tokenizer.sequenceIndex = 4
                                        tokenizer.state = TokenizerState.SpecialStartSequence
                                    } else if (lower == (Sequences.textareaEnd[3].toInt() and 0xff)) {
                                        tokenizer.isSpecial = true
                                        tokenizer.currentSequence = Sequences.textareaEnd
                                        tokenizer.sequenceIndex = 4
                                        tokenizer.state = TokenizerState.SpecialStartSequence
                                    } else {
                                        tokenizer.state = TokenizerState.InTagName
                                        tokenizer.stateInTagName(c)
                                    }
                                }
                                13 -> tokenizer.stateInAttributeValueNoQuotes(c)
                                // Ordinal 3 ends an opening tag on '>'. If the innermost foreign
                                // context flag is true the tag is closed at once, otherwise
                                // onOpenTagEnd runs. Text then resumes after '>' with isSpecial
                                // cleared.
                                3 -> if (c.code == CharCode.Gt.code) {
                                    val end = tokenizer.index
                                    val htmlParser = callbacks.parser as HtmlParser
                                    if (htmlParser.foreignContext.lastOrNull() == true) {
                                        callbacks.closeCurrentTag(false)
                                        htmlParser.startIndex = end + 1
                                    } else {
                                        callbacks.onOpenTagEnd(end)
                                    }
                                    tokenizer.state = TokenizerState.Text
                                    tokenizer.sectionStart = tokenizer.index + 1
                                    tokenizer.isSpecial = false
                                } else if (!Sequences.isWhitespace(c)) {
                                    tokenizer.state = TokenizerState.BeforeAttributeName
                                    tokenizer.stateBeforeAttributeName(c)
                                }
                                15 -> tokenizer.stateInDeclaration(c)
                                // Ordinal 14 follows "<!". '[' begins CDATA matching and '-' a
                                // possible comment. Any other character makes it a declaration
                                // without reprocessing c.
                                14 -> if (c.code == CharCode.OpeningSquareBracket.code) {
                                    tokenizer.state = TokenizerState.CDATASequence
                                    tokenizer.sequenceIndex = 0
                                } else {
                                    tokenizer.state = if (c.code == CharCode.Dash.code) {
                                        TokenizerState.BeforeComment
                                    } else {
                                        TokenizerState.InDeclaration
                                    }
                                }
                                // A second '-' opens a comment whose end sequence starts two
                                // elements in. Otherwise the construct is treated as a
                                // declaration.
                                17 -> if (c.code == CharCode.Dash.code) {
                                    tokenizer.state = TokenizerState.InCommentLike
                                    tokenizer.currentSequence = Sequences.commentEnd
                                    tokenizer.sequenceIndex = 2
                                    tokenizer.sectionStart = tokenizer.index + 1
                                } else {
                                    tokenizer.state = TokenizerState.InDeclaration
                                }
                                16 -> {
                                    val gt = CharCode.Gt
                                    // Ordinal 16 waits for '>', either as c or by fast-forwarding
                                    // to it. The text between sectionStart and index is then
                                    // reported as a processing instruction with the name derived
                                    // from it.
                                    if (c.code == gt.code || tokenizer.fastForwardTo(gt.code)) {
                                        val start = tokenizer.sectionStart
                                        val end = tokenizer.index
                                        val htmlParser = callbacks.parser as HtmlParser
                                        val instruction = HtmlParser.getSlice(htmlParser, start, end)
                                        val instructionName = callbacks.getInstructionName(instruction)
                                        htmlParser.handler.onProcessingInstruction(instructionName, instruction)
                                        htmlParser.startIndex = end + 1
                                        tokenizer.state = TokenizerState.Text
                                        tokenizer.sectionStart = tokenizer.index + 1
                                    }
                                }
                                // Ordinal 25 reads an entity. On ';' the text from entityStart
                                // through c is decoded, and only the first decoded character is
                                // used. Text content goes to onText and attribute content is
                                // appended to attributeValue. Any pending data before the entity
                                // is flushed first.
                                25 -> {
                                    val semi = CharCode.Semi
                                    if (c.code == semi.code) {
                                        val entity = tokenizer.buffer.substring(
                                            tokenizer.entityStart - tokenizer.offset,
                                            tokenizer.index - tokenizer.offset + 1
                                        )
                                        val decoded = EntityDecoders.htmlDecoder.decode(entity)
                                        tokenizer.state = tokenizer.baseState
                                        if (decoded.length == 0) {
                                            // An entity that decodes to nothing rewinds to the
                                            // '&', and the loop's increment then resumes just
                                            // after it.
                                            tokenizer.index = tokenizer.entityStart
                                        } else {
                                            val first = decoded.first()
                                            val entityStart = tokenizer.entityStart
                                            val baseState = tokenizer.baseState
                                            // Example: entityStart 10 and index 14 give consumed
                                            // 5, so sectionStart becomes 15. index is set to 14 so
                                            // the loop's increment lands on 15.
                                            val consumed = tokenizer.index + 1 - entityStart
                                            if (baseState != TokenizerState.Text && baseState != TokenizerState.InSpecialTag) {
                                                val sectionStart = tokenizer.sectionStart
                                                if (sectionStart < entityStart) {
                                                    callbacks.onAttributeData(sectionStart, entityStart)
                                                }
                                                tokenizer.sectionStart = tokenizer.entityStart + consumed
                                                tokenizer.index = tokenizer.sectionStart - 1
                                                val htmlParser = callbacks.parser as HtmlParser
                                                val valueBuilder = StringBuilder().append(htmlParser.attributeValue)
                                                htmlParser.attributeValue = valueBuilder.append(Char(first.code)).toString()
                                            } else {
                                                val sectionStart = tokenizer.sectionStart
                                                if (sectionStart < entityStart) {
                                                    callbacks.onText(sectionStart, entityStart)
                                                }
                                                val newStart = tokenizer.entityStart + consumed
                                                tokenizer.sectionStart = newStart
                                                tokenizer.index = newStart - 1
                                                val htmlParser = callbacks.parser as HtmlParser
                                                val handler = htmlParser.handler
                                                handler.onText(Char(first.code).toString())
                                                htmlParser.startIndex = newStart
                                            }
                                        }
                                    }
                                    // Only letters, digits and ';' may continue an entity. Any
                                    // other character, or a run longer than 33 characters from
                                    // entityStart, drops back to baseState and rewinds to the '&'.
                                    val isEntityChar = Sequences.isAsciiLetter(c) ||
                                        c.code >= CharCode.Zero.code && c.code <= CharCode.Nine.code ||
                                        c.code == semi.code
                                    if (!(tokenizer.index + 1 - tokenizer.entityStart <= 33 && isEntityChar)) {
                                        tokenizer.state = tokenizer.baseState
                                        tokenizer.index = tokenizer.entityStart
                                    }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // Every branch relies on this single increment. Branches that move the
                            // cursor set index to one less than the next position to read.
                            tokenizer.index++
                        }
                        // Flushes unfinished text or attribute data at the end of the chunk and
                        // moves sectionStart to index, so the next chunk continues without
                        // emitting it again.
                        if (running) {
                            val start = tokenizer.sectionStart
                            val end = tokenizer.index
                            if (start != end) {
                                val state = tokenizer.state
                                if (state == TokenizerState.Text ||
                                    state == TokenizerState.InSpecialTag && tokenizer.sequenceIndex == 0
                                ) {
                                    callbacks.onText(start, end)
                                    tokenizer.sectionStart = tokenizer.index
                                } else if (state == TokenizerState.InAttributeValueDq ||
                                    state == TokenizerState.InAttributeValueSq ||
                                    state == TokenizerState.InAttributeValueNq
                                ) {
                                    callbacks.onAttributeData(start, end)
                                    tokenizer.sectionStart = tokenizer.index
                                }
                            }
                        }
                    }
                }
                // Mirrors an end call. Ending twice reports an error instead of flushing again.
                if (parser.ended) {
                    parser.handler.onError(Exception(".end() after done!"))
                } else {
                    parser.ended = true
                    if (tokenizer.running) {
                        val callbacks = tokenizer.callbacks
                        // An unfinished entity at end of input is dropped back to its base state,
                        // so its characters are flushed with the surrounding content.
                        if (tokenizer.state == TokenizerState.InEntity) {
                            tokenizer.state = tokenizer.baseState
                        }
                        val end = tokenizer.buffer.length + tokenizer.offset
                        val start = tokenizer.sectionStart
                        if (start < end) {
                            val state = tokenizer.state
                            // Unterminated comment-like content is still emitted, as CDATA or as a
                            // comment depending on the pending end sequence.
                            if (state == TokenizerState.InCommentLike) {
                                val sequence = tokenizer.currentSequence
                                if (sequence != null && sequence == Sequences.cdataEnd) {
                                    callbacks.onCdata(tokenizer.sectionStart, end, 0)
                                } else {
                                    callbacks.onComment(tokenizer.sectionStart, end, 0)
                                }
                            } else if (state != TokenizerState.InTagName &&
                                state != TokenizerState.BeforeAttributeName &&
                                state != TokenizerState.BeforeAttributeValue &&
                                state != TokenizerState.AfterAttributeName &&
                                state != TokenizerState.InAttributeName &&
                                state != TokenizerState.InAttributeValueSq &&
                                state != TokenizerState.InAttributeValueDq &&
                                state != TokenizerState.InAttributeValueNq &&
                                state != TokenizerState.InClosingTagName &&
                                state != TokenizerState.InSelfClosingTag
                            ) {
                                callbacks.onText(start, end)
                            }
                        }
                        val htmlParser = callbacks.parser as HtmlParser
                        val handler = htmlParser.handler
                        val openTags = htmlParser.openTags
                        // Close every tag that is still open, innermost first.
                        for (i in openTags.indices) {
                            // Example: with three open tags, i from 0 to 2 closes indices 2, 1 and
                            // 0.
                            handler.onCloseTag(openTags[openTags.lastIndex - i], true)
                        }
                        // onEnd runs only after every open tag has been closed.
                        handler.onEnd()
                    }
                }
                // Walks backwards so removeAt does not shift indices that are still to be checked.
                for (index in paragraphs.lastIndex downTo 0) {
                    // A blank paragraph is kept if it is in blockquoteParagraphs. Otherwise it is
                    // removed unless it is in olParagraphs and not the last. Example: with three
                    // paragraphs, blank index 2 in olParagraphs is removed, while blank index 1 in
                    // olParagraphs stays.
                    if (!blockquoteParagraphs.contains(index) &&
                        (index == paragraphs.lastIndex || !olParagraphs.contains(index)) &&
                        Paragraph.isBlank(paragraphs[index])
                    ) {
                        paragraphs.removeAt(index)
                    }
                }
                for (paragraph in paragraphs) {
                    // Blank children are collected first and removed in reverse afterwards, so the
                    // iteration over children is not disturbed and earlier indices stay valid.
                    val emptyIndices = ArrayList<Int>()
                    val children = paragraph.children
                    for (i in 0 until children.size) {
                        val child = children[i]
                        if (child.isBlank()) {
                            emptyIndices.add(i)
                        } else {
                            // Non-blank children keep their place but have their own empty
                            // children pruned.
                            child.removeEmptyChildren()
                        }
                    }
                    for (i in emptyIndices.lastIndex downTo 0) {
                        children.removeAt(emptyIndices[i])
                    }
                }
                // The pruned list is passed through a fresh EditPostTextState, and its paragraphs
                // are copied into the returned state's existing list rather than replacing the
                // list.
                val newParagraphs = EditPostTextState(paragraphs).paragraphs
                val currentParagraphs = editPostState.paragraphs
                currentParagraphs.clear()
                currentParagraphs.addAll(newParagraphs)
                // Clears the active paragraph, then applies the saved selection to the current
                // text field value.
                editPostState.setActiveIndex(-1)
                editPostState.updateTextFieldValue(editPostState.textFieldValue.copy(selection = rangeArg))
                editPostState
            }
            25 -> {
                p1 as PopupMenuItem
                Unit
            }
            26 -> {
                val click = p1 as DrawScope
                // Draws a dashed line along the bottom edge across the full width, alternating 6
                // pixels drawn and 6 skipped, starting at phase 0.
                click.drawLine(
                    color = ThemeColors.dashedLineColor,
                    start = Offset(0.0f, click.size.height),
                    end = Offset(click.size.width, click.size.height),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.0f, 6.0f), 0.0f)
                )
                Unit
            }
            else -> {
                // Covers every kind not listed above: checks for a Boolean and returns Unit.
                p1 as Boolean
                Unit
            }
        }
    }
}
