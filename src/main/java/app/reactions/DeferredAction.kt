/*
 * Packs up to three captured objects and an integer kind into one function object with no
 * parameters, so one class can stand in for many click, confirm, computation and dispatch
 * callbacks. Each call to invoke switches on kind, casts first, second and third to the types that
 * branch expects, and then either returns a computed value or performs side effects and returns
 * Unit or true. The instance has no mutable state of its own. All reads and writes go through the
 * captured objects, so repeated calls see their current values. Kinds 0 through 28 have their own
 * branches, and every other kind runs the final else branch.
 */
package app.reactions

import D.R0_2
import F.j2_2
import Y0.N0_2
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import choices.Choice
import comments.CollapseInput
import comments.ExpandInput
import comments.InputState
import app.channel.L0_2
import app.routes.AnalyticsEvent
import events.PageTypes
import feed.FeedState
import app.core.A2_2
import app.core.A5_2
import app.core.J5_2
import app.core.j1_2
import app.core.l4_2
import app.core.m4_2
import app.core.y5_2
import java.net.ProtocolException
import java.util.concurrent.CopyOnWriteArrayList
import m0.G0_2
import m0.Z0
import menu.MenuItem
import models.PostItem
import navargs.PostArgs
import player.VideoItem
import post.PostScreenState
import post.SelectComment
import post.SendComment
import post.SetExpanded
import post.ShareData
import postactions.PostEventHandler
import routes.PostRoute
import routes.VideoRoute
import tabbar.TabItem
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode
import tracking.ClickTracker
import tracking.Tracking
import videoview.FallbackVideoSource
import videoview.PipControls
import videoview.PipGeometry
import videoview.PlayerController
import videoview.PlayerDimens
import videoview.PrimaryVideoSource
import videoview.SecondaryVideoSource
import videoview.VideoPlayer
import videoview.VideoSource

