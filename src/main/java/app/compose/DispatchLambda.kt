/*
 * Packs many small callbacks into one Function2 implementation. Each instance holds a target, an
 * argument and an integer kind fixed at construction, and invoke uses kind to pick one branch,
 * which casts target, argument and the two call arguments to the types that branch expects. Most
 * branches hand target and argument to a composable function along with the Composer passed as p0,
 * then return Unit. The rest update a float holder, recompute download progress, compute grid
 * column sizes, forward a reaction selection, or pass a scope and constraints on to another
 * object. Three of them return a computed result instead of Unit.
 */
package app.compose

import app.callbacks.PaidDialogState
import app.callbacks.PaidViewModel
import app.chat.list.ChatListItemViewState
import app.comment.actions.CommentActionsSheetState
import app.comment.actions.ImageSource
import app.comment.actions.ReactionSelected
import app.comments.CommentEventHandler
import app.chatlist.SearchFilter
import app.content.ContentLambda
import app.donate.DonateViewState
import app.donate.DonationSendInput
import app.download.DownloadSession
import app.download.DownloadSessionManager
import app.download.NotificationEvent
import app.flow.RootScreenKt
import app.flow.VideoOverlayController
import app.blog.model.DownloadSessionState
import app.model.PipSessionController
import app.blog.model.SearchBlog
import paging.PagedCollection
import app.player3.SwipeController
import app.reactions.ReactionsController
import app.reactions.ReactionsPopupUi
import app.shared2.SharedHelpers
import app.subscriptions.state.ScreenContentState
import app.video.VideoOverlayUi
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.domain.models.Smile
import to.telnetor.android.ui.debug.viewmodels.DebugScreenViewModel
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.post.viewmodels.PostPinViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

/**
 * invoke compares kind by exact value. If kind is paired with the wrong target or argument types,
 * nothing fails at construction; the failure comes only when invoke runs and reaches the first
 * cast that does not match.
 */
