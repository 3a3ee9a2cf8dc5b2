/*
 * Provides one function object whose invoke picks one of nine unrelated bodies by caseIndex. Each
 * body casts the five captured values and the argument to the types its case expects. The bodies
 * cover a drag step, a line draw, touch tracking, three list builders, a field copy, a pager
 * toggle, a locked job cleanup and a chat menu action. Return values differ by case: a Boolean for
 * the drag step and for touch handling, and Unit for the others.
 */
package app.callbacks3

import android.view.MotionEvent
import F.E1_2
import F.J0_2
import F.K0_2
import F.W0_2
import app.feed2.LongHolder
import app.model.periods.ScreenLambda
import audiolist.AudioListSingletons
import app.blog.viewstate.AuthorViewState
import app.profile.compose.ListItemContent
import app.videoview.BlogContext
import app.blog.model.CommentRef
import app.comments.Edge
import app.comments.ListExtraState
import app.comments.PostCommentsViewModel
import contenttypes.ContentTypeLambda
import headers.HeaderLambda
import app.functions.SwitchLambda
import app.ui.compose.PopupMenuItem
import app.post.ui.PostScreenLambda
import app.lambda.SheetStateHolder
import to.telnetor.android.ui.audio.viewmodels.AudioViewModel
import to.telnetor.android.ui.videostream.ChatMessageAction
import to.telnetor.android.ui.videostream.Message
import to.telnetor.android.ui.videostream.MessageAction
import to.telnetor.android.utils.diagnostics.trackEvent
import app.common.state.BiFunctionAdapter
import app.common.state.EnumSetUpdater

