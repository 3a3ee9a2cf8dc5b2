/*
 * Renders one of several unrelated composable bodies: an option menu, a stream card overlay with
 * control buttons, a pool item action, pin, banner, complaint and picker dialogs, a cursor-drawing
 * modifier, a feed of stream cards, a header over a list, an icon button and an animated tab. The
 * constructors put the captured values into four untyped slots, and c casts p1, p2, p3 and those
 * slots to the types the chosen branch needs, so a slot holding the wrong type fails with
 * ClassCastException only when that branch runs. Most branches first test the changed flags from
 * p3 and call composer.S() instead of drawing when the test holds and composer.B() is true. Each
 * callback built here is read back with composer.M() and is rebuilt and passed to composer.j0 only
 * when one of its input checks is true or the value read back is the empty marker. Layout nodes
 * are built by one fixed sequence of composer calls, followed by the measure-policy, locals, hash
 * and modifier setters.
 */
package app.ui.compose

import A.I_2
import B.D_2
import B.Q_2
import B.T0_2
import B.x_2
import F.O0_2
import F0.J_2
import F0.K_2
import J.m0_2
import J.q_2
import J.r_2
import J.u_2
import N.i0_2
import S.b0_2
import V0.P_2
import Y0.D0_2
import Y0.r0_2
import actions.CapturedAction
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.d_2
import androidx.navigation.NavHostController
import banners.BannerData
import banners.BannerViews
import complaints.ComplaintDialogs
import content.ContentState
import controls.FadeEffect
import controls.IconButtons
import controls.ScaleEffect
import controls.TabItem
import controls.TabSemantics
import controls.TabState
import dialogs.CallbackCloseAction
import dialogs.DialogCloseAction
import dialogs.DialogController
import errors.ErrorListener
import favorites.FavoriteToggle
import feed.CloseAction
import feed.StreamCards
import handlers.BannerClickHandler
import headers.HeaderViews
import app.core.N1_2
import app.core.Y1_2
import app.core.o0_2
import kotlin.collections.CollectionsKt
import lists.ListViews
import m0.V_2
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import m0.n0_2
import media.MediaActions
import menu.CallbackWrapper
import menu.OptionContent
import navigation.Navigator
import notifications.NotificationDialogs
import paging.PagingState
import pickers.OptionPickers
import pickers.RangePickers
import pin.PostPinDialogs
import pool.PoolActions
import pool.PoolItem
import repository.StreamRepository
import screens.ScreenState
import sheets.SheetDialogs
import state.VisibilityCalculation
import stream.StreamControlClick
import stream.StreamController
import stream.StreamItemClick
import stream.StreamMenuClick
import stream.StreamPlayback
import stream.StreamToggle
import tabs.TabClickAction
import theme.AppColors
import theme.Palette
import theme.Theme
import to.telnetor.android.analytics.VideoStreamAnalytics.Page
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.complaint.ComplaintViewModel
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.post.viewmodels.PostPinViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.videostream.StreamItem
import xa.l_2
import y0.j_2
import y0.p_2
import androidx.compose.ui.Modifier
/**
 * Composable lambda bodies sharing one class; [kind] selects the body that [c] runs.
 */
