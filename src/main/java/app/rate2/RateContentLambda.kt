/*
 * Draws one of three rate-sheet bodies from a single lambda class, chosen by kind: a result panel
 * whose title and confirm label depend on the selected rating, a row of RatingItem cells sized to
 * fit the width, or a PopupList of header menu items. The value, data and callback fields are read
 * differently for each kind, so callers must pair the right types with each kind or the casts in c
 * fail. Callbacks are wrapped in ToggleCallback or CallbackRouter objects, which are kept and
 * reused until the wrapped callback changes.
 */
package app.rate2

import A.I_2
import J.m0_2
import J.q_2
import J.r_2
import X0.j_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.d_2
import app.common.functions.ToggleCallback
import app.feedback.RatingItem
import app.feedback.RatingScore
import app.post2.PostHeaderViewState
import app.profile.compose.CallbackRouter
import app.theme.AppTheme
import app.ui.popup.PopupListKt
import app.ui4.ComponentsKt
import app.ui6.ButtonsKt
import app.core.h5_2
import m0.Z_2
import m0.m_2
import m0.n
import m0.s_2
import xa.l_2
import y0.p_2

// kind 0: result panel with title and buttons, 1: row of rating items, else: popup list content.
class RateContentLambda : l_2 {
    @JvmField val kind: Int
    @JvmField val value: Any?
    @JvmField val data: Any?
    @JvmField val callback: Function1<*, *>

    /**
     * General constructor for kinds 0 and 2. For kind 0, value is the selected RatingItem or null,
     * data is a Function0 for the dismiss button, and callback is wrapped together with the
     * low-rating flag. For kind 2, value is a Z_2 and data is a PostHeaderViewState.
     */
    constructor(value: Any?, data: Any?, callback: Function1<*, *>, kind: Int) {
        this.kind = kind
        this.value = value
        this.data = data
        this.callback = callback
    }

    /**
     * Shortcut for kind 1: the list goes into data and the selection into value, the reverse of
     * the argument order, and c reads both back with matching casts.
     */
    constructor(items: List<*>, selected: RatingItem?, callback: Function1<*, *>) {
        kind = 1
        data = items
        value = selected
        this.callback = callback
    }

