package app.donates

import B.I0_2
import F.N_2
import F0.O_2
import F0.Q_2
import F0.u_2
import J.w0_2
import X0.M_2
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import app.audio.queue.AudioQueueState
import app.author.coroutines.EmptyState
import app.blog.tags.AuthorFilterState
import app.blog.viewstate.AuthorViewState
import app.blog.viewstate.FeedEvent
import app.cache.entities.AuthorEntity
import app.cache.entities.AuthorRow
import app.cache.entities.BlogIdImpl
import app.coroutines.AppDispatchers
import app.db.query.DataSources
import app.directions.ActionsDirection
import app.effects.TaggedDisposable
import app.entries.EntryContentType
import app.events2.ComplainBlog
import app.handlers.TimedRunnable
import app.keys.IndexedSelector
import app.lifecycle.WebPlayerBridge
import app.lists.ListContentType
import app.lists.ListItemContent
import app.mediaitems.Rendered
import media.links.ClickEvent
import media.links.Link
import media.links.MediaLinksViewModel
import paging.PagedCollection
import app.playback.PlayerState
import app.posts.sales.LoadPostsJob
import app.posts.sales.PostsRange
import player2.PlaybackRate
import app.routes.AnalyticsEvent
import app.selectors.ItemSelector
import app.services.ActionsDirectionHolder
import app.trackers.AnalyticsTrackers
import app.ui.compose.PostAction
import app.ui.listener.PlayerSettingsPopup
import b4.E_2
import app.semantics.w_2
import app.core.F2_2
import app.core.J1_2
import app.core.J5_2
import app.core.S1
import app.core.S4_2
import app.core.a4_2
import app.core.b5_2
import app.core.i5_2
import app.core.j1_2
import app.core.l4_2
import app.core.y5_2
import j0.Y_2
import j0.b0_2
import j0.h0_2
import app.theme.tokens.S_2
import m0.Z0
import m0.Z_2
import m0.t0_2
import m0.z0_2
import to.telnetor.android.analytics.models.OwnerType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.network.models.PopularAuthorsResponse
import to.telnetor.android.ui.author.viewmodels.ImageViewerViewModel
import to.telnetor.android.ui.author.viewmodels.TargetViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import y.H_2
import ya.G_2
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * One Function1 that runs a different body for each kind. The types of first, second and p0 depend
 * on kind, and a cast fails if a caller passes values that do not match that kind. Any kind
 * outside 0..28 runs the shutdown body at the end.
 */
class SwitchLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * This constructor always builds kind 24, with first used as the alpha state and second as the
     * stored size state.
     */
    constructor(b5: b5_2, first: I0_2, second: Z_2<*>) : this(first, 24, second)

    /**
     * Kinds 3, 12, 14, 15 and 25 return their own result. Every other kind returns Unit.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val nav = first as Z0<*>
                val modalSheetState = second as DataSources
                val sheetNav = p0 as L.i_2
                val items = (nav.value as EntityDeleteAdapter).items
                val size = items.size
                val contentType = ListContentType(items, 9)
                val content = ListItemContent(items, nav, modalSheetState, 1)
                sheetNav.p(size, null, contentType, u0.b(content, true, 802480018))
            }

            1 -> {
                val onClick = first as Function0<*>
                val shouldClose = second as Function0<*>?
                val menuScope = p0 as V.g_2
                onClick.invoke()
                // The menu closes when shouldClose is null or returns true. onClick always runs
                // first.
                if (if (shouldClose != null) shouldClose.invoke() as Boolean else true) {
                    menuScope.close()
                }
            }

            2 -> {
                val function0 = first as com.google.firebase.messaging.q_2
                val promotePane = second as E_2
                // A null range gives null for both bounds, both in the load job and in the range
                // passed to the pane.
                val range = p0 as Pair<*, *>?
                val weight = range?.first as Long?
                val endDate1 = range?.second as Long?
                ac.E_2.y(
                    function0.b_2 as B2.a_2,
                    AppDispatchers.background,
                    null,
                    LoadPostsJob(function0, weight, endDate1, null),
                    2
                )
                val selectedStart = range?.first as Long?
                val selectedEnd = range?.second as Long?
                E_2.t(promotePane, PostsRange(selectedStart, selectedEnd), null, 6)
            }

            3 -> {
                return e0.z_2(p0, first as B.n, second as Function1<*, *>)
            }

            4 -> {
                val scrollableState = first as N_2
                val lastValue = second as G_2
                val animatable = p0 as B.e_2<*, *>
                // The scroll uses only the change since the last frame, so lastValue must be
                // updated after scrolling. For example, a last value of 10 and a current value of
                // 25 scroll by 15.
                scrollableState.a((animatable.d() as Number).toFloat() - lastValue.a)
                lastValue.a = (animatable.d() as Number).toFloat()
            }

            5 -> {
                val audioQueueState = first as AudioQueueState
                val audioController = second as Function1<*, *>
                val scope = p0 as L.i_2
                val items = audioQueueState.items
                val keySelector = ItemSelector(15)
                val typeSelector = ItemSelector(16)
                val size = items.size
                val key = IndexedSelector(keySelector, 17, items)
                val contentType = IndexedSelector(typeSelector, 18, items)
                val content = ListItemContent(items, audioController, audioQueueState)
                scope.p(size, key, contentType, u0.b(content, true, 802480018))
            }

            6 -> {
                val collection = first as PagedCollection
                val nav = second as E_2
                val scope = p0 as L.i_2
                val count = collection.count()
                val content = ListItemContent(collection, nav, collection, 4)
                L.i_2.q(scope, count, null, u0.b(content, true, -1176692401), 4)
            }

            7 -> {
                val direction = first as ActionsDirection
                val onSelect = second as Function1<*, *>
                val scope = p0 as L.i_2
                val entries = ActionsDirection.entries
                val size = entries.size
                val contentType = EntryContentType(entries, 1)
                val content = ListItemContent(entries, direction, onSelect, 5)
                scope.p(size, null, contentType, u0.b(content, true, 802480018))
            }

            8 -> {
                val nav = first as E_2
                val vm = second as MediaLinksViewModel
                val event = p0 as Rendered
                if (event.videoPlayback) {
                    E_2.t(nav, Link, null, 6)
                } else {
                    vm.handleEvent(ClickEvent(event.image))
                }
            }

            9 -> {
                val handler = first as Handler
                val showTransition = second as b0.p_2
                // The timestamp is handed to the runnable, which runs later on the handler's
                // thread rather than inside this call.
                val displayedAtMillis = p0 as Long
                handler.post(TimedRunnable(showTransition, displayedAtMillis))
            }

            10 -> {
                val vm = first as AuthorViewState
                val op = second as RootViewModel
                val action = p0 as PostAction
                // Nothing happens without a server id, and only COMPLAIN is acted on.
                val serverId = vm.blogId.serverId
                if (serverId != null) {
                    when (action) {
                        PostAction.COMPLAIN -> op.handleEvent(ComplainBlog(serverId))

                        else -> {}
                    }
                }
            }

            11 -> {
                val onEvent = first as AuthorViewState
                val userEvents = second as Function1<Any?, Any?>
                val feedEvent = p0 as FeedEvent
                val isFollow = feedEvent == FeedEvent.Follow
                // A null server id is logged as an empty id.
                val blogId = onEvent.getServerId() ?: ""
                val suggested = AnalyticsEvent("click", blogId).apply {
                    put("ui_type", if (isFollow) UIType.follow else UIType.unfollow)
                    put("page_type", PageType.blogger_page)
                    put("owner_type", OwnerType.blogger)
                    putString("owner_id", blogId)
                }
                val eventName = A.a_2.j(suggested, "event", suggested, "event")
                ActionsDirectionHolder.getAnalyticsInteractor().log(suggested, eventName)
                AnalyticsTrackers.tracker?.v(suggested)
                // The event is logged to analytics before it is forwarded, and it is forwarded
                // whether or not a tracker is set.
                userEvents.invoke(feedEvent)
            }

            12 -> {
                return ImageViewerViewModel(first as BlogIdImpl, second as AuthorFilterState)
            }

            13 -> {
                val viewked_data = first as TargetViewModel
                val function0 = second as Function0<*>
                viewked_data.handleTargetEvent(EmptyState)
                function0.invoke()
            }

            14 -> {
                // The list must hold at least five entries. Entries 2 and 3 must be Ints and
                // become the inclusive bounds of the range.
                val listOfnums = p0 as List<*>
                return j1_2(
                    listOfnums[0] as Long?,
                    listOfnums[1] as Long?,
                    IntRange(listOfnums[2] as Int, listOfnums[3] as Int),
                    listOfnums[4] as Int,
                    first as a4_2,
                    second as Locale,
                )
            }

            15 -> {
                val view = first as View
                val onDismiss = second as Function0<Unit>
                return TaggedDisposable(16, J1_2(view, onDismiss))
            }

            16 -> {
                val path = first as F0.i_2
                val state = second as S1
                val scope = p0 as M_2
                scope.b()
                // This throws if Q has not been set.
                val animatable = state.Q!!
                val color = (animatable.d() as u_2).a
                H0.d_2.H(scope, path, Q_2(color), 0.0f, null, 60)
            }

            17 -> {
                val scrollableState = first as l4_2
                val fillMaxSize_Obj = second as B.e_2<*, *>
                val layer = p0 as F0.L_2
                val pivotFractionX = scrollableState.d.j.h()
                // The low 32 bits of K are read as a float.
                val withHeightPx = Float.fromBits((layer.K and 0xffffffffL).toInt())
                // The guard prevents dividing by a zero height and keeps NaN out of the layer. For
                // example, a pivot of 10 and a height of 40 give (10 + 40) / 40 = 1.25 as the
                // second value.
                if (!pivotFractionX.isNaN() && !withHeightPx.isNaN() && withHeightPx != 0f) {
                    val scale = (fillMaxSize_Obj.d() as Number).toFloat()
                    layer.l(F2_2.d(layer, scale))
                    layer.n(F2_2.e(layer, scale))
                    layer.u(F0.K_2.i(0.5f, (pivotFractionX + withHeightPx) / withHeightPx))
                }
            }

            18 -> {
                val localClassName = first as String
                val tab = second as Function0<Unit>
                val semantics = p0 as f1.k_2
                w_2.l(semantics, 1f)
                w_2.d(semantics, localClassName)
                w_2.b(semantics, E.g_2(15, tab))
            }

            19 -> {
                val post_id = first as h0_2
                val menu_item = second as w0_2
                post_id.a.value = J.z_2(menu_item, p0 as w0_2)
            }

            20 -> {
                val arrowUpInput = first as i0.l_2
                val arrowUpStart = second as i5_2
                val scope = p0 as M_2
                // The high 32 bits of the packed value hold x and the low 32 bits hold y. Both are
                // converted by c0 before being repacked into j.
                val scrollPx = scope.c0(Float.fromBits((y5_2.q(arrowUpInput) shr 32).toInt()))
                val f2 = scope.c0(Float.fromBits((y5_2.q(arrowUpInput) and 0xffffffffL).toInt()))
                // two floats packed into one long: x in the high 32 bits, y in the low 32 bits
                val j = (scrollPx.toRawBits().toLong() shl 32) or (f2.toRawBits().toLong() and 0xffffffffL)
                val px4 = scope.c0(S_2.g) / 2.0f
                val radius = arrowUpInput.i()
                val density = scope.a
                // Half of S_2.g is scaled by the ratio of radius to S_2.b. For example, 20 px with
                // a radius of 12 against 24 gives 10 px.
                val wideSize = px4 * density.r0(radius) / density.r0(S_2.b)
                val arrowWidthPx = arrowUpStart.b
                val arrowTintPx = u_2.b
                val drawScope: H0.d_2 = density
                H0.d_2.l0(scope, arrowTintPx, wideSize, j, 0.0f, null, 0, 56)
                scope.b()
                H0.d_2.l0(scope, arrowWidthPx, wideSize, j, 0.0f, null, 11, 56)
                val addPx8 = scope.c0(S_2.h)
                // The angle is passed to Math.cos and Math.sin, so it is treated as radians. The
                // cosine term goes into the high bits and the sine term into the low bits of the
                // offset added to j.
                val arrowYOffset = Math.cos((arrowUpInput.f.d() as Number).toFloat().toDouble()).toFloat() * wideSize
                val needYOffset = Math.sin((arrowUpInput.f.d() as Number).toFloat().toDouble()).toFloat() * wideSize
                val blueArrowPos = E0.b.d(
                    j,
                    (arrowYOffset.toRawBits().toLong() shl 32) or (needYOffset.toRawBits().toLong() and 0xffffffffL)
                )
                H0.d_2.E0(scope, arrowWidthPx, O5.e_2.L(drawScope.d()), blueArrowPos, addPx8, 0, null, 240)
                H0.d_2.l0(scope, arrowWidthPx, scope.c0(S_2.e) / 2, O5.e_2.L(drawScope.d()), 0.0f, null, 0, 120)
                H0.d_2.l0(scope, arrowUpStart.e, wideSize, j, 0.0f, null, 4, 56)
            }

            21 -> {
                val observer = first as b0_2
                val manager = second as AccessibilityManager
                // Only ON_RESUME is handled. Current values are stored before each listener is
                // added, so state is already correct before the first callback.
                if ((p0 as Lifecycle.Event) == Lifecycle.Event.ON_RESUME) {
                    observer.c.value = manager.isEnabled
                    manager.addAccessibilityStateChangeListener(observer)
                    val touchListener = observer.d
                    if (touchListener != null) {
                        touchListener.a.value = manager.isTouchExplorationEnabled
                        manager.addTouchExplorationStateChangeListener(touchListener)
                    }
                    // The services listener is registered only on API 33 and above.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val servicesListener = observer.e
                        if (servicesListener != null) {
                            servicesListener.a.value = b0_2.c(manager)
                            servicesListener.b_2.value = b0_2.d(manager)
                            Y_2.a(manager, servicesListener)
                        }
                    }
                }
            }

            22 -> {
                val coroutineScope1_event = first as ac.B_2
                val audio_record_event = second as J5_2
                ac.E_2.y(coroutineScope1_event, null, null, j0.F_2(p0 as D0.t_2, audio_record_event, null), 3)
            }

            23 -> {
                val bounds_event = first as F0.K_2
                val margin_event = second as S4_2
                F0.K_2.m(p0 as H0.d_2, bounds_event, margin_event.a())
            }

            24 -> {
                val alphaState = first as Z0<*>
                val offsetState = second as Z_2<Any?>
                val size = p0 as E0.e_2
                val alpha = (alphaState.value as Number).toFloat()
                // Both halves of the size are scaled by alpha. For example, 100 by 50 at alpha 0.5
                // gives 50 by 25.
                val emitAlpha1 = Float.fromBits((size.a shr 32).toInt()) * alpha
                val emitAlpha2 = Float.fromBits((size.a and 0xffffffffL).toInt()) * alpha
                // The state is written only when a scaled half differs, so an equal size never
                // causes a write.
                if (Float.fromBits(((offsetState.value as E0.e_2).a shr 32).toInt()) != emitAlpha1 ||
                    Float.fromBits(((offsetState.value as E0.e_2).a and 0xffffffffL).toInt()) != emitAlpha2
                ) {
                    // store the scaled width and height packed into one long
                    val packed = (emitAlpha1.toRawBits().toLong() shl 32) or
                        (emitAlpha2.toRawBits().toLong() and 0xffffffffL)
                    offsetState.value = E0.e_2(packed)
                }
            }

            25 -> {
                val modifier_event1 = first as O_2
                val row_event1 = second as S4_2
                val cacheScope = p0 as C0.e_2
                val outline = modifier_event1.a(cacheScope.a.d(), cacheScope.a.layoutDirection, cacheScope)
                // The kind 23 body captures the computed outline and draws it with row_event1
                // later, when the cached draw runs.
                val drawOutline = SwitchLambda(outline, 23, row_event1)
                return cacheScope.b(A.L_2(6, drawOutline))
            }

            26 -> {
                val type_id = first as PlayerState
                val callback_event1 = second as PlayerSettingsPopup
                val rate = p0 as PlaybackRate
                val call = type_id.bridge as WebPlayerBridge
                // The rate is sent to the web player first. The popup is then dismissed if one is
                // showing.
                call.callFunction(call.source, "setPlaybackRate", rate.value)
                callback_event1.popupWindow?.dismiss()
            }

            27 -> {
                val provider_data = first as PopularAuthorsResponse
                val sync_data = second as AuthorEntity?
                val entity = p0 as AuthorRow
                entity.serverId = provider_data.blogUrl
                // Without a synced author, the row keeps its existing authorId.
                sync_data?.let { author -> entity.authorId = author.get_id() }
                // A missing owner name is stored as an empty string.
                entity.name = provider_data.owner.name ?: ""
                entity.updatedAt = provider_data.count.subscribers
                entity.avatarUrl = provider_data.blogUrl
            }

            28 -> {
                val liveState1 = first as m0.y_2
                val cancel_callback1 = second as H_2?
                liveState1.A(p0)
                // The callback is optional. The live state is always updated first.
                cancel_callback1?.a(p0)
            }

            else -> {
                val stateEditText = first as z0_2
                // Only a non-null stateText is stored. A null stateText stays null and cause is
                // then dropped.
                var stateText = second as Throwable?
                var cause = p0 as Throwable?
                synchronized(stateEditText.b_2) {
                    // Under the lock on b_2, the stored error and the ShutDown state change
                    // together.
                    if (stateText != null) {
                        if (cause != null) {
                            // A cancellation is never attached as a suppressed exception. Any
                            // other cause is added to stateText.
                            if (cause is CancellationException) {
                                cause = null
                            }
                            if (cause != null) {
                                stateText.addSuppressed(cause)
                            }
                        }
                    } else {
                        stateText = null
                    }
                    stateEditText.d = stateText
                    stateEditText.t.m(t0_2.ShutDown)
                }
            }
        }
        return Unit
    }

}