// Shared single-argument lambda; caseIndex selects which body runs on the captured values
class MultiActionLambda(
    private val capture0: Any?,
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Any?,
    private val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * A caseIndex with no matching branch from 0 to 7 falls into the last branch, so any such
     * index is treated as the chat-menu case. A capture of the wrong type fails with a
     * ClassCastException at its cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val saveViews = capture0 as W0_2
                val track = capture1 as ya.J_2
                val dragState = capture2 as ya.G_2
                val repository = capture3 as E1_2
                val floatRef = capture4 as ya.F_2
                val value = p1 as Float
                // When W0_2.g returns null, none of the four holders change and the case returns
                // false.
                val result = W0_2.g(saveViews.f as cc.j_2)
                if (result != null) {
                    saveViews.h(result)
                    // The track's current K0_2 value maps the result to the next value. The holder
                    // is replaced before dragState is derived from next.a, so the derivation uses
                    // the new value.
                    val next = (track.a as K0_2).a(result)
                    track.a = next
                    dragState.a = repository.g(repository.e(next.a))
                    floatRef.a = !J0_2.a(dragState.a - value)
                }
                // Returns true only when a result was found and applied.
                return result != null
            }

            1 -> {
                val block = capture0 as b0.k_2
                val layoutState = capture1 as n1.o
                val drawState = capture2 as n1.u_2
                val selection = capture3 as S.b0_2
                val handles = capture4 as F0.q_2
                val scope = p1 as X0.M_2
                // scope.b() runs before the alpha check, so it happens even when nothing is drawn.
                scope.b()
                val alpha = block.c.h()
                // A zero alpha skips all drawing but still returns Unit.
                if (alpha != 0.0F) {
                    val packedRange = drawState.b
                    val rangeConstant = i1.Q_2.c
                    // The upper 32 bits of drawState.b hold the index that layoutState.r turns
                    // into an offset.
                    val offset = layoutState.r((packedRange shr 32).toInt())
                    val layoutResult = selection.d()
                    val rect =
                        if (layoutResult != null) layoutResult.a.c(offset) else E0.c_2(0.0F, 0.0F, 0.0F, 0.0F)
                    var width = Math.floor(scope
                        .c0(S.p0_2.a)
                        .toDouble()
                    )
                        .toFloat()
                    // The floored width is at least 1, so a computed width of 0.4 becomes 1.
                    if (width < 1.0F) {
                        width = 1.0F
                    }
                    val left = rect.a
                    val half = width / 2
                    val start = left + half
                    // The end limit is the float in the upper 32 bits of scope.a.d(), less half
                    // the width. For example, 100 with width 2 gives 99.
                    var end =
                        Float.fromBits(
                            (scope.a.d() shr 32).toInt()
                        ) - half
                    // Clamps start into [half, end], applying the lower bound last. With left 120,
                    // half 1 and end 99, the result is 99. If end falls below half, half wins.
                    var limited = start
                    if (limited > end) {
                        limited = end
                    }
                    val clamped =
                        if (limited < half) half else limited
                    // Odd widths centre on a half pixel, and even widths round to a whole pixel.
                    // With a clamped value of 10.7, width 3 gives 10.5 and width 2 gives 11.0.
                    val x = if (width.toInt() % 2 == 1) {
                        Math.floor(clamped.toDouble()).toFloat() + 0.5F
                    } else {
                        Math.rint(clamped.toDouble()).toFloat()
                    }
                    val top = rect.b
                    val packedX =
                        x.toRawBits().toLong()
                    // Packs x into the high 32 bits and top into the low 32 bits. This is the same
                    // layout the code reads from packed values earlier.
                    val topPoint = (top.toRawBits().toLong() and 0xffffffffL) or (packedX shl 32)
                    val bottom = rect.d
                    // Draws from (x, top) to (x, bottom) with the computed width and alpha.
                    H0.d_2.X(
                        scope, handles, topPoint,
                        (x.toRawBits().toLong() shl 32) or (bottom
                            .toRawBits()
                            .toLong() and 0xffffffffL),
                        width, alpha, 432
                    )
                }
                return Unit
            }

            2 -> {
                val gesture = capture0 as R0.C_2
                val onDragEnd = capture1 as Function1<Any?, Any?>?
                val onDrag = capture2 as Function1<Any?, Any?>?
                val density = capture3 as m0.d0_2
                val valueState = capture4 as androidx.compose.runtime.MutableState<Any?>
                val event = p1 as MotionEvent
                val action = event.action
                // Actions 0 and 2 (down and move) fall through to tracking. Actions 1 and 3 (up
                // and cancel) end the drag. Every other action returns true without touching
                // state.
                if (action != 0 && action != 2) {
                    if (action != 1 && action != 3) {
                        return true
                    }
                    if (onDragEnd != null) {
                        // Expects a position stored by an earlier down or move. A null stored
                        // value throws at the !! before any state is cleared.
                        val value = valueState.value as Float?
                        onDragEnd.invoke(value!! / density.h())
                    }
                    // Clears the stored position and resets c on gesture.a when gesture.a is
                    // present.
                    valueState.value = null
                    gesture.a?.c = false
                    return true
                }
                // Only the first pointer's x is used.
                val x = event.getX(0)
                if (onDrag != null) {
                    // The position is scaled by density.h(). For example, x 300 with h() returning
                    // 3 passes 100.
                    onDrag.invoke(x / density.h())
                }
                valueState.value = x
                gesture.a?.c = true
                // Every handled event returns true, whether or not callbacks are set.
                return true
            }

            3 -> {
                val items = capture0 as List<*>
                val onClick = capture1 as Function0<Any?>
                val expanded = capture2 as androidx.compose.runtime.MutableState<Any?>
                val fileSize = capture3 as LongHolder
                val viewModel = capture4 as AudioViewModel
                val lazy = p1 as L.i_2
                // Adds the header first under the key "downloaded_button", then the two fixed
                // singleton items in that order.
                val header = HeaderLambda(onClick, expanded, 2)
                L.i_2.o(
                    lazy,
                    "downloaded_button",
                    null,
                    u0.b(header, true, -811075458),
                    2
                )
                L.i_2.o(lazy, null, null, AudioListSingletons.firstItem, 3)
                L.i_2.o(lazy, null, null, AudioListSingletons.secondItem, 3)
                val dispatcher = M.h_2(20)
                val size = items.size
                val switchLambda = SwitchLambda(dispatcher, 12, items)
                val contentType = ContentTypeLambda(items, 8)
                val screen = ScreenLambda(items, fileSize, viewModel, items, 3)
                // Adds items.size entries. Each entry is built from the same list through
                // switchLambda, contentType and screen.
                lazy.p(size, switchLambda, contentType, u0.b(screen, true, 2039820996))
                return Unit
            }

            4 -> {
                val state = capture0 as n1.u_2
                val holder = capture1 as b0.e_2
                val list = capture2 as n1.j_2
                val callback = capture3 as Bj.l_2
                val onAction = capture4 as Function1<Any?, Any?>
                val v = p1 as b0.v_2
                // holder.a is read once, so e, f and g all come from the same value. If holder.a
                // is null, all three are null.
                val current = holder.a
                v.h = state
                v.i = list
                v.c = callback
                v.d = onAction
                v.e = if (current != null) current.H else null
                v.f =
                    if (current != null) current.J else null
                v.g = if (current != null) {
                    X0.f_2.i(
                        current,
                        Y0.r0_2.s
                    )
                } else {
                    null
                }
                return Unit
            }

            5 -> {
                val scope = capture0 as kotlinx.coroutines.CoroutineScope
                val expanded = capture1 as androidx.compose.runtime.MutableState<Any?>
                val pagerState = capture2 as L.A_2
                val range = capture3 as IntRange
                val target = capture4 as j0.K_2
                val intValue = p1 as Int
                val baseValue = i0.i1_2.a
                // The expanded flag is flipped synchronously, before ac.E_2.y receives the scope
                // and the new X0_2.
                expanded.value = !(expanded.value as Boolean)
                ac.E_2.y(
                    scope, null, null,
                    app.core.X0_2(pagerState, intValue, range, target, null), 3
                )
                return Unit
            }

            6 -> {
                val authorState = capture0 as AuthorViewState
                val onAction = capture1 as Function1<Any?, Any?>
                val blog = capture2 as BlogContext
                val nav = capture3 as androidx.navigation.NavHostController
                val text = capture4 as String
                val lazy = p1 as L.i_2
                // Adds the author header item first, then one entry per aboutAuthor element.
                val header = ListItemContent(0, authorState, onAction)
                L.i_2.o(
                    lazy,
                    null,
                    null,
                    u0.b(header, true, 490183311),
                    3
                )
                val items = authorState.aboutAuthor
                val size = items.size
                val contentType = ContentTypeLambda(items, 16)
                val postScreen =
                    PostScreenLambda(items, blog, authorState, nav, text, 1)
                lazy.p(size, null, contentType, u0.b(postScreen, true, 802480018))
                return Unit
            }

            7 -> {
                val sqlDelegate = capture0 as app.closures.D_2
                val commentRef = capture1 as CommentRef
                val job = capture2 as ac.B0_2
                val postViewModel = capture3 as PostCommentsViewModel
                val edge = capture4 as Edge
                val cause = p1 as Throwable?
                synchronized(sqlDelegate) {
                    val inner =
                        sqlDelegate.b as LinkedHashMap<Any?, Any?>
                    // Two-argument remove deletes the entry only while commentRef still maps to
                    // this job. If a newer job is registered, that job is left in place and the
                    // state is not touched.
                    if (inner.remove(commentRef, job)) {
                        val stateFlow = postViewModel.stateFlow
                        // Retries until stateFlow.l accepts the value it read paired with its
                        // updated copy. A false result re-reads the value and rebuilds the map.
                        while (true) {
                            val value = stateFlow.value
                            val state =
                                value as ListExtraState
                            val loadIds = state.repliesLoadServerIds
                            val commentId = commentRef.id
                            @Suppress("UNCHECKED_CAST")
                            val map: LinkedHashMap<Any?, Any?> =
                                kotlin.collections.Q_2.m(loadIds)
                            val updater = EnumSetUpdater(edge, 0)
                            val adapter = BiFunctionAdapter(0, updater)
                            // Updates only the commentId entry, through the adapter wrapping an
                            // EnumSetUpdater for edge.
                            map.compute(commentId, adapter)
                            if (stateFlow.l(
                                    value, state.copy(
                                        repliesLoadServerIds = map
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    }
                    // Returns Unit whether or not the job was removed.
                    return Unit
                }
            }

            else -> {
                val streamServerId = capture0 as String
                val blogServerId = capture1 as String
                val onAction = capture2 as Function1<Any?, Any?>
                val message = capture3 as Message
                val sheetState = capture4 as SheetStateHolder
                val clicked = p1 as PopupMenuItem
                // Only REPLY and BLOCK_USER are tracked, with the stream and blog ids. Any other
                // payload throws la.q_2 before onAction runs or the sheet hides.
                when (clicked.payload as MessageAction) {
                    MessageAction.REPLY -> {
                        c.a_2.Y0().trackEvent(
                            "VideoStream.ClickChatReply",
                            details = "stream=$streamServerId,blog=$blogServerId"
                        )
                    }

                    MessageAction.BLOCK_USER -> {
                        c.a_2.Y0().trackEvent(
                            "VideoStream.ClickChatBlockUser",
                            details = "stream=$streamServerId,blog=$blogServerId"
                        )
                    }

                    else -> throw la.q_2(0)
                }
                // The action carries the message and the clicked payload. It is sent before the
                // sheet is hidden.
                onAction.invoke(
                    ChatMessageAction(
                        message, clicked.payload
                            as MessageAction
                    )
                )
                sheetState.hide()
                return Unit
            }
        }
    }
}
