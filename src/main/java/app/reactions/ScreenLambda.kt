/*
 * Holds many composable bodies in one xa.l_2 implementation. The constructor stores three captured
 * values in source, target and extra, and c(p1, p2, p3) picks a body by kind, casts those values
 * to the types that body needs and passes them to screen-level composables. Every body treats p2
 * as the m0.n composer and p3 as an Int flag word, and most bodies take the impl.S() path instead
 * of rendering when a bit test on those flags matches and impl.B() is true. Callbacks are kept in
 * slots read through impl.M() and are rebuilt only when a key check reports true or the slot still
 * holds m0.m_2.a. Each impl.Y call is followed by an impl.q(false), and each impl.c0 node is
 * closed by impl.q(true), so edits must keep those calls paired.
 */
package app.reactions

import Mj.D3_2
import Mj.S3_2
import Mj.V5_2
import Mj.W5_2
import Mj.c5_2
import Y0.N0_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.core.B3_2
import app.core.N3_2
import app.core.V3_2
import app.core.e4_2
import app.core.h5_2
import app.core.n4_2
import m0.Z0
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.domain.interactors.DeletionScheduled
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.author.viewmodels.TargetViewModel
import to.telnetor.android.ui.browser.BrowserViewModel
import to.telnetor.android.ui.donate.DonateViewModel
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.video.VideosViewModelBase
import to.telnetor.android.ui.videostream.Available
import to.telnetor.android.ui.videoview.VkVideoViewMode

/**
 * Composable lambda bodies shared by several screens. [kind] selects the body;
 * [source], [target] and [extra] hold the values it captured.
 */