/**
 * The three slots are untyped, so whoever picks kind must supply objects of exactly the types that
 * branch casts to. A mismatch shows up only when invoke runs, as a ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class DeferredAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Stores feedState in first and pagerState in second, the reverse of the parameter order.
     * Branch 22 reads them in that layout, so any change here must be mirrored there.
     */
    constructor(pagerState: O.E_2, feedState: Z0<*>, navController: b4.E_2) :
        this(feedState, pagerState, navController, 22)

    /**
     * Fixes kind to 29, which has no branch of its own and so runs the else branch; extra is
     * accepted but not stored.
     */
    constructor(composer: m0.s_2, changeList: n0.a_2, reader: G0_2, extra: m0.Y_2) :
        this(composer, changeList, reader, 29)

    /**
     * State holders are read inside each branch when invoke runs, not at construction, so every
     * result reflects their values at call time.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val progress = first as Z0<*>
                val threshold = second as Z0<*>
                val count = third as Z0<*>
                // Both branches return a Float: count times progress once progress reaches
                // threshold, and zero below it. For progress 0.5, threshold 0.3 and count 4 the
                // result is 2.0; for progress 0.2 it is 0.0. A progress equal to the threshold
                // counts as reaching it.
                val value = (progress.value as Number).toFloat()
                return if (value >= (threshold.value as Number).toFloat()) {
                    (count.value as Number).toInt() * value
                } else {
                    0.0f
                }
            }
            1 -> {
                val visible = first as m0.Z_2<Boolean>
                val onSelect = second as (Any?) -> Any?
                val item = third as MenuItem
                // Writes false before calling onSelect, so the callback runs with the state
                // already cleared. Branch 20 uses the same order, while branches 18 and 19 clear
                // the state after their callback.
                visible.value = false
                onSelect(item)
                return Unit
            }
            2 -> {
                val onSelect = first as (Any?) -> Any?
                val item = second as TabItem
                val navController = third as b4.E_2
                // onSelect receives the destination before any analytics or navigation. The
                // navigation at the end happens whether or not an analytics event was built.
                onSelect(item.destination)
                val route = item.destination.route
                // Only routes with an entry in PageTypes.byRoute produce an analytics event; other
                // routes go straight to navigation.
                val pageType = PageTypes.byRoute[route] as PageType?
                if (pageType != null) {
                    val event = AnalyticsEvent("click", null)
                    event.put("ui_type", pageType)
                    event.put("page_type", PageType.tapbar)
                    val eventName = A.a_2.j(event, "event", event, "event")
                    // The event goes to c.a_2.Y0() with the name obtained above, and also to
                    // Tracking.tracker when that is set.
                    c.a_2.Y0().a(event, eventName)
                    val tracker = Tracking.tracker
                    if (tracker != null) {
                        tracker.v(event)
                    }
                }
                navController.s(item.destination.route, R0_2(7))
                return Unit
            }
            3 -> {
                val node = first as F.H_2
                val animation = second as j2_2
                val request = third as F.A_2
                // Drains pending requests from the end of the vector. Each pass asks the last
                // request's bounds provider for bounds and stops if bounds exist and node.T0
                // rejects them against node.P. Otherwise, including when the provider returns
                // null, the last request is removed and its continuation is resumed with Unit, so
                // a null bound completes its request rather than halting the loop. The loop also
                // ends once the vector is empty.
                val requests = node.L
                while (true) {
                    val vector = requests.a as o0.e_2<*>
                    var size = vector.c
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val bounds = (vector.a[size] as F.D_2).a.invoke() as E0.c_2?
                    if (if (bounds == null) false else !node.T0(bounds, node.P)) {
                        break
                    }
                    val pending = requests.a as o0.e_2<*>
                    val continuation = (pending.m(pending.c - 1) as F.D_2).b
                    continuation.resumeWith(Result.success(Unit))
                }
                // The N flag is cleared only when S0 returns bounds that T0 accepts; null bounds
                // leave it set.
                if (node.N) {
                    val bounds = node.S0()
                    if (bounds != null && node.T0(bounds, node.P)) {
                        node.N = false
                    }
                }
                animation.e = F.H_2.R0(node, request)
                return Unit
            }
            4 -> {
                val layoutState = first as m0.F_2<*>
                val textState = second as L.A_2
                val handler = third as L.e_2
                val value = layoutState.value as L.i_2
                // The selection combines the current range in textState with the layout value read
                // just above, so both come from the same call.
                val selection = I2.e0_2(textState.e.f.value as IntRange, value)
                return L.k_2(textState, value, handler, selection)
            }
            5 -> {
                val inputState = first as InputState
                val keyboard = second as N0_2?
                val onEvent = third as (Any?) -> Any?
                if (!inputState.isActive && keyboard != null) {
                    (keyboard as Y0.s0_2).a()
                }
                onEvent(if (inputState.isActive) CollapseInput else ExpandInput)
                return Unit
            }
            6 -> {
                val onEvent = first as (Any?) -> Any?
                val textState = second as L.A_2
                val scope = third as ac.B_2
                // CollapseInput is dispatched before k6.a_2.W receives textState and scope.
                onEvent(CollapseInput)
                k6.a_2.W(textState, scope)
                return Unit
            }
            7 -> {
                val item = first as VideoItem?
                val controller = second as PlayerController?
                val navController = third as b4.E_2
                // Needs both a non-null item and a non-null video id; if either is missing,
                // nothing happens.
                val vid = if (item != null) item.video.vid else null
                if (item != null && vid != null) {
                    val primary = item.primarySource
                    val source: VideoSource?
                    if (primary != null) {
                        source = PrimaryVideoSource(primary)
                    } else {
                        val secondary = item.secondarySource
                        if (secondary != null) {
                            source = SecondaryVideoSource(secondary)
                        } else {
                            val fallback = item.fallbackSource
                            source = if (fallback != null) FallbackVideoSource(fallback) else null
                        }
                    }
                    if (source != null) {
                        // An attached controller plays the video in place. A null or detached
                        // controller leads instead to navigation to a VideoRoute in
                        // FULLSCREEN_FIXED_SCREEN mode, built from the same source and id. Both
                        // paths pass ADD_PENDING_UPDATE.
                        if (controller != null && controller.isAttached) {
                            controller.play(item.video, source, VkVideoRecentlyWatchedOnStartAction.ADD_PENDING_UPDATE)
                        } else {
                            b4.E_2.t(
                                navController,
                                VideoRoute(
                                    source, vid, VkVideoViewMode.FULLSCREEN_FIXED_SCREEN, true,
                                    VkVideoRecentlyWatchedOnStartAction.ADD_PENDING_UPDATE, true
                                ),
                                null,
                                6
                            )
                        }
                    }
                }
                return Unit
            }
            8 -> {
                val densityState = first as m0.Z_2<*>
                val minSizeState = second as m0.Z_2<*>
                val maxSizeState = third as m0.Z_2<*>
                val density = densityState.value as v1.e_2
                // Masking the low half with 0xffffffffL stops sign extension of a negative low
                // value from overwriting the high bits. For example, 100 by 50 pixels packs to
                // (100 shl 32) or 50.
                val minSize = (minSizeState.value as v1.l_2).a
                // Pixel sizes are packed as width in the high and height in the low 32 bits.
                val minPacked = (density.c0(v1.l_2.b(minSize)).toInt().toLong() shl 32) or
                    (density.c0(v1.l_2.a(minSize)).toInt().toLong() and 0xffffffffL)
                val maxSize = (maxSizeState.value as v1.l_2).a
                val maxPacked = (density.c0(v1.l_2.b(maxSize)).toInt().toLong() shl 32) or
                    (density.c0(v1.l_2.a(maxSize)).toInt().toLong() and 0xffffffffL)
                // The bar height and the constant 75 go through the same density.c0 and are
                // truncated to Int, so PipGeometry receives all four values converted the same
                // way.
                val barHeightPx = density.c0(PlayerDimens.barHeight).toInt()
                val marginPx = density.c0(75).toInt()
                return PipGeometry(barHeightPx, marginPx, minPacked, maxPacked)
            }
            9 -> {
                val onClick = first as () -> Any?
                val isPaused = second as m0.Z_2<*>
                val holder = (third as PipControls).holder
                // onClick runs first. The player is then resumed if isPaused is true, and
                // otherwise paused with IN_APP_PIP_CONTROLS. isPaused is read after onClick, so a
                // change that onClick makes is seen here.
                onClick()
                if (isPaused.value as Boolean) {
                    ((holder.player as L0_2<*>).value as VideoPlayer).resume()
                } else {
                    ((holder.player as L0_2<*>).value as VideoPlayer).pause(PauseReason.IN_APP_PIP_CONTROLS)
                }
                return Unit
            }
            10 -> {
                val adapters = first as Array<Nc.n<*>>
                val reader = second as Nc.q_2
                val transform = third as (Any?) -> Any?
                val list = ArrayList<Any?>()
                // list.size doubles as the read index, so adapters are applied in array order and
                // the list ends with exactly one value per adapter.
                while (list.size < adapters.size) {
                    list.add(adapters[list.size].c(reader))
                }
                // A non-null c() after the last adapter means input is left over. The read then
                // fails with ProtocolException instead of returning the list. An empty adapter
                // array still makes this check.
                if (reader.c() != null) {
                    throw ProtocolException("unexpected " + reader.c() + " at " + reader)
                }
                return transform(list)
            }
            11 -> {
                val values = first as List<*>
                val adapters = second as Array<Nc.n<*>>
                val writer = third as C5.r_2
                val size = values.size
                // Writes values in list order, each with the adapter at the same index. Values
                // must not outnumber adapters, or the lookup throws
                // ArrayIndexOutOfBoundsException; surplus adapters are simply unused.
                for (index in 0 until size) {
                    val adapter = adapters[index] as Nc.n<Any?>
                    adapter.d(writer, values[index])
                }
                return Unit
            }
            12 -> {
                val itemsState = first as m0.Z_2<*>
                val contentState = second as m0.Z_2<*>
                // count is called on every invocation and converted to Int, and both states are
                // read then too, so O.q_2 always gets current values.
                val count = third as () -> Any?
                return O.q_2(
                    itemsState.value as xa.m_2,
                    contentState.value as (Any?) -> Any?,
                    (count() as Number).toInt()
                )
            }
            13 -> {
                val responder = first as P.h_2
                // When R0 returns null, the whole branch returns null.
                val bounds = P.h_2.R0(responder, second as X0.o0_2, third as C0.c_2)
                var result: E0.c_2? = null
                if (bounds != null) {
                    val node = responder.w
                    // This check only reports through I.a_2.c when node.P equals 0L; the
                    // computation continues either way.
                    if (v1.r_2.a(node.P, 0L)) {
                        I.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset.
                    result = bounds.i(node.V0(bounds, node.P) xor 0x8000000080000000uL.toLong())
                }
                return result
            }
            14 -> {
                val clickTracker = first as ClickTracker
                val keyboard = second as N0_2?
                val viewModel = third as PostScreenViewModel
                // Tracks comment_sending with the tracker's page, section, item and owner before
                // the keyboard call and before SendComment is dispatched.
                ClickTracker.track(
                    clickTracker.page, UIType.comment_sending, clickTracker.section,
                    clickTracker.itemId, clickTracker.ownerId
                )
                if (keyboard != null) {
                    (keyboard as Y0.s0_2).a()
                }
                viewModel.onEvent(SendComment)
                return Unit
            }
            15 -> {
                val state = first as PostScreenState
                val activity = second as FragmentActivity
                val viewModel = third as PostScreenViewModel
                val isExpanded = state.isExpanded
                // The keyboard is hidden only when going from collapsed to expanded; collapsing
                // does not touch it. SetExpanded always carries the negation of the value read
                // here, so each call toggles the state.
                if (!isExpanded) {
                    val window = activity.window
                    val decorView = activity.window.decorView
                    val keyboardController = c2.x_2(decorView)
                    // Chooses one of three c2 helpers by API level: 35 and up, 30 to 34, or below
                    // 30. Each receives the window and the controller from c2.x_2.
                    val sdk = Build.VERSION.SDK_INT
                    // 8 is the IME insets type, so this hides the keyboard.
                    (if (sdk >= 35) {
                        c2.z0_2(window, keyboardController)
                    } else if (sdk >= 30) {
                        c2.y0_2(window, keyboardController)
                    } else {
                        c2.w0_2(window, keyboardController)
                    }).g0(8)
                }
                viewModel.onEvent(SetExpanded(!isExpanded, false))
                return Unit
            }
            16 -> {
                val onEvent = first as PostEventHandler
                val commentId = second as Long?
                (third as m0.Z_2<Boolean>).value = false
                onEvent.invoke(SelectComment(commentId))
                return Unit
            }
            17 -> {
                val clickTracker = first as ClickTracker
                val context = second as Context
                val share = third as ShareData
                // The share is tracked first, and then j7.e_2.p0 receives the link and the title.
                ClickTracker.track(
                    clickTracker.page, UIType.share, clickTracker.section,
                    clickTracker.itemId, clickTracker.ownerId
                )
                j7.e_2.p0(context, share.link, share.title)
                return Unit
            }
            18 -> {
                val onConfirm = first as (Any?) -> Any?
                val pickerState = second as j1_2
                val visible = third as m0.Z_2<Boolean>
                // The picker value is read and passed on before visibility is cleared. Branch 19
                // likewise reads g() and then c() before clearing.
                onConfirm(pickerState.b())
                visible.value = false
                return Unit
            }
            19 -> {
                val onConfirm = first as (Any?, Any?) -> Any?
                val timeState = second as A5_2
                val visible = third as m0.Z_2<Boolean>
                onConfirm(timeState.g(), timeState.c())
                visible.value = false
                return Unit
            }
            20 -> {
                val onSelect = first as (Any?) -> Any?
                val choice = second as Choice
                val visible = third as m0.Z_2<Boolean>
                visible.value = false
                onSelect(choice)
                return Unit
            }
            // Forwards the three slots unchanged to e0.z_2 and returns its result.
            21 -> {
                val key = first
                val interaction = second as B.n
                val onChange = third as (Any?) -> Any?
                return e0.z_2(key, interaction, onChange)
            }
            22 -> {
                // Reads pagerState from second and feedState from first, which matches the swapped
                // storage in the secondary constructor.
                val pagerState = second as O.E_2
                val feedState = first as Z0<*>
                val navController = third as b4.E_2
                val value = feedState.value as FeedState
                val page = pagerState.k()
                // Uses the pager's current page as an index into the feed items. A page past the
                // end throws IndexOutOfBoundsException, and a null item means no navigation.
                val item = value.items[page] as PostItem?
                if (item != null) {
                    b4.E_2.u(
                        navController,
                        PostRoute.create(PostArgs(null, item.post._id, null), null, null, null, 30),
                        null,
                        6
                    )
                }
                return Unit
            }
            23 -> {
                val onAction = first as Kd.g_2
                val type = second as String
                val keyboard = third as N0_2?
                onAction.invoke()
                // onAction runs whatever the type is. The keyboard's b() is called only for the
                // exact string "PrimaryEditable" with a non-null keyboard, and the branch always
                // returns true.
                if (type == "PrimaryEditable" && keyboard != null) {
                    (keyboard as Y0.s0_2).b()
                }
                return true
            }
            24 -> {
                val sheetState = first as l4_2
                val scope = second as ac.B_2
                val targetState = third as l4_2
                // ac.E_2.y is called with scope and an A2_2 wrapping targetState only when
                // sheetState.d.d returns true for m4_2.Expanded. True is returned either way.
                if (sheetState.d.d.invoke(m4_2.Expanded) as Boolean) {
                    ac.E_2.y(scope, null, null, A2_2(targetState, null), 3)
                }
                return true
            }
            25 -> {
                val layout = first as i0.l_2
                val density = second as v1.e_2
                val boundsState = third as m0.Z_2<*>
                // Unpacks two Float halves from y5_2.q, scales each through density.c0, and
                // repacks them with x high and y low. Masking y's raw bits stops a negative float
                // from overwriting x. For 2.0 and -1.0, the high word is 0x40000000 and the low
                // word is 0xbf800000.
                val size = y5_2.q(layout)
                val x = density.c0(Float.fromBits((size shr 32).toInt()))
                val y = density.c0(Float.fromBits((size and 0xffffffffL).toInt()))
                val high = x.toRawBits().toLong()
                val packed = (0xffffffffL and y.toRawBits().toLong()) or (high shl 32)
                return (boundsState.value as E0.c_2).a(packed)
            }
            26 -> {
                val tooltipState = first as J5_2
                val scope = second as ac.B_2
                val visible = third as m0.Z_2<Boolean>
                // Visibility is cleared only when b() is true, in the same pass that calls
                // ac.E_2.y; otherwise nothing changes.
                if (tooltipState.b()) {
                    ac.E_2.y(scope, null, null, j0.u_2(tooltipState, null), 3)
                    visible.value = false
                }
                return Unit
            }
            27 -> {
                val listeners = first as ke.n
                val event = second as ke.c_2
                val data = third as te.a_2
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during dispatch do not affect this pass. Branch 28 does the same, calling j
                // instead of w.
                for (listener in listeners.b as CopyOnWriteArrayList<ke.t_2>) {
                    listener.w(event, data)
                }
                return Unit
            }
            28 -> {
                val listeners = first as ke.n
                val event = second as Kd.k_2
                val data = third as de.a_2
                for (listener in listeners.b as CopyOnWriteArrayList<ke.t_2>) {
                    listener.j(event, data)
                }
                return Unit
            }
            else -> {
                val composer = first as m0.s_2
                val changeList = second as n0.a_2
                val reader = third as G0_2
                // Swaps in changeList, clears o_2 and v, installs reader and sets flag e to false.
                // Nested finally blocks restore each saved value in reverse order on every exit
                // from the body.
                val changeListWriter = composer.M
                val previousChangeList = changeListWriter.b
                try {
                    changeListWriter.b = changeList
                    val savedReader = composer.G
                    val savedOffsets = composer.o_2
                    val savedMap = composer.v
                    composer.o_2 = null
                    composer.v = null
                    try {
                        composer.G = reader
                        val savedFlag = changeListWriter.e
                        try {
                            changeListWriter.e = false
                            throw NullPointerException()
                        } finally {
                            changeListWriter.e = savedFlag
                        }
                    } finally {
                        composer.G = savedReader
                        composer.o_2 = savedOffsets
                        composer.v = savedMap
                    }
                } finally {
                    changeListWriter.b = previousChangeList
                }
            }
        }
    }
}
