/*
 * Bundles many small one-argument functions into one class, where kind picks the behaviour and p1
 * is cast to whatever that kind expects. The kinds cover screen transitions, map-entry keys, keys
 * and content types for comment list items, and deletions that work out how far to delete around
 * the cursor. Further kinds cover scroller state, link style expansion, semantics marking, comment
 * input state, process-text activity lookup and pop-up navigation options. Passing an argument of
 * the wrong type for a kind fails with a ClassCastException at the cast.
 */
package app.model.periods

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import animation.Transitions
import animationspec.Specs
import commentinput.CommentInputState
import commentinput.InputExtras
import comments.CommentItem
import comments.FirstPageLoadError
import comments.LoadingCommentsBottom
import comments.LoadingCommentsTop
import comments.LoadingRepliesBottom
import comments.LoadingRepliesTop
import comments.PostCommentsListItem
import comments.RefreshComments
import comments.ShowMoreCommentsBottom
import comments.ShowMoreCommentsTop
import comments.ShowMoreRepliesBottom
import comments.ShowMoreRepliesTop
import errors.UnmatchedCaseException
import gestures.ScrollAxis
import inputcommands.DeleteAroundCommand
import keys.KeyBuilder
import kotlin.Unit
import kotlin.collections.A_2
import kotlin.collections.J_2
import kotlin.collections.Q_2
import kotlin.jvm.functions.Function1
import navigation.OptionsBuilder
import navigation.PopUpToOptions
import routes.RootRoute
import semantics.SemanticsKeys
import semantics.SemanticsReceiver
import text.AnnotationRange
import text.LinkAnnotation
import text.TextSpanStyle
import textfield.ScrollerPosition
import textfield.TextOffsets
import textinput.PreparedSelection
import textstate.InputText
import transitions.ContentTransitions

class PostLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0 and 2 build the same enter transition, and kind 1 is the matching exit with the
        // same timed spec.
        0 -> Transitions.enterTransition(Specs.timed(100, 0, null, 6), 2)
        1 -> Transitions.exitTransition(Specs.timed(100, 0, null, 6), 2)
        2 -> Transitions.enterTransition(Specs.timed(100, 0, null, 6), 2)
        3 -> {
            // Works as a key selector: returns the entry's key and ignores its value.
            val entry = p1 as Map.Entry<*, *>
            entry.key
        }

        4 -> ContentTransitions.standard()
        // Builds a key from a type label plus, where the item carries one, its id. Items of
        // different types that share an id therefore still get distinct keys. Types with a single
        // row use a fixed string, and any unlisted subtype throws UnmatchedCaseException.
        5 -> when (val item = p1 as PostCommentsListItem) {
            is CommentItem -> KeyBuilder.of("PostCommentsListItem.Comment", item.comment.id)
            is ShowMoreCommentsTop -> KeyBuilder.of("ShowMore.CommentsTop", item.id)
            is ShowMoreCommentsBottom -> KeyBuilder.of("ShowMore.CommentsBottom", item.id)
            is ShowMoreRepliesTop -> KeyBuilder.of("ShowMore.RepliesTop", item.comment.id)
            is ShowMoreRepliesBottom -> KeyBuilder.of("ShowMore.RepliesBottom", item.comment.id)
            is LoadingCommentsTop -> "Loading.CommentsTop"
            is LoadingCommentsBottom -> "Loading.CommentsBottom"
            is LoadingRepliesTop -> KeyBuilder.of("Loading.RepliesTop", item.id)
            is LoadingRepliesBottom -> KeyBuilder.of("Loading.RepliesBottom", item.id)
            is FirstPageLoadError -> "FirstPageLoadError"
            is RefreshComments -> "RefreshComments"
            else -> throw UnmatchedCaseException(0)
        }

        // Returns the item's runtime class, so all items of one subtype share a content type.
        6 -> (p1 as PostCommentsListItem)::class

        // Kinds 7 to 12 do nothing and return Unit.
        7, 8, 9 -> Unit

        10, 11 -> Unit

        12 -> Unit

        13 -> {
            // Deletes one grapheme before the cursor. With a grapheme finder, precedingStart is
            // asked for the boundary. When there is no finder, or it returns a negative index, the
            // code steps back one code point instead. Example: text "ab", end 2 and no finder give
            // cursor 1, so the result is DeleteAroundCommand(1, 0). An end of 0 yields null,
            // meaning no command.
            val match = p1 as PreparedSelection
            val ref = match.value
            val start = match.selection
            // the low 32 bits of the packed selection hold its end
            val end = (start and 0xFFFFFFFFL).toInt()
            var cursor = if (end > 0) {
                val br = TextOffsets.graphemeFinder()
                if (br == null) {
                    if (end > 0) Character.offsetByCodePoints(ref.text, end, -1) else -1
                } else {
                    val prev = br.precedingStart(ref.text, end - 1)
                    if (prev < 0) if (end > 0) Character.offsetByCodePoints(ref.text, end, -1) else -1 else prev
                }
            } else -1
            // The length before the cursor is end minus the computed cursor, recomputed from the
            // selection's low bits.
            if (cursor == -1) null else DeleteAroundCommand((match.selection and 0xFFFFFFFFL).toInt() - cursor, 0)
        }

        14 -> {
            val match = p1 as PreparedSelection
            val ref = match.value
            val start = match.selection
            // Forward counterpart: the length after the cursor is nextCharOffset's result minus
            // end. A result of -1 yields null. Example: end 1 and a result of 2 give
            // DeleteAroundCommand(0, 1).
            val end = TextOffsets.nextCharOffset(((start and 0xFFFFFFFFL).toInt()), ref.text)
            if (end == -1) null else DeleteAroundCommand(0, end - (match.selection and 0xFFFFFFFFL).toInt())
        }

        // Kinds 15 to 18 share one shape: a helper on the prepared selection returns a target
        // offset or null. Backward kinds put the cursor minus the target in the first argument.
        // Forward kinds put the target minus the cursor in the second argument.
        15 -> {
            val match = p1 as PreparedSelection
            val targetEnd = match.backwardOffset()
            if (targetEnd == null) null else DeleteAroundCommand((match.selection and 0xFFFFFFFFL).toInt() - targetEnd.toInt(), 0)
        }

        16 -> {
            val match = p1 as PreparedSelection
            val targetStart = match.forwardOffset()
            if (targetStart == null) null else DeleteAroundCommand(0, targetStart.toInt() - (match.selection and 0xFFFFFFFFL).toInt())
        }

        17 -> {
            val match = p1 as PreparedSelection
            val targetStart = match.backwardLimit()
            if (targetStart == null) null else DeleteAroundCommand((match.selection and 0xFFFFFFFFL).toInt() - targetStart.toInt(), 0)
        }

        18 -> {
            val match = p1 as PreparedSelection
            val targetEnd = match.forwardLimit()
            if (targetEnd == null) null else DeleteAroundCommand(0, targetEnd.toInt() - (match.selection and 0xFFFFFFFFL).toInt())
        }

        19 -> {
            // The saved list holds the scroll offset as a Float at index 0 and the vertical flag
            // at index 1, so the order must match whatever wrote it.
            val slot = p1 as List<*>
            val vertical = slot[1] as Boolean
            val direction = if (vertical) ScrollAxis.Vertical else ScrollAxis.Horizontal
            ScrollerPosition(direction, slot[0] as Float)
        }

        20 -> run {
            // A link with any style set comes back together with a second range that carries its
            // base style over the same start and end. When only focused, hovered or pressed styles
            // exist, the base falls back to a default TextSpanStyle. Every other annotation is
            // passed to A_2.e on its own.
            val link = p1 as AnnotationRange
            val clicks = link.item
            if (clicks is LinkAnnotation) {
                val extras = clicks.styles()
                if (extras != null && (extras.style != null || extras.focusedStyle != null || extras.hoveredStyle != null || extras.pressedStyle != null)) {
                    val base = (link.item as LinkAnnotation).styles()?.style ?: TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                    return@run A_2.e(arrayOf(link, AnnotationRange(base, link.start, link.end)))
                }
            }
            A_2.e(arrayOf(link))
        }

        21 -> {
            val origin = p1 as SemanticsReceiver
            // Marks the receiver by setting markerKey to Unit, and returns that same Unit.
            val clicks = SemanticsKeys.markerKey
            val result = Unit
            origin.set(clicks, result)
            result
        }

        // Kinds 22 to 24 copy the input state with fixed arguments. They differ only in the ninth
        // argument, which is true for 23, and in the last one, which is 255 for 24.
        22 -> CommentInputState.copyWith(p1 as CommentInputState, null, null, false, false, false, null, null, false, false, 127)
        23 -> CommentInputState.copyWith(p1 as CommentInputState, null, null, false, false, false, null, null, false, true, 127)
        24 -> CommentInputState.copyWith(p1 as CommentInputState, null, null, false, false, false, null, null, false, false, 255)
        // Kinds 25 and 26 ignore p1 and build identical fresh input states.
        25 -> CommentInputState(J_2.a, InputText(null, 0L, 7), true, false, true, InputExtras(Q_2.d()), null, false, false)
        26 -> CommentInputState(J_2.a, InputText(null, 0L, 7), true, false, true, InputExtras(Q_2.d()), null, false, false)

        27 -> {
            val context = p1 as Context
            val pm = context.packageManager
            // Queries activities that handle PROCESS_TEXT for plain text. The result list is sized
            // to the full query because at most every entry is kept.
            val found = pm.queryIntentActivities(Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0)
            val destination = ArrayList<ResolveInfo>(found.size)
            val window = found.size

            // own activities always qualify, others only when exported and permitted
            var position = 0
            while (position < window) {
                val value = found[position]
                when {
                    context.packageName == value.activityInfo.packageName -> destination.add(value)
                    // A checkSelfPermission result of 0 is PERMISSION_GRANTED.
                    value.activityInfo.exported && (value.activityInfo.permission == null || context.checkSelfPermission(value.activityInfo.permission) == 0) -> destination.add(value)
                }
                ++position
            }
            destination
        }

        28 -> {
            // pops up to the root route, including it
            val editor = p1 as OptionsBuilder
            editor.popUpToClass = RootRoute::class
            editor.popUpToId = -1
            editor.inclusive = false
            editor.inclusive = true
            editor.saveState = false
            Unit
        }

        else -> {
            // Every remaining kind treats p1 as pop-up options and makes the pop inclusive.
            val editor = p1 as PopUpToOptions; editor.inclusive = true; Unit
        }
    }
}