@Suppress("UNCHECKED_CAST")
class ScreenLambda(
    @JvmField val source: Any?,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : xa.l_2 {

    /**
     * Fixes kind to 1, so the arguments must match that branch of c: label goes to source and is
     * invoked with (impl, 0) to get a String, content goes to target as xa.l_2, and onClick goes
     * to extra as a no-argument function.
     */
    constructor(label: Function2<*, *, *>, content: xa.l_2, onClick: Function0<*>) :
        this(label, content, onClick, 1)

    /**
     * Kind 17 body. Inside the given padding it lays out a column holding a weighted G4.O_2.o
     * pager driven by source and a full-width button whose click callback captures the pager
     * state, the selected state and the navigation controller.
     */
    private fun renderPagerContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val padding = p1 as J.h0_2
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val impl = composer as m0.s_2
        // The padding's bit is tested only when the caller left bits 1 and 2 of changed clear. For
        // example, changed 0 with impl.f(padding) false gives dirty 2, and with it true gives
        // dirty 4; a caller value such as 6 is kept as it is.
        val dirty = if ((changed and 6) == 0) changed or (if (impl.f(padding)) 4 else 2) else changed
        // Masking with 0x13 keeps bits 0, 1 and 4, and only the exact pattern 18 (bits 1 and 4
        // set, bit 0 clear) can take the impl.S() path. For example, dirty 18 gives 18 and
        // qualifies, dirty 20 gives 16 and renders, and dirty 19 gives 19 and renders.
        if ((dirty and 0x13) == 18 && impl.B()) {
            impl.S()
        } else {
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val paddedModifier = androidx.compose.foundation.layout.a_2.k(fillMaxSize, padding)
            // Casting the captured values up front means that a ScreenLambda built with kind 17
            // but with other types fails with ClassCastException here, before any layout work.
            val pagerState = source as O.E_2
            val selectedState = target as Z0
            val navController = extra as b4.E_2
            // The same measure policy call appears in kind 8 and kind 12, so those three bodies
            // lay out their children with the same arguments.
            val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = y0.a_2.c(composer, paddedModifier)
            val factory = X0.j_2.b
            // This sequence of impl.c0, then either impl.k(factory) or impl.m0(), then the four
            // m0.b.A updates appears unchanged in several bodies. Only the policy, the local map
            // and the modifier differ, and the children placed after it end with impl.q(true).
            impl.c0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.m0()
            }
            m0.b.A(measurePolicy, X0.j_2.g, composer)
            m0.b.A(localMap, X0.j_2.f, composer)
            val setKeyHash = X0.j_2.j
            // The key hash is written when impl.S is set or when the value returned by impl.M()
            // differs from the current hash. Otherwise the earlier hash is left in place.
            if (impl.S || impl.M() != keyHash) {
                A.a_2.v(keyHash, impl, keyHash, setKeyHash)
            }
            m0.b.A(materialized, X0.j_2.d, composer)
            if (!(1.0f > 0.0)) {
                K.a_2.a("invalid weight; must be greater than zero")
            }
            // The pager gets fillMaxSize with a LayoutWeightElement of 1.0f, so it takes the
            // column's leftover height and the button placed after it keeps its own size. Its page
            // content is a u0.c_2.e lambda that captures only selectedState.
            G4.O_2.o(
                pagerState, fillMaxSize.g(LayoutWeightElement(1.0f, true)), null, null, 3, 0.0f, null, null, false,
                null, null, null, u0.c_2.e(-1416718544, Ej.w_2(3, selectedState), composer), composer, 24576, 16364,
            )
            val elevation = 0f
            // Both elevation arguments are the same zero value, so the button is given one
            // elevation value for both of those states.
            val buttonElevation = app.core.C_2.c(elevation, elevation, 28)
            // The 16f padding is applied first and the 1.0f and 50f sizing calls wrap it, so the
            // button's space includes that padding.
            val buttonModifier = androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.a_2.l(y0.p_2.a, 16f), 1.0f,
                ),
                50f,
            )
            impl.Y(-1746271574)
            // Bitwise or is used instead of || so that all three key checks run on every pass,
            // even when an earlier check already reported a change.
            val changedKeys = impl.f(selectedState) or impl.f(pagerState) or impl.h(navController)
            var cached = impl.M()
            // A new click callback is built only on a key change or when the slot still holds
            // m0.m_2.a. In every other case the earlier lambda is reused, which keeps the button's
            // callback identity stable between passes.
            if (changedKeys || cached === m0.m_2.a) {
                cached = w_2(pagerState, selectedState, navController)
                impl.j0(cached)
            }
            val onClick = cached as () -> Unit
            impl.q(false)
            B3_2.o(onClick, buttonModifier, false, null, null, buttonElevation, null, hh.m_2.b, composer, 805306416, 476)
            impl.q(true)
        }
        return Unit
    }

    /**
     * Kind 18 body. It shows the Y5.h_2.D dialog for the state in source and wires three
     * callbacks. The select and confirm callbacks capture the TargetViewModel in target, and the
     * dismiss callback captures the dialog holder in extra.
     */
    private fun renderTargetDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val dialog = extra as Bh.t_2
        val viewModel = target as TargetViewModel
        val impl = composer as m0.s_2
        // These bodies receive no p1 value, so they test the caller's flags directly. (changed and
        // 0x11) == 16 holds only when bit 4 is set and bit 0 is clear: 16 qualifies, while 17 and
        // 0 go on to render.
        if ((changed and 0x11) == 16 && impl.B()) {
            impl.S()
        } else {
            val state = source as Z0
            impl.Y(5004770)
            val viewModelChanged = impl.f(viewModel)
            var cached = impl.M()
            val empty = m0.m_2.a
            if (viewModelChanged || cached === empty) {
                // The select callback depends only on the view model, so it is rebuilt when the
                // view model changes and not when the dialog holder changes.
                cached = Ti.h_2(18, viewModel)
                impl.j0(cached)
            }
            val onSelect = cached as (Any?) -> Unit
            impl.q(false)
            impl.Y(5004770)
            val dialogChanged = impl.f(dialog)
            var cachedDismiss = impl.M()
            if (dialogChanged || cachedDismiss === empty) {
                cachedDismiss = Bh.f_2(dialog, 26)
                impl.j0(cachedDismiss)
            }
            val onDismiss = cachedDismiss as () -> Unit
            impl.q(false)
            // This third slot uses the same key check as the first. A change to viewModel
            // therefore rebuilds both the select and the confirm callbacks together.
            impl.Y(5004770)
            val viewModelChangedAgain = impl.f(viewModel)
            var cachedConfirm = impl.M()
            if (viewModelChangedAgain || cachedConfirm === empty) {
                cachedConfirm = Xj.b(23, viewModel)
                impl.j0(cachedConfirm)
            }
            val onConfirm = cachedConfirm as () -> Unit
            impl.q(false)
            Y5.h_2.D(state, onSelect, onDismiss, onConfirm, impl, 0)
        }
        return Unit
    }

    /**
     * Kind 19 body. It first renders h7.a_2.a for the item with the target callback, then a
     * clickable row holding a switch bound to settings.v and a text label. Both the row and the
     * switch get nh.u_2 callbacks over the same item and settings, told apart by the last
     * argument, 0 or 1.
     */
    private fun renderToggleItem(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val settings = extra as ih.m_2
        val item = source as app.blog.viewstate.F_2
        val impl = composer as m0.s_2
        if ((changed and 0x11) == 16 && impl.B()) {
            impl.S()
        } else {
            h7.a_2.a(item, target as (Any?) -> Unit, composer, 0)
            val centerVertically = y0.c_2.k
            // The row modifier starts from Fa.H_2.K with Vg.d_2.g, and the clickable wrapper goes
            // on top of it, so the click area matches that base.
            val baseModifier = Fa.H_2.K(y0.p_2.a, Vg.d_2.g)
            impl.Y(-1633490746)
            // The item is checked with impl.h and the settings with impl.f. Both checks always run
            // because the or is not short-circuiting.
            val changedKeys = impl.h(item) or impl.f(settings)
            var cached = impl.M()
            val empty = m0.m_2.a
            if (changedKeys || cached === empty) {
                cached = nh.u_2(item, settings, 0)
                impl.j0(cached)
            }
            val onRowClick = cached as Fa.f_2
            impl.q(false)
            // Padding is applied around the clickable, and only one side receives 10f (the other
            // three are 0.0f), so that gap lies outside the click target.
            val rowModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.a_2.f(baseModifier, false, null, null, onRowClick as () -> Unit, 15),
                0.0f, 0.0f, 10f, 0.0f, 11,
            )
            val measurePolicy = J.m0_2.a(J.i_2.a, centerVertically, impl, 48)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = y0.a_2.c(impl, rowModifier)
            val factory = X0.j_2.b
            impl.c0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.m0()
            }
            m0.b.A(measurePolicy, X0.j_2.g, impl)
            m0.b.A(localMap, X0.j_2.f, impl)
            val setKeyHash = X0.j_2.j
            if (impl.S || impl.M() != keyHash) {
                A.a_2.v(keyHash, impl, keyHash, setKeyHash)
            }
            m0.b.A(materialized, X0.j_2.d, impl)
            // The checked state is read from settings.v through m0.b.n on each pass and cast to
            // app.blog.tags.J_2. A value of another type in that source throws ClassCastException
            // here.
            val checked = (m0.b.n(settings.v, impl, 0).getValue() as app.blog.tags.J_2).a()
            impl.Y(-1633490746)
            // Same keys as the row callback. Because the two callbacks sit in separate slots, each
            // one is rebuilt on the same key changes.
            val changedKeysAgain = impl.h(item) or impl.f(settings)
            var cachedToggle = impl.M()
            if (changedKeysAgain || cachedToggle === empty) {
                cachedToggle = nh.u_2(item, settings, 1)
                impl.j0(cachedToggle)
            }
            val onToggle = cachedToggle as Fa.f_2
            impl.q(false)
            P0.c_2.f(checked, onToggle as () -> Unit, impl, 0)
            val title = Y5.h_2.L0(impl, 2131951690)
            // Vg.h_2.h must be assigned before this body runs. If it is still null, the exception
            // below is thrown in the middle of layout, after the row node has already been
            // started.
            val typography = Vg.h_2.h
                ?: throw UninitializedPropertyAccessException("lateinit property typography has not been initialized")
            // Only the title string and the typography's A style are passed; every other argument
            // is a zero, null or false default.
            h5_2.b(title, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, typography.A, impl, 0, 0, 131070)
            impl.q(true)
        }
        return Unit
    }

    /**
     * Kind 20 body. It passes the item, the select callback and a bound reference to the dialog
     * holder's hide method to J2.c_2.d.
     */
    private fun renderHideDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val impl = composer as m0.s_2
        if ((changed and 0x11) == 16 && impl.B()) {
            impl.S()
        } else {
            val item = source as app.blog.viewstate.F_2
            val onSelect = target as (Any?) -> Unit
            val dialog = extra as Bh.t_2
            impl.Y(5004770)
            val dialogChanged = impl.f(dialog)
            var cached = impl.M()
            // The bound reference is rebuilt only when the dialog holder changes, so a new Bh.t_2
            // instance gets a reference to its own hide method instead of the old one's.
            if (dialogChanged || cached === m0.m_2.a) {
                // Reference to the dialog's hide() method.
                cached = D.Z_2(0, dialog, Bh.t_2::class.java, "hide", "hide()V", 0, 27)
                impl.j0(cached)
            }
            val hide = cached as Fa.f_2
            impl.q(false)
            J2.c_2.d(item, onSelect, hide as () -> Unit, impl, 0)
        }
        return Unit
    }

    /**
     * Kind 21 body. It fills the padded area with the X3.g_2.S web view for the state in source,
     * passing an oh.c_2 callback over the BrowserViewModel and the oh.f_2 value in extra.
     */
    private fun renderBrowserContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val innerPadding = p1 as J.h0_2
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val viewModel = target as BrowserViewModel
        val impl = composer as m0.s_2
        val dirty = if ((changed and 6) == 0) changed or (if (impl.f(innerPadding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && impl.B()) {
            impl.S()
        } else {
            val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, innerPadding)
            val webState = source as s6.s_2
            impl.Y(5004770)
            val viewModelChanged = impl.f(viewModel)
            var cached = impl.M()
            if (viewModelChanged || cached === m0.m_2.a) {
                // The callback captures only the view model. A new webState or client in source or
                // extra does not rebuild it.
                cached = oh.c_2(viewModel, 1)
                impl.j0(cached)
            }
            val onCreated = cached as (Any?) -> Unit
            impl.q(false)
            X3.g_2.S(webState, modifier, false, null, onCreated, null, null, extra as oh.f_2, impl, 0, 364)
        }
        return Unit
    }

    /**
     * Kind 22 body. It chooses one of two login screens from the step in p1, and an enum value
     * that is neither step throws through i0.z0_2.y.
     */
    private fun renderPhoneLoginStep(p1: Any?, p2: Any?, p3: Any?): Any {
        val step = p1 as li.o
        val composer = p2 as m0.n
        var dirty = (p3 as Number).toInt()
        val viewModel = target as LoginPhoneViewModel
        val impl = composer as m0.s_2
        // The step is compared by its ordinal through impl.d instead of by object identity, so
        // only a change of ordinal sets bit 2.
        if ((dirty and 6) == 0) {
            val ordinal = step.ordinal
            dirty = dirty or (if (impl.d(ordinal)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && impl.B()) {
            impl.S()
        } else {
            when (step) {
                // The phone entry screen reads its state from source as li.z_2, and the code entry
                // branch reads extra as app.login.A_2. Each branch casts only its own value, so
                // the other one may hold anything.
                li.o.ENTER_PHONE -> {
                    impl.Y(58618180)
                    Y5.h_2.i(source as li.z_2, viewModel, impl, 0)
                    impl.q(false)
                }
                li.o.ENTER_SMS_CODE -> {
                    impl.Y(58747791)
                    Y5.h_2.t(extra as app.login.A_2, viewModel, impl, 0)
                    impl.q(false)
                }
                else -> throw i0.z0_2.y(1110267898, impl, false)
            }
        }
        return Unit
    }

    /**
     * Kind 23 body. It draws a clickable row of six code cells over the width given by the scope.
     * Clicking runs an Xg.Y_2 callback that uses the focus requester in target and the keyboard
     * value in source.
     */
    private fun renderCodeInputCells(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val keyboard = source as N0_2
        val impl = composer as m0.s_2
        val dirty = if ((changed and 6) == 0) changed or (if (impl.f(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && impl.B()) {
            impl.S()
        } else {
            val cellSize = 48f
            // Six cells share the width; the rest is split into five gaps.
            val gap = (scope.c() - 6 * cellSize) / 5
            impl.Y(1849434622)
            val remembered = impl.M()
            val empty = m0.m_2.a
            // The interaction source is taken from the slot when it is not empty, so it is created
            // once and kept across passes. It has no key to invalidate it.
            val interactionSource = (if (remembered === empty) A.a_2.f(impl) else remembered) as H.k_2
            impl.q(false)
            impl.Y(-1633490746)
            val keyboardChanged = impl.f(keyboard)
            val focusRequester = target as D0.q_2
            var cached = impl.M()
            // Only the keyboard is checked as a key. A new focus requester in target does not
            // rebuild the click callback.
            if (keyboardChanged || cached === empty) {
                cached = Xg.Y_2(focusRequester, 26, keyboard)
                impl.j0(cached)
            }
            val onClick = cached as () -> Unit
            impl.q(false)
            val clickModifier = androidx.compose.foundation.a_2.e(y0.p_2.a, interactionSource, null, false, null, onClick, 28)
            val fieldValue = extra as n1.u_2
            val measurePolicy = J.m0_2.a(J.i_2.a, y0.c_2.j, impl, 0)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = y0.a_2.c(impl, clickModifier)
            val factory = X0.j_2.b
            impl.c0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.m0()
            }
            m0.b.A(measurePolicy, X0.j_2.g, impl)
            m0.b.A(localMap, X0.j_2.f, impl)
            val setKeyHash = X0.j_2.j
            if (impl.S || impl.M() != keyHash) {
                A.a_2.v(keyHash, impl, keyHash, setKeyHash)
            }
            m0.b.A(materialized, X0.j_2.d, impl)
            // The text comes from the field value in extra. Only its first six characters can
            // appear, because the loop below runs over indexes 0 to 5.
            val code = fieldValue.a.b
            val length = code.length
            impl.Y(829727845)
            // For example, for code "12" the cells show "1", "2", then four empty strings, and
            // only index 2 receives true as the third argument. Once the code has six or more
            // characters, no cell receives true.
            for (index in 0 until 6) {
                impl.Y(829728918)
                // A spacer of width gap is placed before every cell except the first, which gives
                // five gaps between six cells and no spacer at either end.
                if (index > 0) {
                    v1.b.a(gap, 0.0f, impl, 0, 2)
                }
                impl.q(false)
                val digit = if (index < code.length) code[index].toString() else ""
                Y5.h_2.s(cellSize, digit, index == length, impl, 6)
            }
            impl.q(false)
            impl.q(true)
        }
        return Unit
    }

    /**
     * Kind 24 body. It passes the list in source to play_billing.G_2.k with a select callback that
     * wraps the target function and a dismiss callback built over the dialog holder.
     */
    private fun renderListDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val dialog = extra as Bh.t_2
        val onSelect = target as (Any?) -> Unit
        val impl = composer as m0.s_2
        if ((changed and 0x11) == 16 && impl.B()) {
            impl.S()
        } else {
            val items = source as List<*>
            impl.Y(5004770)
            val selectChanged = impl.f(onSelect)
            var cached = impl.M()
            val empty = m0.m_2.a
            if (selectChanged || cached === empty) {
                // The wrapper is keyed on the onSelect function itself, so a new function instance
                // from the caller rebuilds it on the next pass.
                cached = nh.n(onSelect, 5)
                impl.j0(cached)
            }
            val onItemSelect = cached as (Any?) -> Unit
            impl.q(false)
            impl.Y(5004770)
            val dialogChanged = impl.f(dialog)
            var cachedDismiss = impl.M()
            if (dialogChanged || cachedDismiss === empty) {
                cachedDismiss = nh.p_2(dialog, 3)
                impl.j0(cachedDismiss)
            }
            val onDismiss = cachedDismiss as () -> Unit
            impl.q(false)
            com.google.android.gms.internal.play_billing.G_2.k(items, onItemSelect, onDismiss, impl, 0)
        }
        return Unit
    }

    /**
     * Kind 25 body. It shows Qg.n.d for the rj.o value in source with the target select callback
     * and a dismiss callback.
     */
    private fun renderOptionsDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val impl = composer as m0.s_2
        if ((changed and 0x11) == 16 && impl.B()) {
            impl.S()
        } else {
            impl.Y(1849434622)
            val dialog = extra as Bh.t_2
            var cached = impl.M()
            // The dismiss callback is built only while the slot holds m0.m_2.a and has no key. A
            // different dialog holder passed later is not picked up while the slot keeps its first
            // lambda.
            if (cached === m0.m_2.a) {
                cached = nh.p_2(dialog, 6)
                impl.j0(cached)
            }
            val onDismiss = cached as () -> Unit
            impl.q(false)
            Qg.n.d(source as rj.o, target as (Any?) -> Unit, onDismiss, impl, 384)
        }
        return Unit
    }

    /**
     * Kind 26 body. It reads the state in source and renders a Qg.n.b dialog only while that state
     * holds a non-null interactor value; on null nothing is drawn.
     */
    private fun renderInteractorDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val impl = composer as m0.s_2
        if ((changed and 0x11) == 16 && impl.B()) {
            impl.S()
        } else {
            val value = (source as Z0).getValue() as to.telnetor.android.domain.interactors.b?
            if (value != null) {
                // The content lambda passed here captures the value, the dialog holder from target
                // and the no-argument callback from extra.
                Qg.n.b(
                    u0.c_2.e(1892663296, Dj.j_2(value, target as Bh.t_2, extra as () -> Unit, 17), composer),
                    composer,
                    6,
                )
            }
        }
        return Unit
    }

    /**
     * Kind 27 body. It renders one lazy list item for the stream in source, with the click and
     * action callbacks from target and extra.
     */
    private fun renderVideoStreamItem(p1: Any?, p2: Any?, p3: Any?): Any {
        val itemScope = p1 as androidx.compose.foundation.lazy.a_2
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val impl = composer as m0.s_2
        val dirty = if ((changed and 6) == 0) changed or (if (impl.f(itemScope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && impl.B()) {
            impl.S()
        } else {
            val stream = source as Available
            val onClick = target as () -> Unit
            val onAction = extra as (Any?) -> Unit
            // Two separate X3.g_2.U() results are passed as the item's animation arguments, so
            // each call supplies its own spec.
            val firstSpec = X3.g_2.U()
            val secondSpec = X3.g_2.U()
            val horizontalPadding = Vg.i_2.a
            X3.g_2.c(
                stream, onClick, onAction,
                androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.lazy.a_2.b(itemScope, y0.p_2.a, firstSpec, secondSpec, 2),
                    horizontalPadding, 15f, horizontalPadding, 0.0f, 8,
                ),
                composer, 0,
            )
        }
        return Unit
    }

    /**
     * Kind 28 body. Inside a padded box it chooses between content, error and empty states from
     * the ui state in target, overlays an animated block for the Xg.S_2 state, and runs a keyed
     * m0.b.h call over the current dialog value.
     */
    private fun renderPrivacySettings(p1: Any?, p2: Any?, p3: Any?): Any {
        val innerPadding = p1 as J.h0_2
        val composer = p2 as m0.n
        val changed = (p3 as Number).toInt()
        val dialogState = extra as Z0
        val viewModel = source as PrivacySettingsViewModel
        val impl = composer as m0.s_2
        val dirty = if ((changed and 6) == 0) changed or (if (impl.f(innerPadding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && impl.B()) {
            impl.S()
        } else {
            val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, innerPadding)
            val uiState: Z0 = target as m0.Z_2
            val measurePolicy = J.n.d(y0.c_2.a, false)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = y0.a_2.c(composer, modifier)
            val factory = X0.j_2.b
            impl.c0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.m0()
            }
            m0.b.A(measurePolicy, X0.j_2.g, composer)
            m0.b.A(localMap, X0.j_2.f, composer)
            val setKeyHash = X0.j_2.j
            if (impl.S || impl.M() != keyHash) {
                A.a_2.v(keyHash, impl, keyHash, setKeyHash)
            }
            m0.b.A(materialized, X0.j_2.d, composer)
            // The state is read again in each branch below instead of reusing current. All reads
            // come from the same uiState within one pass.
            val current = uiState.getValue() as Xg.T_2?
            val isContent = current is Xg.P_2
            val empty = m0.m_2.a
            // An Xg.P_2 value carries the screen state in its a field, passed to uj.q_2.c together
            // with the current dialog from extra and a DeletionScheduled callback over the view
            // model.
            if (isContent) {
                impl.Y(1565199479)
                val content = uiState.getValue() as Xg.T_2?
                val screenState = (content as Xg.P_2).a as nj.m_2?
                val dialog = dialogState.getValue() as uj.i_2?
                impl.Y(5004770)
                val viewModelChanged = impl.f(viewModel)
                var cached = impl.M()
                if (viewModelChanged || cached === empty) {
                    cached = DeletionScheduled(1, viewModel)
                    impl.j0(cached)
                }
                val onChange = cached as (Any?) -> Unit
                impl.q(false)
                uj.q_2.c(screenState, dialog, onChange, composer, 0)
                impl.q(false)
            } else if (current is Xg.Q_2) {
                impl.Y(1565547485)
                val errorState = uiState.getValue() as Xg.T_2?
                val error = (errorState as Xg.Q_2).a
                impl.Y(5004770)
                val viewModelChanged = impl.f(viewModel)
                var cached = impl.M()
                if (viewModelChanged || cached === empty) {
                    cached = uj.n(viewModel, 1)
                    impl.j0(cached)
                }
                val onRetry = cached as () -> Unit
                impl.q(false)
                ui.s_2.g(onRetry, error, composer, 0, 0)
                impl.q(false)
            } else {
                // Any other state, including null, opens and closes an empty impl.Y group, so
                // nothing is drawn here. The animated block below can still be visible.
                impl.Y(1435984152)
                impl.q(false)
            }
            // The first argument is true only while the state is Xg.S_2. This block is drawn after
            // the content or error branch, inside the same box.
            androidx.compose.animation.b.d(
                (uiState.getValue() as Xg.T_2?) is Xg.S_2, null, A.b0_2.d(null, 3),
                A.b0_2.e(null, 3), null, uj.b.a, composer, 200064, 18,
            )
            impl.q(true)
            // The dialog value is read after the box is closed and passed as the key of m0.b.h,
            // together with an effect lambda from uj.o over the view model.
            val dialog = dialogState.getValue() as uj.i_2?
            impl.Y(5004770)
            val viewModelChanged = impl.f(viewModel)
            var cached = impl.M()
            if (viewModelChanged || cached === empty) {
                cached = uj.o(viewModel, null)
                impl.j0(cached)
            }
            // The effect lambda is cached on the view model alone. A change in the dialog value
            // reaches m0.b.h as its key argument and not through a rebuilt lambda.
            val effect = cached as Function2<Any?, Any?, Any?>
            impl.q(false)
            m0.b.h(dialog, effect, composer)
        }
        return Unit
    }

    /**
     * Dispatches on kind: kinds 0 to 16 run inline, kinds 17 to 28 run the private render methods,
     * and any other kind runs the text field decoration body. Every path returns Unit.
     */
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = m0.m_2.a
        when (kind) {
            0 -> {
                val composer = p2 as m0.n
                // Kind 0 draws reaction text with o.a. Its isSelected flag is true when the
                // ReactionType in target equals the c field of the value currently held in
                // state.c.
                val text = (source as f_2).d
                val type = target as ReactionType
                val state = extra as h0_2
                val isSelected = type == (state.c.getValue() as Ji.c_2).c
                // The offset of 6f and -10f is applied before the graphics layer, and the layer
                // block g_2(state, 1) is rebuilt only when the state holder changes.
                val offsetModifier = androidx.compose.foundation.layout.a_2.j(y0.p_2.a, 6f, -10f)
                val impl = composer as m0.s_2
                impl.Y(5004770)
                val stateChanged = impl.f(state)
                var cached = impl.M()
                if (stateChanged || cached === empty) {
                    cached = g_2(state, 1)
                    impl.j0(cached)
                }
                val layerBlock = cached as (Any?) -> Unit
                impl.q(false)
                o.a(text, isSelected, androidx.compose.ui.graphics.a_2.a(offsetModifier, layerBlock), impl, 0)
            }
            // Kind 1 is the body the secondary constructor builds.
            1 -> {
                val scope = p1 as E.c_2
                val composer = p2 as m0.n
                var dirty = (p3 as Number).toInt()
                val impl = composer as m0.s_2
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (impl.f(scope)) 4 else 2)
                }
                // impl.P decides whether to render from bit 0 of dirty and this flag. For example,
                // dirty 18 gives a false flag, while dirty 4 or 2 gives true.
                val shouldRender = (dirty and 0x13) != 18
                if (impl.P(dirty and 1, shouldRender)) {
                    // The label is produced by invoking the captured function with (impl, 0) on
                    // each pass. A blank result is reported through I.a_2.c, and execution then
                    // goes on to E.h_2.c with that label.
                    val label = (source as Function2<Any?, Any?, Any?>).invoke(impl, 0) as String
                    if (label.isBlank()) {
                        I.a_2.c("Label must not be blank")
                    }
                    val content = target as xa.l_2
                    val onClick = extra as () -> Unit
                    // Shifting by 6 and masking with 0x380 moves bits 1 to 3 of dirty into bits 7
                    // to 9. For example, dirty 4 becomes 256 and dirty 2 becomes 128.
                    E.h_2.c(label, scope, y0.p_2.a, content, onClick, impl, (dirty shl 6) and 0x380)
                } else {
                    impl.S()
                }
            }
            // Kind 2 shows Y5.h_2.B for the Gi.A_2 options in source. Its select callback wraps
            // the target function and its dismiss callback is built over the dialog holder in
            // extra.
            2 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val dialog = extra as Bh.t_2
                val onSelect = target as (Any?) -> Unit
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    val options = source as Gi.A_2
                    impl.Y(5004770)
                    val selectChanged = impl.f(onSelect)
                    var cached = impl.M()
                    if (selectChanged || cached === empty) {
                        cached = Ai.f_2(onSelect, 3)
                        impl.j0(cached)
                    }
                    val onOptionSelect = cached as (Any?) -> Unit
                    impl.q(false)
                    impl.Y(5004770)
                    val dialogChanged = impl.f(dialog)
                    var cachedDismiss = impl.M()
                    if (dialogChanged || cachedDismiss === empty) {
                        cachedDismiss = Bh.f_2(dialog, 5)
                        impl.j0(cachedDismiss)
                    }
                    val onDismiss = cachedDismiss as () -> Unit
                    impl.q(false)
                    Y5.h_2.B(options, onOptionSelect, onDismiss, impl, 0)
                }
            }
            // Kind 3 shows the donate screen k6.a_2.h with the keyboard value read through
            // impl.j(Y0.r0_2.p) and the navigation controller in extra.
            3 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val dialog = target as Bh.t_2
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    val keyboard = impl.j(Y0.r0_2.p) as N0_2
                    val model = source as DonateViewModel
                    impl.Y(-1633490746)
                    // The dismiss callback captures both the keyboard and the dialog holder, so it
                    // is rebuilt when either one changes.
                    val changedKeys = impl.f(keyboard) or impl.f(dialog)
                    var cached = impl.M()
                    if (changedKeys || cached === empty) {
                        cached = Ae.a_2(keyboard, 20, dialog)
                        impl.j0(cached)
                    }
                    val onDismiss = cached as () -> Unit
                    impl.q(false)
                    k6.a_2.h(model, keyboard, onDismiss, extra as b4.E_2, impl, 0)
                }
            }
            // Kind 4 draws a spaced header from j7.e_2.b and then up to two action rows for the
            // video in source. Both rows use Lj.z_2 over the view model, the video and the dialog
            // holder, told apart by 0 and 1.
            4 -> {
                val scope = p1 as J.u_2
                val composer = p2 as m0.n
                var dirty = (p3 as Number).toInt()
                val dialog = extra as Bh.t_2
                val viewModel = target as VideosViewModelBase
                val video = source as Lj.n
                val link = video.g
                val impl = composer as m0.s_2
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (impl.f(scope)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && impl.B()) {
                    impl.S()
                } else {
                    v1.b.a(0.0f, 7f, composer, 48, 1)
                    j7.e_2.b(scope, composer, dirty and 0xe)
                    v1.b.a(0.0f, 12f, composer, 48, 1)
                    impl.Y(-1869022912)
                    // The first row needs both video.g and video.h to be non-null. The second row
                    // needs only video.g, so a video with a link but no h shows the second row
                    // alone.
                    if (link != null && video.h != null) {
                        impl.Y(-1746271574)
                        val changedKeys = impl.f(viewModel) or impl.h(video) or impl.f(dialog)
                        var cached = impl.M()
                        if (changedKeys || cached === empty) {
                            cached = Lj.z_2(viewModel, video, dialog, 0)
                            impl.j0(cached)
                        }
                        val onClick = cached as () -> Unit
                        impl.q(false)
                        Lj.F_2.b(2131233269, 2131952093, onClick, impl, 0)
                    }
                    impl.q(false)
                    if (link != null) {
                        impl.Y(-1746271574)
                        val changedKeys = impl.f(viewModel) or impl.h(video) or impl.f(dialog)
                        var cached = impl.M()
                        if (changedKeys || cached === empty) {
                            cached = Lj.z_2(viewModel, video, dialog, 1)
                            impl.j0(cached)
                        }
                        val onClick = cached as () -> Unit
                        impl.q(false)
                        Lj.F_2.b(2131233610, 2131952092, onClick, impl, 0)
                    }
                }
            }
            // Kind 5 has no flag check, so c5_2.r runs on every invocation with the three captured
            // values.
            5 -> {
                val composer = p2 as m0.n
                c5_2.r(source as V5_2, target as D3_2, extra as y0.s_2, composer, 0)
            }
            // Kind 6 draws the video preview image sized to the scope's constraints. It optionally
            // adds a scaling graphics layer, always adds a colored draw block, and clips with
            // c5_2.c in the IN_APP_PIP mode.
            6 -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val videoView = target as V5_2
                val impl = composer as m0.s_2
                // The branches of the inner if are swapped compared with the other bodies, but the
                // result is the same: 2 when the scope check is false and 4 when it is true.
                val dirty = if ((changed and 6) == 0) changed or (if (!impl.f(scope)) 2 else 4) else changed
                if ((dirty and 0x13) == 18 && impl.B()) {
                    impl.S()
                } else {
                    impl.Y(5004770)
                    var cachedColor = impl.M()
                    // The overlay color is built only while the slot is empty and has no key. A
                    // later change to Vg.a_2.f is not reflected once the slot holds a value.
                    if (cachedColor === empty) {
                        val color = F0.u_2.b(0.2f, Vg.a_2.f)
                        cachedColor = F0.u_2(color)
                        impl.j0(cachedColor)
                    }
                    val overlayColor = (cachedColor as F0.u_2).a
                    impl.q(false)
                    val width = v1.c_2.h(scope.b)
                    val height = v1.c_2.g(scope.b)
                    // Width and height packed into one long, width in the high bits.
                    val size = (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(height).toLong() and 0xffffffffL)
                    val contentScale = (source as ya.J_2).a as V0.j_2
                    var imageModifier = androidx.compose.foundation.layout.d_2.c
                    var cachedState = aa.a_2.i(impl, -1217147039, 1849434622)
                    if (cachedState === empty) {
                        cachedState = m0.b.w(null)
                        impl.j0(cachedState)
                    }
                    val scaleHolder = cachedState as m0.Z_2
                    impl.q(false)
                    impl.Y(-1447193726)
                    // The animation is set up while videoView.f() is true or once the holder
                    // already has a value. After the first non-null scale, this branch keeps
                    // running on later passes even if videoView.f() turns false.
                    if (videoView.f() || (scaleHolder.getValue() as Z0?) != null) {
                        val transition = B.f_2.s("vk_video_preview_image_starting_state", impl, 0)
                        val tween = B.f_2.v(1000, 0, B.D_2.c, 2)
                        val repeatMode = B.e0_2.Reverse
                        // The animated value goes between 1.0f and 0.95f, with a 1000 argument to
                        // B.f_2.v and the Reverse repeat mode, and is stored back into scaleHolder
                        // so the condition above stays true.
                        scaleHolder.setValue(
                            B.f_2.g(transition, 1.0f, 0.95f, B.J_2(tween, repeatMode, -1000), impl, 29112, 0),
                        )
                    }
                    impl.q(false)
                    val scale = scaleHolder.getValue() as Z0?
                    var scaledModifier: y0.s_2? = null
                    if (scale != null) {
                        impl.Y(-1746271574)
                        // The layer block captures the scale, the video view and the holder, and
                        // it is rebuilt when the scale object or the video view changes.
                        val changedKeys = impl.f(scale) or impl.f(videoView)
                        var cached = impl.M()
                        if (changedKeys || cached === empty) {
                            cached = S3_2(scale, videoView, scaleHolder, 1)
                            impl.j0(cached)
                        }
                        val layerBlock = cached as (Any?) -> Unit
                        impl.q(false)
                        scaledModifier = androidx.compose.ui.graphics.a_2.a(imageModifier, layerBlock)
                    }
                    // Without a scale the image keeps the plain fill modifier, and the draw block
                    // is applied either way.
                    if (scaledModifier != null) {
                        imageModifier = scaledModifier
                    }
                    var cachedDraw = Jf.e0_2.f(5004770, impl, false)
                    if (cachedDraw === empty) {
                        cachedDraw = x0_2(2, overlayColor)
                        impl.j0(cachedDraw)
                    }
                    val drawBlock = cachedDraw as (Any?) -> Unit
                    impl.q(false)
                    val drawModifier = androidx.compose.ui.draw.a_2.c(imageModifier, drawBlock)
                    dk.f_2.a(
                        if (videoView.e == VkVideoViewMode.IN_APP_PIP) Fa.H_2.K(drawModifier, c5_2.c) else drawModifier,
                        extra as Qf.C_2, size, 0.0f, contentScale, 0, impl, 0, 88,
                    )
                }
            }
            // Kind 7 shows V5.u_2.f for the Qh.g_2 state with the navigation controller in target
            // and a dismiss callback from Bh.f_2 over the dialog holder.
            7 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val dialog = extra as Bh.t_2
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    val state = source as Qh.g_2
                    val navController = target as b4.E_2
                    impl.Y(5004770)
                    val dialogChanged = impl.f(dialog)
                    var cached = impl.M()
                    if (dialogChanged || cached === empty) {
                        cached = Bh.f_2(dialog, 10)
                        impl.j0(cached)
                    }
                    val onDismiss = cached as () -> Unit
                    impl.q(false)
                    V5.u_2.f(state, navController, onDismiss, impl, 0)
                }
            }
            // Kind 8 builds a column with a j7.e_2.b header between two 13f spacers, then one row
            // per option in the sheet state. Each row is drawn by the shared optionRow lambda,
            // which captures the actions, the model and the post.
            8 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    val columnModifier = J.c_2.l(y0.p_2.a)
                    val sheetState = source as Qi.a_2
                    val actions = target as app.author.ui.B_2
                    val model = extra as PostScreenViewModel
                    val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = y0.a_2.c(composer, columnModifier)
                    val factory = X0.j_2.b
                    impl.c0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, composer)
                    m0.b.A(localMap, X0.j_2.f, composer)
                    val setKeyHash = X0.j_2.j
                    if (impl.S || impl.M() != keyHash) {
                        A.a_2.v(keyHash, impl, keyHash, setKeyHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composer)
                    val spacing = 13f
                    v1.b.a(0.0f, spacing, composer, 48, 1)
                    j7.e_2.b(J.u_2.a, composer, 6)
                    v1.b.a(0.0f, spacing, composer, 48, 1)
                    val post = sheetState.a
                    val options = sheetState.b
                    val optionRow = u0.c_2.e(872368458, Lj.C_2(actions, model, post, 1), composer)
                    impl.Y(689921854)
                    // Rows follow the set's iteration order. Each of the four known options has
                    // its own impl.Y key and its own pair of resource ids, and any other option
                    // throws through i0.z0_2.y.
                    for (option in options as Set<app.blog.model.Q_2>) {
                        when (option) {
                            app.blog.model.Q_2.EDIT -> {
                                impl.Y(-1073756837)
                                optionRow.k(option, 2131233607, 2131952570, composer, 3072)
                                impl.q(false)
                            }
                            app.blog.model.Q_2.DELETE -> {
                                impl.Y(-1073752670)
                                optionRow.k(option, 2131233686, 2131952569, composer, 3072)
                                impl.q(false)
                            }
                            app.blog.model.Q_2.COMPLAIN -> {
                                impl.Y(-1073748245)
                                optionRow.k(option, 2131233639, 2131952781, composer, 3072)
                                impl.q(false)
                            }
                            app.blog.model.Q_2.BLOCK_USER -> {
                                impl.Y(-1073744473)
                                optionRow.k(option, 2131233288, 2131951766, composer, 3072)
                                impl.q(false)
                            }
                            else -> throw i0.z0_2.y(-1073758494, impl, false)
                        }
                    }
                    impl.q(false)
                    impl.q(true)
                }
            }
            // Kind 9 renders the post screen from the PostScreenViewModel state in source.
            // Depending on load state and post, it navigates back, shows an error with retry,
            // shows uj.t_2.d, or provides analytics locals around the main content.
            9 -> {
                val padding = p1 as J.h0_2
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val model = source as PostScreenViewModel
                val impl = composer as m0.s_2
                val dirty = if ((changed and 6) == 0) changed or (if (impl.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && impl.B()) {
                    impl.S()
                } else {
                    val screenState = m0.b.n(model.m, composer, 0).getValue() as Qi.k0_2
                    val loadState = screenState.c
                    val post = screenState.b
                    // The list state and the W5_2 video state are created here so that both the
                    // content lambda and c.a_2.N below get the same instances.
                    val listState = L.D_2.a(0, 3, composer)
                    var cachedVideo = aa.a_2.i(impl, -1296679858, 1849434622)
                    if (cachedVideo === empty) {
                        cachedVideo = W5_2()
                        impl.j0(cachedVideo)
                    }
                    val videoState = cachedVideo as W5_2
                    impl.q(false)
                    impl.q(false)
                    val isError = loadState is Xg.Q_2
                    // When the error passes the u0_2.S check, v() is called on the navigation
                    // controller during this pass, and neither the content nor c.a_2.N is drawn.
                    if (isError && com.google.crypto.tink.shaded.protobuf.u0_2.S((loadState as Xg.Q_2).a)) {
                        impl.Y(1528387221)
                        (target as b4.E_2).v()
                        impl.q(false)
                    } else {
                        // An error with a post already loaded falls through to the content branch,
                        // so the loaded post stays on screen.
                        if (post == null && isError) {
                            impl.Y(1528554993)
                            val error = (loadState as Xg.Q_2).a
                            impl.Y(5004770)
                            val modelChanged = impl.f(model)
                            var cached = impl.M()
                            if (modelChanged || cached === empty) {
                                cached = Oi.b(model, 9)
                                impl.j0(cached)
                            }
                            val onRetry = cached as () -> Unit
                            impl.q(false)
                            ui.s_2.g(onRetry, error, impl, 0, 0)
                            impl.q(false)
                        } else if (post == null && loadState is Xg.S_2) {
                            impl.Y(-504875526)
                            uj.t_2.d(false, impl, 6)
                            impl.q(false)
                        } else {
                            impl.Y(1528876618)
                            val analyticsLocal = Gf.c_2.a
                            val pageType = PageType.post_page
                            val postId = post?.c ?: ""
                            val title = post?.e ?: ""
                            // Two locals are provided: an analytics context of Gf.f_2 with the
                            // post id, -1, the post_page page type and the title, and a J8.f_2(17)
                            // value for Eh.a_2.a.
                            val providers = arrayOf<m0.r0_2>(
                                analyticsLocal.a(Gf.f_2(postId, -1, pageType, title)),
                                Eh.a_2.a.a(J8.f_2(17)),
                            )
                            val navController = target as b4.E_2
                            val player = extra as Qf.J_2
                            m0.b.b(
                                providers,
                                u0.c_2.e(
                                    517108752,
                                    Ri.e0_2(screenState, padding, model, navController, player, listState, videoState),
                                    impl,
                                ),
                                impl,
                                56,
                            )
                            impl.q(false)
                        }
                        // This call runs after every non-navigating branch, including the error
                        // and Xg.S_2 branches.
                        c.a_2.N(target as b4.E_2, model.S, model, listState, videoState, composer, 0)
                    }
                }
            }
            10 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    v6.c_2.d((source as Qi.l0_2).j, target as (Any?) -> Unit, extra as () -> Unit, composer, 0)
                }
            }
            // Kind 11 adds one i0.q_2.b menu item for each option of the Ui.o value in source.
            11 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    val options = (source as Ui.o).c
                    val onSelect = target as (Any?) -> Unit
                    val expanded = extra as m0.Z_2
                    for (option in options as Iterable<Ui.n>) {
                        val optionText = u0.c_2.e(-1762085001, Ai.g_2(8, option), composer)
                        impl.Y(-1746271574)
                        val changedKeys = impl.f(onSelect) or impl.f(option)
                        var cached = impl.M()
                        // Each option's click callback is keyed on onSelect and that option, but
                        // not on the expanded holder, so a new holder alone does not rebuild it.
                        if (changedKeys || cached === empty) {
                            cached = w_2(onSelect, option, expanded, 20)
                            impl.j0(cached)
                        }
                        val onClick = cached as () -> Unit
                        impl.q(false)
                        i0.q_2.b(optionText, onClick, null, null, null, false, null, null, impl, 6, 508)
                    }
                }
            }
            // Kind 12 fills the padded area with a column that first runs P0.c_2.e over the feed
            // model and then c.a_2.L with the root model and navigation controller.
            12 -> {
                val innerPadding = p1 as J.h0_2
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val impl = composer as m0.s_2
                val dirty = if ((changed and 6) == 0) changed or (if (impl.f(innerPadding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && impl.B()) {
                    impl.S()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.d_2.c,
                        innerPadding,
                    )
                    val model = source as FeedScreenViewModel
                    val rootModel = target as RootViewModel
                    val navController = extra as b4.E_2
                    val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = y0.a_2.c(composer, modifier)
                    val factory = X0.j_2.b
                    impl.c0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, composer)
                    m0.b.A(localMap, X0.j_2.f, composer)
                    val setKeyHash = X0.j_2.j
                    if (impl.S || impl.M() != keyHash) {
                        A.a_2.v(keyHash, impl, keyHash, setKeyHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composer)
                    P0.c_2.e(model, composer, 0)
                    c.a_2.L(model, rootModel, navController, composer, 0)
                    impl.q(true)
                }
            }
            // Kind 13 shows M5.n.c for the set in source with the target select callback and a
            // dismiss callback from Bh.f_2 over the dialog holder.
            13 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val dialog = extra as Bh.t_2
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    val selected = source as Set<*>
                    val onSelect = target as (Any?) -> Unit
                    impl.Y(5004770)
                    val dialogChanged = impl.f(dialog)
                    var cached = impl.M()
                    if (dialogChanged || cached === empty) {
                        cached = Bh.f_2(dialog, 16)
                        impl.j0(cached)
                    }
                    val onDismiss = cached as () -> Unit
                    impl.q(false)
                    M5.n.c(selected, onSelect, onDismiss, impl, 0)
                }
            }
            // Kind 14 shows P5.i_2.a for the item in source with a swipe callback and two ah.a_2
            // actions.
            14 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val onDismissed = extra as (Any?) -> Unit
                val item = source as Rf.a_2
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    val title = (target as dh.d_2).b
                    impl.Y(-1633490746)
                    // The swipe callback is keyed on the item and the dismiss function. The two
                    // actions below are keyed on the item alone, so a new dismiss function
                    // rebuilds only the swipe callback.
                    val changedKeys = impl.h(item) or impl.f(onDismissed)
                    var cached = impl.M()
                    if (changedKeys || cached === empty) {
                        cached = eh.a_2(item, onDismissed)
                        impl.j0(cached)
                    }
                    val onSwipe = cached as (Any?) -> Unit
                    impl.q(false)
                    impl.Y(5004770)
                    val itemChanged = impl.h(item)
                    var cachedFirst = impl.M()
                    if (itemChanged || cachedFirst === empty) {
                        cachedFirst = ah.a_2(item, 3)
                        impl.j0(cachedFirst)
                    }
                    val firstAction = cachedFirst as () -> Unit
                    impl.q(false)
                    impl.Y(5004770)
                    val itemChangedAgain = impl.h(item)
                    var cachedSecond = impl.M()
                    if (itemChangedAgain || cachedSecond === empty) {
                        cachedSecond = ah.a_2(item, 4)
                        impl.j0(cachedSecond)
                    }
                    val secondAction = cachedSecond as () -> Unit
                    impl.q(false)
                    P5.i_2.a(item, title, onSwipe, firstAction, secondAction, impl, 0)
                }
            }
            // Kind 15 draws one V3_2.a button per option in the fj.o state, inside the n4_2 row
            // scope, using the N3_2 colors from extra.
            15 -> {
                val rowScope = p1 as n4_2
                val composer = p2 as m0.n
                var dirty = (p3 as Number).toInt()
                val impl = composer as m0.s_2
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (impl.f(rowScope)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && impl.B()) {
                    impl.S()
                } else {
                    val state = source as fj.o
                    val onSelect = target as (Any?) -> Unit
                    val colors = extra as N3_2
                    (state.b as Iterable<*>).forEachIndexed { index, element ->
                        val option = element as fj.t_2
                        // The size is read from state.b for each element. With a single option it
                        // gets the unchanged base shape, and with three options index 0 and index
                        // 2 take the e4_2 shapes while index 1 gets F0.K_2.a.
                        val size = state.b.size
                        val baseShape = Vg.d_2.e
                        // Outer buttons round their outer corners; inner ones stay square.
                        val shape: F0.O_2 = if (size == 1) {
                            baseShape
                        } else if (index == 0) {
                            e4_2.d(baseShape)
                        } else if (index == size - 1) {
                            e4_2.a(baseShape)
                        } else {
                            F0.K_2.a
                        }
                        // A button is selected when state.a equals its index, so at most one
                        // button is selected, and none when state.a is outside the range.
                        val selected = state.a == index
                        impl.Y(-1633490746)
                        // The index is part of the key, so each position keeps its own Wi.h_2
                        // callback carrying that index.
                        val changedKeys = impl.f(onSelect) or impl.d(index)
                        var cached = impl.M()
                        if (changedKeys || cached === empty) {
                            cached = Wi.h_2(onSelect, index, 5)
                            impl.j0(cached)
                        }
                        val onClick = cached as () -> Unit
                        impl.q(false)
                        V3_2.a(
                            rowScope, selected, onClick, shape, null, false, colors, null, null, fj.q_2.a,
                            u0.c_2.e(901287925, Ai.g_2(13, option), impl), impl, dirty and 0xe,
                        )
                    }
                }
            }
            // Kind 16 creates one navigation controller through G_2.U with an empty array and
            // passes it to both G4.O_2.i and G4.O_2.n, so both calls work on the same controller.
            16 -> {
                val composer = p2 as m0.n
                val changed = (p3 as Number).toInt()
                val state = source as gj.c_2
                val impl = composer as m0.s_2
                if ((changed and 0x11) == 16 && impl.B()) {
                    impl.S()
                } else {
                    val navController = com.google.android.gms.internal.play_billing.G_2.U(arrayOf<b4.T_2>(), composer)
                    G4.O_2.i(state, target as List<*>, navController, composer, 0)
                    G4.O_2.n(state, extra as Bh.t_2, navController, composer, 0)
                }
            }
            17 -> return renderPagerContent(p1, p2, p3)
            18 -> return renderTargetDialog(p1, p2, p3)
            19 -> return renderToggleItem(p1, p2, p3)
            20 -> return renderHideDialog(p1, p2, p3)
            21 -> return renderBrowserContent(p1, p2, p3)
            22 -> return renderPhoneLoginStep(p1, p2, p3)
            23 -> return renderCodeInputCells(p1, p2, p3)
            24 -> return renderListDialog(p1, p2, p3)
            25 -> return renderOptionsDialog(p1, p2, p3)
            26 -> return renderInteractorDialog(p1, p2, p3)
            27 -> return renderVideoStreamItem(p1, p2, p3)
            28 -> return renderPrivacySettings(p1, p2, p3)
            else -> {
                // Any kind outside 0 to 28 lands here as a text field decoration. p1 is the inner
                // text field, source is the padding, target is an optional placeholder and extra
                // is the current text.
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as m0.n
                var dirty = (p3 as Number).toInt()
                val impl = composer as m0.s_2
                if ((dirty and 6) == 0) {
                    // The inner field function is checked with impl.h. Bit 2 set here is passed on
                    // to it below through dirty and 0xe.
                    dirty = dirty or (if (impl.h(innerTextField)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && impl.B()) {
                    impl.S()
                } else {
                    val centerVertically = y0.c_2.k
                    val rowModifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.k(y0.p_2.a, source as J.i0_2),
                        1.0f,
                    )
                    val placeholder = target as Function2<Any?, Any?, Any?>?
                    val text = extra as String?
                    val rowPolicy = J.m0_2.a(J.i_2.a, centerVertically, composer, 48)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = y0.a_2.c(composer, rowModifier)
                    val factory = X0.j_2.b
                    impl.c0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.m0()
                    }
                    val setPolicy = X0.j_2.g
                    m0.b.A(rowPolicy, setPolicy, composer)
                    val setLocalMap = X0.j_2.f
                    m0.b.A(localMap, setLocalMap, composer)
                    val setKeyHash = X0.j_2.j
                    if (impl.S || impl.M() != keyHash) {
                        A.a_2.v(keyHash, impl, keyHash, setKeyHash)
                    }
                    val setModifier = X0.j_2.d
                    m0.b.A(materialized, setModifier, composer)
                    impl.Y(-285271987)
                    impl.q(false)
                    if (!(1.0f > 0.0)) {
                        K.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The weighted box takes the row width left after padding, and it is the node
                    // that holds the placeholder and the text field.
                    val weight = LayoutWeightElement(1.0f, true)
                    val boxPolicy = J.n.d(y0.c_2.a, false)
                    val boxKeyHash = impl.T.hashCode()
                    val boxLocalMap = impl.l()
                    val boxModifier = y0.a_2.c(composer, weight)
                    impl.c0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.m0()
                    }
                    m0.b.A(boxPolicy, setPolicy, composer)
                    m0.b.A(boxLocalMap, setLocalMap, composer)
                    // The inner box repeats the key hash step with its own hash but reuses the
                    // setters and the factory taken for the row.
                    if (impl.S || impl.M() != boxKeyHash) {
                        A.a_2.v(boxKeyHash, impl, boxKeyHash, setKeyHash)
                    }
                    m0.b.A(boxModifier, setModifier, composer)
                    // The placeholder is only drawn while the field is empty.
                    if (placeholder != null && text!!.length == 0) {
                        impl.Y(1566621847)
                        placeholder.invoke(composer, 0)
                        impl.q(false)
                    } else {
                        impl.Y(1566680468)
                        impl.q(false)
                    }
                    // The inner field is drawn after the placeholder inside the same box, so it is
                    // placed over the placeholder when both are shown.
                    innerTextField.invoke(composer, dirty and 0xe)
                    // The first impl.q(true) closes the box node and the second one below closes
                    // the row node, with an empty impl.Y group between them.
                    impl.q(true)
                    impl.Y(-285257841)
                    impl.q(false)
                    impl.q(true)
                }
            }
        }
        return Unit
    }
}