    /**
     * Runs on each composition with the receiver scope in o, the composer in o1 and an integer
     * flag word in o2; every branch returns Unit.
     */
    override fun c(o: Any?, o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                o as I_2
                val composer = o1 as n
                (o2 as Number).toInt()
                val selected = value as RatingItem?
                val rating = selected?.score?.value ?: 0
                // A missing selection or score gives rating 0, which is then compared with
                // Norms.value; any score at or below Norms counts as low and later picks the
                // alternate confirm label and flag.
                val isLowRating = rating <= RatingScore.Norms.value
                val composerImpl = composer as s_2
                composerImpl.Y(811404271)
                val score = selected?.score
                val title: String
                // With no score the title stays empty, but a Y and q pair is still issued, so both
                // branches make the same kind of calls.
                if (score == null) {
                    composerImpl.Y(469090351)
                    composerImpl.q(false)
                    title = ""
                } else {
                    // Ordinals 0 to 2 share one title string, while 3 and 4 each get their own;
                    // the enum position, not the score value, decides which.
                    when (score.ordinal) {
                        0, 1, 2 -> {
                            composerImpl.Y(-1924538328)
                            title = Y5.h_2.L0(composer, 2131952762)
                            composerImpl.q(false)
                        }
                        3 -> {
                            composerImpl.Y(-1924535735)
                            title = Y5.h_2.L0(composer, 2131952763)
                            composerImpl.q(false)
                        }
                        4 -> {
                            composerImpl.Y(-1924533078)
                            title = Y5.h_2.L0(composer, 2131952764)
                            composerImpl.q(false)
                        }
                        else -> throw i0.z0_2.y(-1924540648, composerImpl, false)
                    }
                }
                // Closes the Y(811404271) opened before the title lookup, so it must stay after
                // every branch.
                composerImpl.q(false)
                val modifier = p_2.a
                val columnModifier = d_2.c(modifier, 1.0f)
                // In kind 0, data holds the dismiss action, which is passed unchanged to the
                // secondary button.
                val onDismiss = data as Function0<*>
                // The column's measure policy, locals, hash and materialized modifier are gathered
                // first and then applied to the node in the fixed order below; the row further
                // down repeats the same sequence.
                val columnPolicy = r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                val columnHash = composerImpl.T.hashCode()
                val columnLocals = composerImpl.l()
                val columnMaterialized = y0.a_2.c(composer, columnModifier)
                val nodeFactory = j_2.b
                composerImpl.c0()
                // When S is true, a node is created with the j_2.b factory; otherwise m0 is called
                // instead. The setters below run in both cases.
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                val setMeasurePolicy = j_2.g
                m0.b.A(columnPolicy, setMeasurePolicy, composer)
                val setLocals = j_2.f
                m0.b.A(columnLocals, setLocals, composer)
                val setHash = j_2.j
                // The hash setter runs only when S is true or M returns a value different from the
                // current hash.
                if (composerImpl.S || composerImpl.M() != columnHash) {
                    A.a_2.v(columnHash, composerImpl, columnHash, setHash)
                }
                val setModifier = j_2.d
                m0.b.A(columnMaterialized, setModifier, composer)
                // The same 20 spacer height is placed above and below the title.
                val spacing = 20f
                J.c_2.d(composer, d_2.d(modifier, spacing))
                val textAlign = t1.k_2(3)
                val typography = AppTheme.typography
                h5_2.b(title, null, 0L, 0L, 0L, null, textAlign, 0L, 0, false, 0, 0, typography.subtitlePrimary, composer, 0, 0, 130046)
                J.c_2.d(composer, d_2.d(modifier, spacing))
                val rowModifier = d_2.c(modifier, 1.0f)
                val rowPolicy = m0_2.a(J.i_2.a, y0.c_2.j, composer, 0)
                val rowHash = composerImpl.T.hashCode()
                val rowLocals = composerImpl.l()
                val rowMaterialized = y0.a_2.c(composer, rowModifier)
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                m0.b.A(rowPolicy, setMeasurePolicy, composer)
                m0.b.A(rowLocals, setLocals, composer)
                if (composerImpl.S || composerImpl.M() != rowHash) {
                    A.a_2.v(rowHash, composerImpl, rowHash, setHash)
                }
                m0.b.A(rowMaterialized, setModifier, composer)
                val dismissText = Y5.h_2.L0(composer, 2131952757)
                val dismissWidth = d_2.c(modifier, 1.0f)
                val buttonHeight = 48f
                // Both buttons fill the width and are 48 high before weighting.
                val dismissModifier = d_2.d(dismissWidth, buttonHeight)
                if (!(1.0f > 0.0)) {
                    K.a_2.a("invalid weight; must be greater than zero")
                }
                // The dismiss and confirm buttons both carry weight 1 with fill on, so they split
                // the row equally after the 16 gap. For example, a 360 wide row leaves 344, giving
                // each button 172.
                ButtonsKt.SecondaryButton(dismissText, onDismiss, dismissModifier.g(LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)),
                        false, 0L, null, null, null, composer, 0, 248)
                J.c_2.d(composer, d_2.p(modifier, 16f))
                val confirmText: String
                // Low ratings and other ratings get different confirm labels, and the same flag
                // goes into the remembered click handler.
                if (isLowRating) {
                    composerImpl.Y(-698327979)
                    confirmText = Y5.h_2.L0(composer, 2131952759)
                    composerImpl.q(false)
                } else {
                    composerImpl.Y(-698214953)
                    confirmText = Y5.h_2.L0(composer, 2131952758)
                    composerImpl.q(false)
                }
                val confirmSize = d_2.d(d_2.c(modifier, 1.0f), buttonHeight)
                if (!(1.0f > 0.0)) {
                    K.a_2.a("invalid weight; must be greater than zero")
                }
                val confirmModifier = confirmSize.g(LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true))
                composerImpl.Y(-1633490746)
                val onConfirm = callback
                // The handler is rebuilt when f on the callback or g on the flag returns true, or
                // when M returns the m_2.a marker. Otherwise the object stored through j0 is
                // reused, so a rating crossing the Norms threshold yields a new ToggleCallback
                // carrying the new flag.
                val changed = composerImpl.f(onConfirm) or composerImpl.g(isLowRating)
                var remembered = composerImpl.M()
                if (changed || remembered === m_2.a) {
                    remembered = ToggleCallback(onConfirm, isLowRating, 4)
                    composerImpl.j0(remembered)
                }
                val onClick = remembered as Function0<*>
                composerImpl.q(false)
                // The confirm button gets the remembered handler rather than the callback itself.
                ButtonsKt.PrimaryButton(confirmText, onClick, confirmModifier, null, null, 0L, false, null, null, 0L, null, null, composer, 12582912, 0, 3960)
                // These two q(true) calls match the row and then the column opened above, in
                // inner-to-outer order.
                composerImpl.q(true)
                composerImpl.q(true)
                return Unit
            }
            1 -> {
                // The receiver scope supplies the available width through c().
                val scope = o as androidx.compose.foundation.layout.c_2
                val composer = o1 as n
                val intValue = (o2 as Number).toInt()
                val items = data as List<*>
                // If the bits in 6 are clear in the flag word, 4 or 2 is added depending on
                // f(scope). For example, o2 = 16 with f false gives 18, and 18 and 0x13 is 18, so
                // when B() also returns true, S() is called and nothing is drawn.
                val dirty = if ((intValue and 6) == 0) intValue or (if ((composer as s_2).f(scope)) 4 else 2) else intValue
                if ((dirty and 0x13) == 18 && (composer as s_2).B()) {
                    (composer as s_2).S()
                } else {
                    // For example, with 300 available and five items, (300 - 4*8)/5 = 53.6 is
                    // used; with 400 the share is 73.6, so the 62 cap applies.
                    val maxItemWidth = 62f
                    val availableWidth = scope.c()
                    val itemSpacing = 8f
                    // Items share the available width minus the gaps, but never exceed the maximum width.
                    val itemWidth = Math.min(maxItemWidth, (availableWidth - (items.size - 1) * itemSpacing) / items.size)
                    val modifier = p_2.a
                    val rowModifier = P5.i_2.a0(d_2.c(modifier, 1.0f))
                    val arrangement = J.i_2.e
                    // A null selection leaves every item unselected, because each cell's selected
                    // flag comes from item == selected.
                    val selected = value as RatingItem?
                    val rowPolicy = m0_2.a(arrangement, y0.c_2.j, composer, 6)
                    val composerImpl = composer as s_2
                    val rowHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = y0.a_2.c(composer, rowModifier)
                    val nodeFactory = j_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    m0.b.A(rowPolicy, j_2.g, composer)
                    m0.b.A(rowLocals, j_2.f, composer)
                    val setHash = j_2.j
                    if (composerImpl.S || composerImpl.M() != rowHash) {
                        A.a_2.v(rowHash, composerImpl, rowHash, setHash)
                    }
                    m0.b.A(rowMaterialized, j_2.d, composer)
                    composerImpl.Y(-370005381)
                    // Draws the items in list order, each with the fixed width computed above and
                    // the shared callback passed unchanged.
                    items.forEachIndexed { index, entry ->
                        val item = entry as RatingItem
                        composerImpl.Y(-370004152)
                        // A gap precedes every item except the first, giving size - 1 gaps, which
                        // matches the width formula.
                        if (index != 0) {
                            J.c_2.d(composer, d_2.p(modifier, itemSpacing))
                        }
                        composerImpl.q(false)
                        ComponentsKt.RateItem(d_2.p(modifier, itemWidth), item, item == selected,
                                callback, composer, 0)
                    }
                    // Closes the Y(-370005381) opened before the loop; the q(true) after it ends
                    // the row.
                    composerImpl.q(false)
                    composerImpl.q(true)
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 lands here, so value must be a Z_2 and data a
                // PostHeaderViewState.
                o as q_2
                val composer = o1 as n
                val intValue = (o2 as Number).toInt()
                // When the flag word masked with 0x11 equals 16 and B() returns true, S() is
                // called and the popup is not drawn.
                if ((intValue and 0x11) == 16 && (composer as s_2).B()) {
                    (composer as s_2).S()
                } else {
                    val state = value as Z_2
                    val menuItems = (data as PostHeaderViewState).menuItems
                    val composerImpl = composer as s_2
                    composerImpl.Y(5004770)
                    val onSelect = callback
                    val changed = composerImpl.f(onSelect)
                    var remembered = composerImpl.M()
                    // A CallbackRouter built with callback and 25 is kept and reused until f on
                    // the callback returns true or M returns the m_2.a marker.
                    if (changed || remembered === m_2.a) {
                        remembered = CallbackRouter(onSelect, 25)
                        composerImpl.j0(remembered)
                    }
                    val onItemClick = remembered as Function1<*, *>
                    composerImpl.q(false)
                    PopupListKt.PopupList(state, menuItems, null, onItemClick, null, 0L, null, null, composerImpl, 6, 244)
                }
                return Unit
            }
        }
    }
}