class ScreenContentLambda private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
) : l_2 {

    /**
     * Takes the same five values as the private constructor, in the same order, and forwards them
     * unchanged; the extra Boolean gives this overload a signature distinct from the private one
     * and is not kept in any field.
     */
    constructor(
        kind: Int,
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        marker: Boolean,
    ) : this(kind, primary, secondary, tertiary, quaternary)

    /**
     * Fixes kind 11. The argument order differs from the slot order: contentState goes to primary,
     * dialogs to secondary, onRefresh to tertiary and pagingState to quaternary. This matches
     * branch 11, where the header receives tertiary and the list receives secondary and
     * quaternary.
     */
    constructor(
        contentState: ContentState,
        onRefresh: Function1<*, *>,
        dialogs: DialogController,
        pagingState: PagingState,
    ) : this(11, contentState, dialogs, onRefresh, pagingState)

    /**
     * Here kind comes last, and the third and fourth parameters are quaternary and then tertiary.
     * A caller passing arguments by position must follow this order. Otherwise branches that cast
     * tertiary and quaternary receive each other's values and fail at the cast.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        quaternary: Any?,
        tertiary: Any?,
        kind: Int,
    ) : this(kind, primary, secondary, tertiary, quaternary)

    /**
     * Fixes kind 6. It maps streams to primary, router to secondary, onChannel to tertiary and
     * model to quaternary, which are the slots branch 6 reads for the feed state, the navigation
     * target, the channel callback and the view model.
     */
    constructor(
        onChannel: Function1<*, *>,
        streams: Z0,
        router: NavHostController,
        model: FeedScreenViewModel,
    ) : this(6, streams, router, onChannel, model)

    @Suppress("UNCHECKED_CAST")
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any? {
        // modifier holds p_2.a, the base that every d_2.l, d_2.d and boxScope.a chain in the
        // branches starts from. Kind 5 also returns it directly when no cursor is drawn.
        val modifier: Modifier = p_2.a
        // empty is compared by identity (===) with each value read from composer.M(). A match
        // forces the value to be built and handed to composer.j0, just as if one of its inputs had
        // changed.
        val empty: V_2 = m0.m_2.a
        when (kind) {
            0 -> {
                val scope = p1 as u_2
                val composer = p2 as androidx.compose.runtime.Composer
                // Worked trace of the flag test below. If the bits in mask 6 are clear, 4 or 2 is
                // added depending on composer.f(scope). With changed = 16 and f false the value
                // becomes 18, and 18 and 0x13 is 18, so composer.B() decides whether to skip. With
                // changed = 17 the value becomes 19, the masked value is 19, and the body always
                // runs.
                val changed = (p3 as Number).toInt()
                val onSelect = tertiary as Function1<*, *>
                val expanded = quaternary as MutableState
                // Skips when nothing the body reads has changed.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed) and 0x13) == 18 &&
                    composer.B()
                ) {
                    composer.S()
                } else {
                    // Emits one item per option in the primary list. secondary holds the selected
                    // option or null. Only options equal to it by == get
                    // MenuSingletons.selectedIcon as the trailing icon, so with a null selection
                    // no item gets one.
                    for (option in primary as List<MenuOption>) {
                        val trailingIcon: androidx.compose.runtime.internal.ComposableLambda? =
                            if (option == secondary as MenuOption?) MenuSingletons.selectedIcon else null
                        composer.Y(284894334)
                        // The leading icon exists only when option.icon is non-null. It is built
                        // through u0.c_2.e with OptionContent(2, option); otherwise the item gets
                        // null.
                        val leadingIcon: androidx.compose.runtime.internal.ComposableLambda? = if (option.icon != null)
                            u0.c_2.e(225558706, OptionContent(2, option), composer)
                        else null
                        composer.q(false)
                        val itemModifier = p_2.a
                        val text = u0.c_2.e(-626135360, ComposableContent(scope, 0, option), composer)
                        composer.Y(-1746271574)
                        // onClick is rebuilt as CapturedAction(expanded, onSelect, option, 1) when
                        // any of the three checks on expanded, onSelect and option is true, or
                        // when composer.M() returns the empty marker. The new value is then passed
                        // to composer.j0.
                        val invalid = composer.f(expanded) or composer.f(onSelect) or composer.h(option)
                        var onClick = composer.M()
                        if (invalid || onClick === empty) {
                            onClick = CapturedAction(expanded, onSelect, option, 1)
                            composer.j0(onClick)
                        }
                        composer.q(false)
                        // Each item gets its label from ComposableContent(scope, 0, option) and
                        // its click from the CapturedAction above, together with the leading and
                        // trailing icons chosen for that option.
                        i0.q_2.b(
                            text,
                            onClick as () -> Unit,
                            itemModifier,
                            leadingIcon,
                            trailingIcon,
                            false,
                            null,
                            null,
                            composer,
                            6,
                            480,
                        )
                    }
                }
            }
            // Stream card overlay. The outer node is filled and padded by 6. A close button sits
            // at its top end. A lock icon, when locked, and the download button share the bottom
            // centre. A row of menu, state and share buttons is anchored by y0.c_2.h.
            1 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val bottomCenter: j_2 = y0.c_2.e
                val fillMaxSize: FillElement = d_2.c
                val padding = 6f
                // paddedModifier applies a_2.l with 6 to the d_2.c element. The same padding value
                // of 6 is reused as the fourth padding argument of the button row below.
                val paddedModifier = androidx.compose.foundation.layout.a_2.l(fillMaxSize, padding)
                val onCardClick = primary as () -> Unit
                val controller = secondary as StreamController
                val playback = quaternary as StreamPlayback
                val repository = tertiary as StreamRepository
                val boxPolicy: P_2 = J.n.d(y0.c_2.a, false)
                // hash is read before the node is set up. Further down, it is compared with
                // composer.M(), and A.a_2.v writes it only when composer.S is true or the stored
                // value differs.
                val hash = composer.T.hashCode()
                val localMap: n0_2 = composer.l()
                val materialized: Modifier = y0.a_2.c(composer, paddedModifier)
                val constructor: X0.i_2 = X0.j_2.b
                // Node setup order: c0 first, then either k(constructor) when composer.S is true
                // or m0 otherwise, then the measure-policy, locals, hash and modifier setters.
                // Branch 1's row, branch 6 and the tab branch repeat this exact sequence.
                composer.c0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy: X0.h_2 = X0.j_2.g
                m0.b.A(boxPolicy, setMeasurePolicy, composer)
                val setLocals: X0.h_2 = X0.j_2.f
                m0.b.A(localMap, setLocals, composer)
                val setHash: X0.h_2 = X0.j_2.j
                if (composer.S || composer.M() != hash) {
                    A.a_2.v(hash, composer, hash, setHash)
                }
                val setModifier: X0.h_2 = X0.j_2.d
                m0.b.A(materialized, setModifier, composer)
                val topEnd: j_2 = y0.c_2.c
                val boxScope = androidx.compose.foundation.layout.b.a
                val iconSize = 24f
                // The close button is anchored to topEnd through boxScope.a and sized by d_2.l
                // with 24. Its icon modifier uses the same 24 on the base modifier, without the
                // anchor.
                val closeButtonModifier = d_2.l(boxScope.a(modifier, topEnd), iconSize)
                val closeIconModifier = d_2.l(modifier, iconSize)
                val closeIcon = X3.g_2.g1(2131233315, 0, composer)
                val iconTint = Palette.iconTint
                composer.Y(-1633490746)
                // The close action is StreamControlClick with mode 0, and the download action
                // below uses mode 1. Both capture onCardClick and controller, so both are rebuilt
                // by the same two checks.
                val closeInvalid = composer.f(onCardClick) or composer.f(controller)
                var closeAction = composer.M()
                if (closeInvalid || closeAction === empty) {
                    closeAction = StreamControlClick(onCardClick, controller, 0)
                    composer.j0(closeAction)
                }
                IconButtons.IconButton(
                    closeAction as () -> Unit,
                    closeIcon,
                    closeButtonModifier,
                    closeIconModifier,
                    false,
                    null,
                    aa.a_2.f(composer, false, iconTint),
                    0f,
                    null,
                    null,
                    composer,
                    1575936,
                    944,
                )
                composer.Y(-1475070594)
                // streamState comes from playback.state through v1.w_2.d. lockedState wraps it in
                // VisibilityCalculation(1, streamState). No input is checked for it, so it is
                // built only when composer.M() returns the empty marker, and a different
                // streamState object on a later call does not by itself replace it.
                val streamState: MutableState = v1.w_2.d(playback.state, null, composer, 0, 7)
                composer.Y(1849434622)
                var lockedState = composer.M()
                if (lockedState === empty) {
                    lockedState = m0.b.q(VisibilityCalculation(1, streamState))
                    composer.j0(lockedState)
                }
                val locked = lockedState as Z0
                composer.q(false)
                composer.Y(-1475062118)
                // The lock icon is drawn with F0.u_2.j only while locked.value is true. It uses
                // the bottomCenter anchor and size 24, the same as the download button that
                // follows, so both occupy that position.
                if (locked.value as Boolean) {
                    val lockIcon = X3.g_2.g1(2131233333, 0, composer)
                    val white = F0.u_2.j
                    N1_2.a(
                        lockIcon,
                        null,
                        d_2.l(boxScope.a(modifier, bottomCenter), iconSize),
                        white,
                        composer,
                        3120,
                        0,
                    )
                }
                composer.q(false)
                composer.q(false)
                val downloadButtonModifier = d_2.l(boxScope.a(modifier, bottomCenter), iconSize)
                val downloadIconModifier = d_2.l(modifier, iconSize)
                val downloadIcon = X3.g_2.g1(2131232807, 0, composer)
                composer.Y(-1633490746)
                val downloadInvalid = composer.f(onCardClick) or composer.f(controller)
                var downloadAction = composer.M()
                if (downloadInvalid || downloadAction === empty) {
                    downloadAction = StreamControlClick(onCardClick, controller, 1)
                    composer.j0(downloadAction)
                }
                IconButtons.IconButton(
                    downloadAction as () -> Unit,
                    downloadIcon,
                    downloadButtonModifier,
                    downloadIconModifier,
                    false,
                    null,
                    aa.a_2.f(composer, false, iconTint),
                    0f,
                    null,
                    null,
                    composer,
                    1575936,
                    944,
                )
                composer.Y(-1633490746)
                // StreamToggle pairs playback with repository. It is rebuilt when either check is
                // true, and the menu, state and share buttons of the row all read this one toggle.
                val toggleInvalid = composer.f(playback) or composer.f(repository)
                var toggleValue = composer.M()
                if (toggleInvalid || toggleValue === empty) {
                    toggleValue = StreamToggle(playback, repository)
                    composer.j0(toggleValue)
                }
                val toggle = toggleValue as StreamToggle
                composer.q(false)
                val arrangement: J.e_2 = J.i_2.f
                // The row is made full width with d_2.c and fraction 1.0, and anchored through
                // boxScope.a with y0.c_2.h. The a_2.p call sets its fourth padding value to 6 and
                // the other three to 0.
                val rowModifier = androidx.compose.foundation.layout.a_2.p(
                    d_2.c(boxScope.a(modifier, y0.c_2.h), 1.0f),
                    0f,
                    0f,
                    0f,
                    padding,
                    7,
                )
                val rowPolicy: J.n0_2 = m0_2.a(arrangement, y0.c_2.j, composer, 6)
                val rowHash = composer.T.hashCode()
                val rowLocalMap: n0_2 = composer.l()
                val rowMaterialized: Modifier = y0.a_2.c(composer, rowModifier)
                composer.c0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.m0()
                }
                m0.b.A(rowPolicy, setMeasurePolicy, composer)
                m0.b.A(rowLocalMap, setLocals, composer)
                if (composer.S || composer.M() != rowHash) {
                    A.a_2.v(rowHash, composer, rowHash, setHash)
                }
                m0.b.A(rowMaterialized, setModifier, composer)
                // For ok_stream media, the first StreamMenuClick button (mode 0) and the share
                // button (mode 1) are left out. The row then holds one button instead of three,
                // because the state button is drawn in both cases.
                val isOkStream = playback.media.type == MediaType.ok_stream
                composer.Y(-674502034)
                if (!isOkStream) {
                    val buttonModifier = d_2.l(modifier, iconSize)
                    val iconModifier = d_2.l(modifier, iconSize)
                    val icon = X3.g_2.g1(2131233642, 0, composer)
                    composer.Y(-1633490746)
                    val invalid = composer.f(onCardClick) or composer.h(toggle)
                    var action = composer.M()
                    if (invalid || action === empty) {
                        action = StreamMenuClick(onCardClick, toggle, 0)
                        composer.j0(action)
                    }
                    IconButtons.IconButton(
                        action as () -> Unit,
                        icon,
                        buttonModifier,
                        iconModifier,
                        false,
                        null,
                        aa.a_2.f(composer, false, iconTint),
                        0f,
                        null,
                        null,
                        composer,
                        1576320,
                        944,
                    )
                }
                composer.q(false)
                // enabled follows toggle.enabled through m0.b.n and chooses between two icon ids.
                // The click is CapturedAction tag 9 over onCardClick, enabled and toggle, and is
                // rebuilt when any of those three checks is true.
                val enabled: Z0 = m0.b.n(toggle.enabled, composer, 0)
                val stateButtonModifier = d_2.l(modifier, iconSize)
                val stateIconModifier = d_2.l(modifier, iconSize)
                val stateIcon = X3.g_2.g1(
                    if (enabled.value as Boolean) 2131233615 else 2131233293,
                    0,
                    composer,
                )
                composer.Y(-1746271574)
                val stateInvalid = composer.f(onCardClick) or composer.f(enabled) or composer.h(toggle)
                var stateAction = composer.M()
                if (stateInvalid || stateAction === empty) {
                    stateAction = CapturedAction(onCardClick, enabled, toggle, 9)
                    composer.j0(stateAction)
                }
                IconButtons.IconButton(
                    stateAction as () -> Unit,
                    stateIcon,
                    stateButtonModifier,
                    stateIconModifier,
                    false,
                    null,
                    aa.a_2.f(composer, false, iconTint),
                    0f,
                    null,
                    null,
                    composer,
                    1576320,
                    944,
                )
                composer.Y(-674451087)
                if (!isOkStream) {
                    val buttonModifier = d_2.l(modifier, iconSize)
                    val iconModifier = d_2.l(modifier, iconSize)
                    val shareIcon = X3.g_2.g1(2131233352, 0, composer)
                    composer.Y(-1633490746)
                    val invalid = composer.f(onCardClick) or composer.h(toggle)
                    var action = composer.M()
                    if (invalid || action === empty) {
                        action = StreamMenuClick(onCardClick, toggle, 1)
                        composer.j0(action)
                    }
                    IconButtons.IconButton(
                        action as () -> Unit,
                        shareIcon,
                        buttonModifier,
                        iconModifier,
                        false,
                        null,
                        aa.a_2.f(composer, false, iconTint),
                        0f,
                        null,
                        null,
                        composer,
                        1576320,
                        944,
                    )
                }
                // Closes branch 1 with aa.a_2.v(composer, false, true, true) after the row's
                // children. The row's node setup at 317 reuses the constructor and setter values
                // read for the outer node.
                aa.a_2.v(composer, false, true, true)
            }
            // p1 is a Boolean. When it is true, the item title is shown with a click i0_2(item, 5,
            // actions). When it is false, Y1_2.b gets content built from
            // ComposableContent(onResult, 7, actions).
            2 -> {
                val value = p1 as Boolean
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val activity = tertiary as androidx.fragment.app.b
                val router = quaternary as NavHostController
                val actions = secondary as PoolActions
                val item = primary as PoolItem
                // The flag test has the same shape as in branch 0, but the 4-or-2 choice comes
                // from composer.g(value) on the Boolean instead of a check on a scope.
                if (((if ((changed and 6) == 0) changed or (if (composer.g(value)) 4 else 2) else changed) and 0x13) == 18 &&
                    composer.B()
                ) {
                    composer.S()
                } else if (value) {
                    composer.Y(2033603451)
                    val actionTitle = item.title
                    composer.Y(-1633490746)
                    val invalid = composer.h(item) or composer.h(actions)
                    var onClick = composer.M()
                    if (invalid || onClick === empty) {
                        onClick = i0_2(item, 5, actions)
                        composer.j0(onClick)
                    }
                    composer.q(false)
                    com.google.crypto.tink.shaded.protobuf.u0_2.n(actionTitle, onClick as () -> Unit, composer, 0)
                    composer.q(false)
                } else {
                    composer.Y(2033856628)
                    composer.Y(-1224400529)
                    // onResult is B.a_2(actions, router, activity, item, 10). It is rebuilt when
                    // any of the four checks is true, and it is passed on as a Function1 inside
                    // the content lambda keyed 1298354806.
                    val invalid = composer.h(actions) or composer.h(router) or composer.h(activity) or composer.h(item)
                    var onResult = composer.M()
                    if (invalid || onResult === empty) {
                        onResult = B.a_2(actions, router, activity, item, 10)
                        composer.j0(onResult)
                    }
                    composer.q(false)
                    Y1_2.b(
                        null,
                        null,
                        null,
                        u0.c_2.e(
                            1298354806,
                            ComposableContent(onResult as Function1<*, *>, 7, actions),
                            composer,
                        ),
                        composer,
                        3072,
                        7,
                    )
                    composer.q(false)
                }
            }
            3 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val vm = secondary as PostPinViewModel
                // This skip test reads only the changed flags: for example, 16 masked with 0x11 is
                // 16, so composer.B() decides, while 17 gives 17 and the body runs.
                // PostPinDialogs.Content is emitted before PostPinDialogs.Actions.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.S()
                } else {
                    PostPinDialogs.Content(primary as RootViewModel, vm, quaternary as DialogController, composer, 0)
                    PostPinDialogs.Actions(vm, tertiary as () -> Unit, composer, 0)
                }
            }
            4 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val context = tertiary as Context
                val rootViewModel = quaternary as RootViewModel
                val navigator = secondary as Navigator
                val screenState = primary as ScreenState
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.S()
                } else {
                    val banner: BannerData = screenState.banner
                    composer.Y(-1633490746)
                    // The banner gets three callbacks, each with its own checks:
                    // BannerClickHandler(navigator, 0, screenState) as retry, i0_2(rootViewModel,
                    // 15, screenState) as open, and CapturedAction(navigator, context,
                    // screenState, 17) for support.
                    val retryInvalid = composer.f(navigator) or composer.h(screenState)
                    var onRetry = composer.M()
                    if (retryInvalid || onRetry === empty) {
                        onRetry = BannerClickHandler(navigator, 0, screenState)
                        composer.j0(onRetry)
                    }
                    composer.q(false)
                    composer.Y(-1633490746)
                    val openInvalid = composer.f(rootViewModel) or composer.h(screenState)
                    var onOpen = composer.M()
                    if (openInvalid || onOpen === empty) {
                        onOpen = i0_2(rootViewModel, 15, screenState)
                        composer.j0(onOpen)
                    }
                    composer.q(false)
                    composer.Y(-1746271574)
                    val supportInvalid = composer.f(navigator) or composer.h(context) or composer.h(screenState)
                    var onContactSupport = composer.M()
                    if (supportInvalid || onContactSupport === empty) {
                        onContactSupport = CapturedAction(navigator, context, screenState, 17)
                        composer.j0(onContactSupport)
                    }
                    composer.q(false)
                    BannerViews.Banner(
                        banner,
                        null,
                        onRetry as Function2<*, *, *>,
                        onOpen as () -> Unit,
                        onContactSupport as () -> Unit,
                        composer,
                        48,
                    )
                    // After the banner, J.c_2.d receives d_2.d(modifier, 8f), so an element sized
                    // by 8 always follows it in this branch.
                    J.c_2.d(composer, d_2.d(modifier, 8f))
                }
            }
            5 -> {
                val textModifier = p1 as Modifier
                val composer = p2 as androidx.compose.runtime.Composer
                val border = secondary as b0_2
                val brush = primary as F0.q_2
                val value = quaternary as n1.u_2
                composer.Y(-84507373)
                // animate is read from composer.j(r0_2.w). cursorState is b0.k_2(animate) and is
                // rebuilt only when the animate check is true or the stored value is the empty
                // marker.
                val animate = composer.j(r0_2.w) as Boolean
                val animateChanged = composer.g(animate)
                var cursorValue = composer.M()
                if (animateChanged || cursorValue === empty) {
                    cursorValue = b0.k_2(animate)
                    composer.j0(cursorValue)
                }
                val cursorState = cursorValue as b0.k_2
                // hasBrush is false only when brush is an F0.Q_2 whose a equals 16L. Any other
                // brush type, or another value of a, counts as having a brush.
                val hasBrush = !(brush is F0.Q_2 && brush.a == 16L)
                val result: Modifier
                // The cursor is drawn only when all four hold: the D0_2 flag read from r0_2.t is
                // true, border.b() is true, i1.Q_2.d accepts the selection value.b, and hasBrush
                // is true. Otherwise the branch returns the base modifier, not textModifier.
                if ((composer.j(r0_2.t) as D0_2).b_2.value as Boolean &&
                    border.b() &&
                    i1.Q_2.d(value.b) &&
                    hasBrush
                ) {
                    composer.Y(-707487962)
                    val text: i1.h_2 = value.a
                    val selection = value.b
                    val range = i1.Q_2(selection)
                    val stateChanged = composer.h(cursorState)
                    var effect = composer.M()
                    if (stateChanged || effect === empty) {
                        // effect is S.o0_2(cursorState, null) and is rebuilt only on a cursorState
                        // change. m0.b.g receives the text, the selection wrapped in i1.Q_2, and
                        // this effect.
                        effect = S.o0_2(cursorState, null)
                        composer.j0(effect)
                    }
                    m0.b.g(text, range, effect as Function2<*, *, *>, composer)
                    val inputsChanged = composer.h(cursorState) or composer.h(tertiary as n1.o) or
                        composer.f(value) or composer.h(border)
                    // The draw block O0_2(..., 1) is rebuilt when brush, cursorState, the tertiary
                    // n1.o, value or border differs. It is attached to textModifier through
                    // androidx.compose.ui.draw.a_2.c, which becomes the returned result.
                    val invalid = composer.f(brush) or inputsChanged
                    var draw = composer.M()
                    if (invalid || draw === empty) {
                        val drawCursor = O0_2(cursorState, tertiary as n1.o, value, border, brush, 1)
                        composer.j0(drawCursor)
                        draw = drawCursor
                    }
                    result = androidx.compose.ui.draw.a_2.c(textModifier, draw as Function1<*, *>)
                    composer.q(false)
                } else {
                    composer.Y(-705473241)
                    composer.q(false)
                    result = modifier
                }
                composer.q(false)
                return result
            }
            6 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val openChannel = tertiary as Function1<*, *>
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.S()
                } else {
                    // openChannel is handed to v1.z_2.f together with CallbackWrapper(openChannel,
                    // 13). That wrapper is rebuilt only when the openChannel check is true.
                    composer.Y(5004770)
                    val channelChanged = composer.f(openChannel)
                    var openChannelBlock = composer.M()
                    if (channelChanged || openChannelBlock === empty) {
                        openChannelBlock = CallbackWrapper(openChannel, 13)
                        composer.j0(openChannelBlock)
                    }
                    composer.q(false)
                    v1.z_2.f(openChannel, null, openChannelBlock as Function1<*, *>, composer, 0)
                    val columnModifier = d_2.c(modifier, 1.0f)
                    val feedState = primary as Z0
                    val onChannelClick = secondary as NavHostController
                    val viewModel = quaternary as FeedScreenViewModel
                    // The column is made full width with d_2.c and 1.0. It uses r_2.a with J.i_2.c
                    // and y0.c_2.m, and is set up with the same node sequence as the other
                    // layouts.
                    val columnPolicy: J.t_2 = r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                    val hash = composer.T.hashCode()
                    val localMap: n0_2 = composer.l()
                    val materialized: Modifier = y0.a_2.c(composer, columnModifier)
                    val constructor: X0.i_2 = X0.j_2.b
                    composer.c0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.m0()
                    }
                    m0.b.A(columnPolicy, X0.j_2.g, composer)
                    m0.b.A(localMap, X0.j_2.f, composer)
                    val setHash: X0.h_2 = X0.j_2.j
                    if (composer.S || composer.M() != hash) {
                        A.a_2.v(hash, composer, hash, setHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composer)
                    // The divider is full width with d_2.d using 1, drawn through
                    // androidx.compose.foundation.a_2.b in Theme.colors.contentColor with K_2.a.
                    // It is emitted before any stream, so it appears even when the list is empty.
                    val dividerModifier = d_2.d(d_2.c(modifier, 1.0f), 1f)
                    val colors: AppColors = Theme.colors
                    val dividerColor = colors.contentColor
                    val rectangle: J_2 = K_2.a
                    J.n.a(androidx.compose.foundation.a_2.b(dividerModifier, dividerColor, rectangle), composer, 0)
                    // A null list and an empty list are both turned into null, so the loop is
                    // skipped. For example, feedState.value = emptyList() yields only the divider
                    // and no cards.
                    var streams = feedState.value as List<*>?
                    if (streams == null || streams.isEmpty()) {
                        streams = null
                    }
                    composer.Y(942553286)
                    if (streams != null) {
                        composer.Y(942554973)
                        for (stream in streams as List<StreamItem>) {
                            composer.Y(-1633490746)
                            // streamClick is StreamItemClick(onChannelClick, 27, stream), so each
                            // card gets a click bound to its own stream. It is rebuilt when the
                            // router or that stream check is true.
                            val clickInvalid = composer.h(onChannelClick) or composer.f(stream)
                            var streamClick = composer.M()
                            if (clickInvalid || streamClick === empty) {
                                streamClick = StreamItemClick(onChannelClick, 27, stream)
                                composer.j0(streamClick)
                            }
                            composer.q(false)
                            composer.Y(5004770)
                            // favoriteClick depends only on viewModel, so every card receives an
                            // equivalent FavoriteToggle. Each loop pass still performs its own
                            // composer.M() read, with its own j0 when rebuilding.
                            val modelChanged = composer.f(viewModel)
                            var favoriteClick = composer.M()
                            if (modelChanged || favoriteClick === empty) {
                                favoriteClick = FavoriteToggle(viewModel)
                                composer.j0(favoriteClick)
                            }
                            composer.q(false)
                            StreamCards.StreamCard(
                                stream,
                                streamClick as Function1<*, *>,
                                favoriteClick as Function2<*, *, *>,
                                Page.feed,
                                true,
                                androidx.compose.foundation.a_2.b(modifier, Theme.colors.contentColor, rectangle),
                                composer,
                                27648,
                            )
                            // A spacer from d_2.d with 10 follows every card, the last one
                            // included. n cards therefore produce n spacers.
                            J.c_2.d(composer, d_2.d(modifier, 10f))
                        }
                        composer.q(false)
                    }
                    composer.q(false)
                    // The loop group and the streams group each close with q(false). The final
                    // q(true) follows the column's node setup at 605.
                    composer.q(true)
                }
            }
            7 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val onPlayerClick = tertiary as () -> Unit
                val delegate = quaternary as DialogController
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.S()
                } else {
                    // Kinds 7, 8 and 9 share this shape. The close action is
                    // DialogCloseAction(delegate, tag) and the second action is
                    // CallbackCloseAction(onPlayerClick, delegate, mode). Here the tag is 15 and
                    // the mode is 1, passed to OptionPickers.Picker with primary and the P4.k_2
                    // secondary.
                    val onMinimizeAction = primary as NavHostController
                    val onPlayerActionOneOf = secondary as P4.k_2
                    composer.Y(5004770)
                    val delegateChanged = composer.f(delegate)
                    var onPipPlayerUIState = composer.M()
                    if (delegateChanged || onPipPlayerUIState === empty) {
                        onPipPlayerUIState = DialogCloseAction(delegate, 15)
                        composer.j0(onPipPlayerUIState)
                    }
                    composer.q(false)
                    composer.Y(-1633490746)
                    val invalid = composer.f(onPlayerClick) or composer.f(delegate)
                    var onPipVideoPositionChanged = composer.M()
                    if (invalid || onPipVideoPositionChanged === empty) {
                        onPipVideoPositionChanged = CallbackCloseAction(onPlayerClick, delegate, 1)
                        composer.j0(onPipVideoPositionChanged)
                    }
                    composer.q(false)
                    OptionPickers.Picker(
                        onMinimizeAction,
                        onPlayerActionOneOf,
                        onPipPlayerUIState as () -> Unit,
                        onPipVideoPositionChanged as () -> Unit,
                        composer,
                        0,
                    )
                }
            }
            8 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val onPlayerClick = tertiary as () -> Unit
                val delegate = quaternary as DialogController
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.S()
                } else {
                    // Same shape as kind 7, with DialogCloseAction tag 20 and CallbackCloseAction
                    // mode 2, feeding NotificationDialogs.Content. secondary must be a
                    // com.google.firebase.messaging.q_2.
                    val onMinimizeAction = primary as NavHostController
                    val onPlayerActionOneOf = secondary as com.google.firebase.messaging.q_2
                    composer.Y(5004770)
                    val delegateChanged = composer.f(delegate)
                    var onPipPlayerUIState = composer.M()
                    if (delegateChanged || onPipPlayerUIState === empty) {
                        onPipPlayerUIState = DialogCloseAction(delegate, 20)
                        composer.j0(onPipPlayerUIState)
                    }
                    composer.q(false)
                    composer.Y(-1633490746)
                    val invalid = composer.f(onPlayerClick) or composer.f(delegate)
                    var onPipVideoPositionChanged = composer.M()
                    if (invalid || onPipVideoPositionChanged === empty) {
                        onPipVideoPositionChanged = CallbackCloseAction(onPlayerClick, delegate, 2)
                        composer.j0(onPipVideoPositionChanged)
                    }
                    composer.q(false)
                    NotificationDialogs.Content(
                        onMinimizeAction,
                        onPlayerActionOneOf,
                        onPipPlayerUIState as () -> Unit,
                        onPipVideoPositionChanged as () -> Unit,
                        composer,
                        0,
                    )
                }
            }
            9 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val onPlayerClick = tertiary as () -> Unit
                val delegate = quaternary as DialogController
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.S()
                } else {
                    // Same shape as kind 7, with DialogCloseAction tag 22 and CallbackCloseAction
                    // mode 3, feeding SheetDialogs.Content. secondary must be an Ab.n.
                    val onMinimizeAction = primary as NavHostController
                    val onPlayerActionOneOf = secondary as Ab.n
                    composer.Y(5004770)
                    val delegateChanged = composer.f(delegate)
                    var onPipPlayerUIState = composer.M()
                    if (delegateChanged || onPipPlayerUIState === empty) {
                        onPipPlayerUIState = DialogCloseAction(delegate, 22)
                        composer.j0(onPipPlayerUIState)
                    }
                    composer.q(false)
                    composer.Y(-1633490746)
                    val invalid = composer.f(onPlayerClick) or composer.f(delegate)
                    var onPipVideoPositionChanged = composer.M()
                    if (invalid || onPipVideoPositionChanged === empty) {
                        onPipVideoPositionChanged = CallbackCloseAction(onPlayerClick, delegate, 3)
                        composer.j0(onPipVideoPositionChanged)
                    }
                    composer.q(false)
                    SheetDialogs.Content(
                        onMinimizeAction,
                        onPlayerActionOneOf,
                        onPipPlayerUIState as () -> Unit,
                        onPipVideoPositionChanged as () -> Unit,
                        composer,
                        0,
                    )
                }
            }
            10 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val delegate = quaternary as DialogController
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.S()
                } else {
                    // primary and secondary are nullable Longs, so a null in either slot reaches
                    // RangePickers.Picker as null. Only the close action
                    // DialogCloseAction(delegate, 24) is wrapped here; onChange is passed through
                    // as is.
                    val thresholdPx = primary as Long?
                    val animSpeed = secondary as Long?
                    val onChange = tertiary as Function1<*, *>
                    composer.Y(5004770)
                    val delegateChanged = composer.f(delegate)
                    var onPipPlayerUIState = composer.M()
                    if (delegateChanged || onPipPlayerUIState === empty) {
                        onPipPlayerUIState = DialogCloseAction(delegate, 24)
                        composer.j0(onPipPlayerUIState)
                    }
                    composer.q(false)
                    RangePickers.Picker(
                        thresholdPx,
                        animSpeed,
                        onChange,
                        onPipPlayerUIState as () -> Unit,
                        composer,
                        0,
                    )
                }
            }
            11 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val deckState = primary as ContentState
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.S()
                } else {
                    // HeaderViews.Header is emitted before ListViews.Items, and both read the same
                    // ContentState from primary.
                    HeaderViews.Header(deckState, tertiary as Function1<*, *>, composer, 0)
                    ListViews.Items(secondary as DialogController, deckState, quaternary as PagingState, composer, 0)
                }
            }
            12 -> {
                // Kinds 12 to 14 forward to private helpers, cast p2 to n and convert p3 to Int.
                // Each returns the helper's result instead of falling through to the final Unit.
                return renderAnimatedIcon(p1 as I_2, p2 as n, (p3 as Number).toInt())
            }
            13 -> {
                return renderComplaintDialog(p1 as u_2, p2 as n, (p3 as Number).toInt())
            }
            14 -> {
                return renderCustomButton(p1 as q_2, p2 as n, (p3 as Number).toInt())
            }
            else -> {
                val children = p1 as Function2<*, *, *>
                val composer = p2 as androidx.compose.runtime.Composer
                var changed = (p3 as Number).toInt()
                val tabState = tertiary as TabState
                val tab = primary as TabItem
                // The children check adds 4 or 2 when the mask-6 bits are clear. For example,
                // changed = 0 with composer.h(children) true gives 4. Then 4 and 0x13 is 0, so the
                // body runs, and 4 and 0xe, which is 4, is later passed on to the children call.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.h(children)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.S()
                } else {
                    val selected = tab == secondary as TabItem?
                    var delay = 75
                    // Traces: a selected tab with three entries gets duration 150 and delay 75. An
                    // unselected tab gets 75 and 0. A selected tab whose CollectionsKt.N result
                    // has size 1 gets 150 and 0.
                    val duration = if (selected) 150 else 75
                    // Only a selected tab among several waits before animating.
                    if (!selected || CollectionsKt.N(quaternary as ArrayList<*>).size == 1) {
                        delay = 0
                    }
                    val alphaEasing: A3.g_2 = D_2.c
                    val alphaSpec = T0_2(duration, delay, alphaEasing)
                    composer.Y(-1633490746)
                    val clickInvalid = composer.h(tab) or composer.h(tabState)
                    var onShown = composer.M()
                    if (clickInvalid || onShown === empty) {
                        onShown = TabClickAction(tab, 20, tabState)
                        composer.j0(onShown)
                    }
                    val onTabShown = onShown as () -> Unit
                    composer.q(false)
                    composer.Y(-1969087835)
                    composer.Y(1849434622)
                    var alphaValue = composer.M()
                    if (alphaValue === empty) {
                        // The alpha value starts at 0 for a selected tab and 1 otherwise. It is
                        // built only when the stored value is the empty marker, so the start value
                        // is fixed by selected at that moment.
                        alphaValue = B.f_2.a(if (!selected) 1.0f else 0.0f)
                        composer.j0(alphaValue)
                    }
                    val alpha = alphaValue as B.e_2
                    composer.q(false)
                    composer.Y(-1224400529)
                    val fadeInvalid = composer.h(alpha) or composer.g(selected) or composer.h(alphaSpec) or
                        composer.f(onTabShown)
                    var fade = composer.M()
                    if (fadeInvalid || fade === empty) {
                        // FadeEffect drives alpha with alphaSpec and calls onTabShown, which is
                        // TabClickAction(tab, 20, tabState). It is rebuilt on any of its four
                        // checks and runs through m0.b.h keyed on selected.
                        fade = FadeEffect(alpha, selected, alphaSpec, onTabShown, null)
                        composer.j0(fade)
                    }
                    composer.q(false)
                    m0.b.h(selected, fade as Function2<*, *, *>, composer)
                    val alphaAnimation: B.o = alpha.c
                    composer.q(false)
                    val scaleEasing: x_2 = D_2.a
                    val scaleSpec = T0_2(duration, delay, scaleEasing)
                    composer.Y(-1843526120)
                    composer.Y(1849434622)
                    var scaleValue = composer.M()
                    if (scaleValue === empty) {
                        // The scale value starts at 0.8 for a selected tab and 1 otherwise, and is
                        // also built only on the empty marker. ScaleEffect then drives it with
                        // scaleSpec, which uses the same duration and delay as the alpha
                        // animation.
                        scaleValue = B.f_2.a(if (!selected) 1.0f else 0.8f)
                        composer.j0(scaleValue)
                    }
                    val scale = scaleValue as B.e_2
                    composer.q(false)
                    composer.Y(-1746271574)
                    val scaleInvalid = composer.h(scale) or composer.g(selected) or composer.h(scaleSpec)
                    var scaleEffect = composer.M()
                    if (scaleInvalid || scaleEffect === empty) {
                        scaleEffect = ScaleEffect(scale, selected, scaleSpec, null)
                        composer.j0(scaleEffect)
                    }
                    composer.q(false)
                    m0.b.h(selected, scaleEffect as Function2<*, *, *>, composer)
                    val scaleAnimation: B.o = scale.c
                    composer.q(false)
                    // scaleX and scaleY read the same animation value, so the tab always scales
                    // uniformly. The alpha fraction comes from the separate fade animation.
                    val scaleX = (scaleAnimation.b_2.value as Number).toFloat()
                    val scaleY = (scaleAnimation.b_2.value as Number).toFloat()
                    val alphaFraction = (alphaAnimation.b_2.value as Number).toFloat()
                    val layered = androidx.compose.ui.graphics.a_2.c(
                        p_2.a,
                        scaleX,
                        scaleY,
                        alphaFraction,
                        0f,
                        null,
                        524280,
                    )
                    composer.Y(5004770)
                    val tabChanged = composer.h(tab)
                    var semanticsBlock = composer.M()
                    if (tabChanged || semanticsBlock === empty) {
                        semanticsBlock = TabSemantics(tab, 0)
                        composer.j0(semanticsBlock)
                    }
                    composer.q(false)
                    // The layered modifier goes through f1.m_2.b with TabSemantics(tab, 0), which
                    // is rebuilt only when the tab check is true. The result becomes the modifier
                    // of the node that wraps the children.
                    val semantics = f1.m_2.b(layered, false, semanticsBlock as Function1<*, *>)
                    val boxPolicy: P_2 = J.n.d(y0.c_2.a, false)
                    val hash = composer.T.hashCode()
                    val localMap: n0_2 = composer.l()
                    val materialized: Modifier = y0.a_2.c(composer, semantics)
                    val constructor: X0.i_2 = X0.j_2.b
                    composer.c0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.m0()
                    }
                    m0.b.A(boxPolicy, X0.j_2.g, composer)
                    m0.b.A(localMap, X0.j_2.f, composer)
                    val setHash: X0.h_2 = X0.j_2.j
                    if (composer.S || composer.M() != hash) {
                        A.a_2.v(hash, composer, hash, setHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composer)
                    // Only the bits in changed and 0xe are forwarded with the children. Bits added
                    // above, such as the 4 or 2 from the children check, stay within that mask.
                    aa.a_2.u(changed and 0xe, children, composer, true)
                }
            }
        }
        return Unit
    }

    private fun renderCustomButton(scope: q_2, composer: n, changed: Int): Any {
        // Uses the same flag test as branch 0, here with the q_2 scope. flags and 0xe is later
        // passed to the tertiary l_2 so that it receives the same scope bits.
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or (if ((composer as androidx.compose.runtime.Composer).f(scope)) 4 else 2)
        }
        val composerImpl = composer as androidx.compose.runtime.Composer
        if ((flags and 0x13) == 18 && composerImpl.B()) {
            composerImpl.S()
        } else {
            composerImpl.Y(-1887295891)
            val tint = primary as F0.u_2?
            // An unspecified tint is kept; any other tint, or the content color, is made opaque.
            val resolvedTint: Long = if (tint != null && tint.a == 16L) {
                tint.a
            } else {
                val opaque = if (tint != null) F0.u_2(F0.u_2.b(1.0f, tint.a)) else null
                opaque?.a ?: F0.u_2.b(1.0f, (composerImpl.j(o0_2.a) as F0.u_2).a)
            }
            composerImpl.q(false)
            // The icon from secondary is drawn with the quaternary modifier and the resolved tint
            // before tertiary.c runs. The tertiary content therefore always follows the icon.
            N1_2.a(
                secondary as K0.c_2,
                null,
                quaternary as Modifier,
                resolvedTint,
                composerImpl,
                48,
                0,
            )
            (tertiary as l_2).c(
                scope,
                composerImpl,
                flags and 0xe,
            )
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun renderComplaintDialog(scope: u_2, composer: n, changed: Int): Any {
        val videoInfoAction = tertiary as DialogController
        // Uses the p3-only skip test, as kinds 3 to 11 do. onClose is CloseAction(videoInfoAction,
        // 10), rebuilt only when the check on the tertiary DialogController is true or the stored
        // value is the empty marker.
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.Composer).B()) {
            composer.S()
        } else {
            val complaintVM = primary as ComplaintViewModel
            val rootViewModel = secondary as RootViewModel
            val errorListener = quaternary as ErrorListener
            val composerImpl = composer as androidx.compose.runtime.Composer
            composerImpl.Y(5004770)
            val invalid = composerImpl.f(videoInfoAction)
            var v = composerImpl.M()
            if (invalid || v === m0.m_2.a) {
                v = CloseAction(videoInfoAction, 10)
                composerImpl.j0(v)
            }
            val onClose = v as () -> Unit
            composerImpl.q(false)
            ComplaintDialogs.Content(
                complaintVM,
                rootViewModel,
                errorListener,
                onClose,
                composerImpl,
                0,
            )
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun renderAnimatedIcon(scope: I_2, composer: n, changed: Int): Any {
        val onAction = tertiary as MediaActions
        val mediaId = secondary as String
        val mediaTitle = primary as String
        val startIcon = X3.g_2.g1(2131233328, 0, composer)
        val iconModifier = d_2.l(p_2.a, 20f)
        val colors: AppColors = Theme.colors
        val tint = colors.contentColor
        val buttonModifier = d_2.l(
            androidx.compose.foundation.a_2.b(
                p_2.a,
                colors.containerColor,
                R.f_2.a,
            ),
            48f,
        )
        val composerImpl = composer as androidx.compose.runtime.Composer
        composerImpl.Y(-1224400529)
        // The click Q_2(mediaTitle, mediaId, onAction, state, 16) is rebuilt when any of the
        // title, id or onAction checks is true, or when composer.M() returns the empty marker.
        val invalid = composerImpl.f(mediaTitle) or composerImpl.f(mediaId) or composerImpl.f(onAction)
        val state = quaternary as MutableState
        var v = composerImpl.M()
        if (invalid || v === m0.m_2.a) {
            val click = Q_2(
                mediaTitle,
                mediaId,
                onAction,
                state,
                16,
            )
            composerImpl.j0(click)
            v = click
        }
        IconButtons.IconButton(
            v as () -> Unit,
            startIcon,
            buttonModifier,
            iconModifier,
            false,
            null,
            aa.a_2.f(composerImpl, false, tint),
            0f,
            null,
            null,
            composerImpl,
            3072,
            944,
        )
        return Unit
    }
}