public class DispatchLambda(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : Function2<Any?, Any?, Any?> {

    // The third argument is not used.
    public constructor(target: Any?, argument: Any?, flags: Int, kind: Int) : this(target, kind, argument)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Every composable branch passes m0.b.D(1) as its last value, except kind 10,
                // which passes m0.b.D(7).
                O5.e_2.f(target as TitledTextItem, argument as Function0<Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            1 -> {
                P5.i_2.j(target as PaidDialogState, argument as Function1<Any?, Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            2 -> {
                P6.e_2.w(target as PaidViewModel, argument as Function1<Any?, Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            3 -> {
                ReactionsPopupUi.ReactionsBackdrop(target as ReactionsController, argument as androidx.compose.ui.Modifier, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            4 -> {
                (target as E.d_2).a(argument as E.c_2, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            5 -> {
                RootScreenKt.MainScreen(target as SwipeController, argument as androidx.navigation.NavHostController, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            6 -> {
                RootScreenKt.observeNavigation(target as androidx.navigation.NavHostController, argument as Function1<Any?, Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            7 -> {
                VideoOverlayUi.VideoOverlay(target as VideoOverlayController, argument as androidx.compose.ui.Modifier, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            8 -> {
                // The new value is stored in holder.a only after target.a has received it together
                // with p1. As a result, target.a runs while the holder still has its old value.
                val holder = argument as ya.G_2
                val value = p0 as Float
                (target as F.x_2).a(value, p1 as Float)
                holder.a = value
                return Unit
            }
            9 -> {
                val holder = target as ya.G_2
                val transform = argument as F.g1_2
                val value = p0 as Float
                val previous = holder.a
                // Only the change since the stored value goes through transform.a, and the stored
                // value is then added back. With holder.a at 10 and value 15, transform.a receives
                // 5 and holder.a becomes transform.a(5) + 10.
                holder.a = transform.a(value - previous) + previous
                return Unit
            }
            10 -> {
                j7.e_2.m(target as SearchFilter, argument as androidx.navigation.NavHostController, p0 as androidx.compose.runtime.Composer, m0.b.D(7))
                return Unit
            }
            11 -> {
                P6.e_2.h(target as ChatListItemViewState, argument as Function2<Any?, Any?, Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            12 -> {
                P6.e_2.q(target as ChatListItemViewState, argument as androidx.compose.ui.Modifier, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            13 -> {
                a.a_2.e(target as SearchBlog, argument as Function0<Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            14 -> {
                com.google.crypto.tink.shaded.protobuf.u0_2.l(target as Smile, argument as Function0<Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            15 -> {
                SharedHelpers.ScreenContent(target as ScreenContentState, argument as Function0<Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            16 -> {
                SharedHelpers.PagedCollectionList(target as PagedCollection, argument as Function1<Any?, Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            17 -> {
                c.a_2.G(target as androidx.navigation.NavHostController, argument as DebugScreenViewModel, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            18 -> {
                // Subcomposes the content with a scope that knows the incoming constraints, then measures it.
                val measurePolicy = target as V0.P_2
                val content = argument as androidx.compose.runtime.internal.ComposableLambda
                val scope = p0 as V0.q0_2
                val constraints = p1 as v1.c_2
                // The same constraints.a value goes to the scope and to measurePolicy.c. The
                // content therefore sees the same constraints it is measured with.
                val constraintsScope = androidx.compose.foundation.layout.c_2(scope, constraints.a)
                val contentLambda = ContentLambda(content, 4, constraintsScope)
                return measurePolicy.c(scope, scope.j(Unit, u0.b(contentLambda, true, -431986394)), constraints.a)
            }
            19 -> {
                val manager = target as DownloadSessionManager
                val files = argument as Map<Any?, DownloadFileEntity>
                val session = p0 as DownloadSession
                val currentState = p1 as DownloadSessionState
                var currentItem: DownloadFileEntity? = currentState.currentItem
                var currentItemBytesSaved = currentState.currentItemBytesSaved
                var totalSize = 0L
                // The current file is no longer queued: continue with the first remaining one from the start.
                if (currentItem != null && !files.containsKey(currentItem.serverId)) {
                    // An empty map makes currentItem null here. A currentItem that was already
                    // null stays null, even when files is not empty.
                    currentItem = files.values.firstOrNull()
                    currentItemBytesSaved = 0L
                }
                // totalSize is the sum over every file in the map: sizes 100 and 250 give 350, and
                // an empty map gives 0.
                for (entity in files.values) {
                    totalSize += entity.size
                }
                // Only totalSize, currentItem and currentItemBytesSaved change. Every other field
                // of currentState carries over through copy.
                val newState = currentState.copy(
                    totalSize = totalSize,
                    currentItem = currentItem,
                    currentItemBytesSaved = currentItemBytesSaved,
                )
                val state = manager.state
                // newState is built once, from p1, and not from state.value. The loop rereads
                // state.value and calls state.l with it and newState, repeating until l returns
                // true.
                do {
                    val value = state.value
                } while (!state.l(value, newState))
                // The notification event is sent only after the loop exits. It carries newState
                // and false.
                session.updNotificationChannel.p(NotificationEvent(newState, false))
                return Unit
            }
            20 -> {
                k6.a_2.k(target as DonateViewState, argument as Function0<Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            21 -> {
                w8.b.i(target as DonationSendInput, argument as androidx.navigation.NavHostController, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            22 -> {
                B4.b.y(target as L.A_2, argument as NotificationsScreenViewModel, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            23 -> {
                // Computes the column sizes and their positions for the grid.
                val cells = target as M.c_2
                val arrangement = argument as J.f_2
                val density = p0 as v1.e_2
                val constraints = p1 as v1.c_2
                // An unbounded maximum width of Int.MAX_VALUE is passed to I.a_2.a with the
                // message below before the width is used.
                if (v1.c_2.h(constraints.a) == Int.MAX_VALUE) {
                    I.a_2.a("LazyVerticalGrid's width should be bound by parent.")
                }
                val width = v1.c_2.h(constraints.a)
                // The spacing handed to cells.a is arrangement.a() converted through density.r0.
                // The returned collection becomes sizes, one entry per column.
                val sizes = (cells.a(density, width, density.r0(arrangement.a())) as Collection<Int>).toIntArray()
                // positions has the same length as sizes and starts zeroed. arrangement.c then
                // receives it, with the layout direction fixed to Ltr, and it is returned together
                // with sizes.
                val positions = IntArray(sizes.size)
                arrangement.c(density, width, sizes, v1.t_2.Ltr, positions)
                return P4.n(sizes, positions)
            }
            24 -> {
                val constraints = p1 as v1.c_2
                // target and the scope from p0 are wrapped together in N.M_2. That wrapper and
                // constraints.a are passed to argument.a, and its result is returned.
                return (argument as N.L_2).a(N.M_2(target as N.I_2, p0 as V0.q0_2), constraints.a)
            }
            25 -> {
                val previous = target as ya.G_2
                val scrollScope = argument as L.t_2
                val value = p0 as Float
                // Only the amount that scrollScope.b.a returns is added to previous.a. With
                // previous.a at 10 and value 25, delta is 15; if 12 comes back, previous.a becomes
                // 22 and the next call's delta still includes the remaining 3.
                val delta = value - previous.a
                val consumed = scrollScope.b.a(delta)
                previous.a += consumed
                return Unit
            }
            26 -> {
                X3.g_2.h(target as CommentActionsSheetState, argument as PostScreenViewModel, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            27 -> {
                Y5.h_2.l(target as ImageSource, argument as androidx.compose.ui.Modifier, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
            28 -> {
                val handler = target as CommentEventHandler
                val controller = argument as PipSessionController
                val currentReaction = p0 as ReactionType
                val selectedReaction = p1 as ReactionType
                // The current reaction from p0 and the selected reaction from p1 go into one
                // ReactionSelected event together with controller, which is handed to handler.
                handler.invoke(ReactionSelected(controller, currentReaction, selectedReaction))
                return Unit
            }
            else -> {
                // Every kind not matched above ends up here, including negative values and any
                // value above 28.
                a.a_2.h(target as PostPinViewModel, argument as Function0<Unit>, p0 as androidx.compose.runtime.Composer, m0.b.D(1))
                return Unit
            }
        }
    }
}
