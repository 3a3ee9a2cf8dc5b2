/*
 * Builds a support form screen from composable functions that share one scheme. Each function
 * packs per-argument bits into a dirty mask. It calls S() when the mask matches and B() is true,
 * and otherwise emits its content. It then stores an object built from its arguments in field d of
 * the scope returned by s(). SupportScreen gets SupportViewModel and starts ObserveEvents, and
 * SupportContent lays out titles, three ProfileTextField calls and a send button. The two packers
 * clamp min and max sizes into a long.
 */
package app.ui4

import Ri.N_2
import S.Z_2
import S.a0_2
import Xg.i0_2
import Xg.j0_2
import Y0.N0_2
import Y0.r0_2
import androidx.lifecycle.o0_2
import androidx.navigation.NavHostController
import app.core.J3_2
import app.core.h5_2
import app.core.i3_2
import i1.S_2
import kotlin.collections.Q_2
import kotlin.collections.X_2
import m0.V_2
import m0.n0_2
import m0.s0_2
import to.telnetor.android.ui.profile.viewmodels.SupportViewModel
import app.ui6.h0_2
import app.ui6.q1_2
import ya.K_2

/**
 * Sizes y0.p_2.a with d_2.m and passes it to J.c_2.d. Defaults bit 1 forces width to 0f and bit 2
 * forces height to 0f, and each marks its slot (6 or 0x30) without any c check.
 */
fun Spacer(width: Float, height: Float, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(775347533)
    val widthDefault = defaults and 1
    var dirty = if (widthDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (composerImpl.c(width)) 4 else 2) or changed
    } else {
        changed
    }
    val heightDefault = defaults and 2
    if (heightDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.c(height)) 32 else 16)
    }
    var spacerWidth = width
    var spacerHeight = height
    // Worked case from SupportContent: changed=48 and defaults=1 give dirty=48 or 6=54. The height
    // check is skipped because changed already holds 0x30. Since 54 and 0x13 is 18, this branch
    // runs whenever B() is true.
    if ((dirty and 0x13) == 18 && composerImpl.B()) {
        composerImpl.S()
    } else {
        if (widthDefault != 0) {
            spacerWidth = 0f
        }
        if (heightDefault != 0) {
            spacerHeight = 0f
        }
        J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.m(y0.p_2.a, spacerWidth, spacerHeight))
    }
    // The stored object gets the resolved sizes with the original changed and defaults, not dirty.
    val updateScope: s0_2? = composerImpl.s()
    if (updateScope != null) {
        updateScope.d = h0_2(spacerWidth, spacerHeight, changed, defaults)
    }
}

fun String.toAutofillType(): z0.e_2 {
    return z0.e_2(X_2.b(this))
}

fun ProfileTextField(
    field: wj.h_2,
    fieldState: wj.a_2,
    onEvent: (Any?) -> Unit,
    textStyle: S_2,
    singleLine: Boolean,
    imeAction: Int,
    modifier: androidx.compose.ui.Modifier?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(1761056337)
    // Each tracked argument owns a three-bit slot: fieldState at bits 4-6, onEvent at 7-9 and
    // textStyle at 10-12. The higher value is chosen when f or h returns true. Bits for field and
    // singleLine come only from changed.
    var dirty = changed or
            (if (composerImpl.f(fieldState)) 32 else 16) or
            (if (composerImpl.h(onEvent)) 256 else 128) or
            (if (composerImpl.f(textStyle)) 2048 else 1024)

    // imeAction is checked with d only when the caller left bits 0x30000 clear.
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.d(imeAction)) 131072 else 65536)
    }

    val modifierDefault = defaults and 0x40
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 1048576 else 524288)
    }

    // The mask keeps bit 0 and bits 1, 4, 7, 10, 13, 16 and 19, and 599186 requires all of those
    // except bit 0. For example, onEvent at 128 sets bit 7, while 256 fails the match.
    if ((0x92493 and dirty) == 599186 && composerImpl.B()) {
        composerImpl.S()
    } else {
        if (modifierDefault != 0) {
            resolvedModifier = y0.p_2.a
        }

        // Rebuilt by kc.e_2 only when f reports a different controller or M() still returns the
        // m0.m_2.a marker; the new value goes to j0.
        val keyboardController = composerImpl.j(r0_2.p) as N0_2
        composerImpl.Y(5004770)
        val keyboardChanged = composerImpl.f(keyboardController)
        var hideKeyboardRemembered: Any? = composerImpl.M()
        val empty: V_2 = m0.m_2.a
        if (keyboardChanged || hideKeyboardRemembered === empty) {
            hideKeyboardRemembered = kc.e_2(21, keyboardController)
            composerImpl.j0(hideKeyboardRemembered)
        }
        val hideKeyboard = hideKeyboardRemembered as Function0<*>
        composerImpl.q(false)

        val text = fieldState.a
        val isError = fieldState.b
        val enabled = fieldState.c

        val shape: R.e_2 = Vg.d_2.e
        val keyboardOptions = a0_2(0, imeAction, 119)

        composerImpl.Y(5004770)
        val hideKeyboardChanged = composerImpl.f(hideKeyboard)
        var onDoneRemembered: Any? = composerImpl.M()
        if (hideKeyboardChanged || onDoneRemembered === empty) {
            onDoneRemembered = Bj.S_2(12, hideKeyboard)
            composerImpl.j0(onDoneRemembered)
        }
        val onDone = onDoneRemembered as Function1<*, *>
        composerImpl.q(false)

        composerImpl.Y(-1633490746)
        val hideKeyboardChangedForSend = composerImpl.f(hideKeyboard)
        // A value of 256 in onEvent's slot, or an f result of true on hideKeyboard, rebuilds the
        // send action from m1.j_2.
        val onEventDirty = dirty and 0x380
        val sendInvalid = (onEventDirty == 256) or hideKeyboardChangedForSend
        var onSendRemembered: Any? = composerImpl.M()
        if (sendInvalid || onSendRemembered === empty) {
            onSendRemembered = m1.j_2(hideKeyboard, 16, onEvent)
            composerImpl.j0(onSendRemembered)
        }
        val onSend = onSendRemembered as Function1<*, *>
        composerImpl.q(false)

        val keyboardActions = Z_2(onDone, null, onSend, 30)

        val fillModifier = androidx.compose.foundation.layout.d_2.c(resolvedModifier, 1.0f)

        composerImpl.Y(-1746271574)
        // A value of 32 in bits 4-6 flags fieldState, so the value-change handler is rebuilt when
        // fieldState or onEvent is flagged.
        val valueChangeInvalid = (if ((dirty and 0x70) == 32) 1 else 0) or (if (onEventDirty != 256) 0 else 1)
        var onValueChangeRemembered: Any? = composerImpl.M()
        if (valueChangeInvalid != 0 || onValueChangeRemembered === empty) {
            onValueChangeRemembered = he.h_2(fieldState, onEvent, field, 20)
            composerImpl.j0(onValueChangeRemembered)
        }
        val onValueChange = onValueChangeRemembered as Function1<*, *>
        composerImpl.q(false)

        // (dirty shl 6) and 0x70000 moves textStyle's slot from bits 10-12 to 16-18, so 2048
        // becomes 131072.
        i3_2.a(text, onValueChange, fillModifier, enabled, textStyle, null, null, isError, null,
            keyboardOptions, keyboardActions, singleLine, 0, 0, shape, null, composerImpl,
            (dirty shl 6) and 0x70000, 12582912, 6053840)
    }

    val updateScope: s0_2? = composerImpl.s()
    if (updateScope != null) {
        updateScope.d = S.s_2(field, fieldState, onEvent, textStyle, singleLine, imeAction, resolvedModifier, changed, defaults)
    }
}

fun SectionTitle(text: Int, changed: Int, composer: androidx.compose.runtime.Composer) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(-2025638399)
    // Callers pass changed=0, so the mask is 4 or 2 from d(text). Because 4 and 3 is 0, a 4 forces
    // rendering, while a 2 allows S() when B() is true.
    if ((((if (composerImpl.d(text)) 4 else 2) or changed) and 3) == 2 && composerImpl.B()) {
        composerImpl.S()
    } else {
        // Looks up the text for resource id text and draws it with typography B.
        val stringValue = Y5.h_2.L0(composerImpl, text)
        val typography = Vg.h_2.h
        h5_2.b(stringValue, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, typography.B, composerImpl, 0, 0, 131070)
    }
    val updateScope: s0_2? = composerImpl.s()
    if (updateScope != null) {
        updateScope.d = wj.i_2(text, changed)
    }
}

fun ObserveEvents(navController: NavHostController, events: dc.i_2, composer: androidx.compose.runtime.Composer, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(172405605)
    val dirty = (if (composerImpl.h(navController)) 4 else 2) or changed or (if (composerImpl.h(events)) 32 else 16)
    // With changed=0 and both h checks false, dirty is 2 or 16 = 18, which matches.
    if ((dirty and 0x13) == 18 && composerImpl.B()) {
        composerImpl.S()
    } else {
        // The handler from N_2 captures navController and this host, and it is rebuilt only when h
        // flags either of them or the marker is still present.
        val host: q1_2 = uc.a_2.b(composerImpl)
        composerImpl.Y(-1633490746)
        val invalid = composerImpl.h(navController) or composerImpl.h(host)
        var rememberValue: Any? = composerImpl.M()
        if (invalid || rememberValue === m0.m_2.a) {
            rememberValue = N_2(navController, host, null)
            composerImpl.j0(rememberValue)
        }
        val effectHandler = rememberValue as xa.l_2
        composerImpl.q(false)
        // Shifts events' slot from bits 4-6 down to 1-3 and adds 0x30, so 32 becomes 4 or 0x30 =
        // 52.
        B4.b.p(events, effectHandler, composerImpl, ((dirty shr 3) and 0xe) or 0x30)
    }
    val updateScope: s0_2? = composerImpl.s()
    if (updateScope != null) {
        updateScope.d = ui.n(navController, events, changed, 1)
    }
}

fun SupportScreen(navController: NavHostController, composer: androidx.compose.runtime.Composer, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(646127986)
    val dirty = changed or (if (composerImpl.h(navController)) 4 else 2)
    if ((dirty and 3) == 2 && composerImpl.B()) {
        composerImpl.S()
    } else {
        // A missing owner throws IllegalStateException before any view model is requested.
        val storeOwner: o0_2 = A2.b.a(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners that are androidx.lifecycle.m_2 supply extras from c(); every other owner uses
        // z2.a_2.b.
        val extras: z2.c_2 = if (storeOwner is androidx.lifecycle.m_2) storeOwner.c() else z2.a_2.b
        val viewModel = J2.c_2.s(storeOwner, K_2.a.b(SupportViewModel::class.java), null, null, extras) as SupportViewModel
        Y5.h_2.n(viewModel.b_2, composerImpl, 0)

        // Two blocks are built with u0.c_2.e: one from navController via Fi.s_2 and one from the
        // view model via Ch.o.
        J3_2.a(
            J.c_2.l(J.c_2.m(y0.p_2.a)),
            u0.c_2.e(-1166188234, Fi.s_2(navController, 14), composerImpl),
            null, null, null, 0, 0L, 0L, null,
            u0.c_2.e(419654209, Ch.o(27, viewModel), composerImpl), composerImpl, 805306416, 508
        )

        vb.b.b(composerImpl, 0)
        // navController occupies bits 1-3 in both functions, so dirty and 0xe forwards its slot
        // unchanged.
        ObserveEvents(navController, viewModel.f, composerImpl, dirty and 0xe)
    }
    val updateScope: s0_2? = composerImpl.s()
    if (updateScope != null) {
        updateScope.d = Fi.o(navController, changed, 17)
    }
}

fun SupportContent(
    modifier: androidx.compose.ui.Modifier,
    state: wj.j_2,
    onEvent: (Any?) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int
) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(2010620810)
    val dirty = changed or
            (if (composerImpl.f(modifier)) 4 else 2) or
            (if (composerImpl.h(state)) 32 else 16) or
            (if (composerImpl.h(onEvent)) 256 else 128)

    // 0x93 covers bits 0, 1, 4 and 7, and 146 needs modifier, state and onEvent at 2, 16 and 128
    // with bit 0 clear.
    if ((dirty and 0x93) == 146 && composerImpl.B()) {
        composerImpl.S()
    } else {
        val verticalScrollModifier = J.c_2.j(
            androidx.compose.foundation.layout.a_2.n(
                com.bumptech.glide.c_2.v0(modifier, com.bumptech.glide.c_2.r0(composerImpl), true), 16f, 0.0f, 2
            )
        )
        val measurePolicy: J.t_2 = J.r_2.a(J.i_2.c, y0.c_2.m, composerImpl, 0)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap: n0_2 = composerImpl.l()
        val materializedModifier = y0.a_2.c(composerImpl, verticalScrollModifier)
        val nodeConstructor: X0.i_2 = X0.j_2.b

        // Emit the column layout node
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.m0()
        }

        m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
        m0.b.A(localMap, X0.j_2.f, composerImpl)

        val setCompositeKeyHash: X0.h_2 = X0.j_2.j
        // The key hash is written only on the S path or when M() holds a different value.
        if (composerImpl.S || composerImpl.M() != compositeKeyHash) {
            A.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }

        m0.b.A(materializedModifier, X0.j_2.d, composerImpl)
        // changed=48 with defaults=1 fixes width at 0f, so only the height given here takes
        // effect.
        Spacer(0.0f, 12f, composerImpl, 48, 1)

        SectionTitle(2131952706, 0, composerImpl)
        val labelGap = 8f
        Spacer(0.0f, labelGap, composerImpl, 48, 1)

        val userNameField = wj.h_2.USER_NAME
        val fields: Any? = state.a
        val status: P5.i_2 = state.b

        // The cast throws if the map value is null or is not a wj.a_2.
        val userNameState = Q_2.e(fields as Map<Any?, Any?>, userNameField) as wj.a_2
        val bodyTypography: S_2 = Vg.h_2.h.n

        val onEventDirty = dirty and 0x380
        // 0x36006 presets the field, singleLine and imeAction slots, so imeAction 6 skips the d
        // check; defaults=64 replaces the null modifier with y0.p_2.a.
        val singleLineFlags = onEventDirty or 0x36006
        ProfileTextField(userNameField, userNameState, onEvent, bodyTypography, true, 6, null, composerImpl,
            singleLineFlags, 64)

        val sectionGap = 30f
        Spacer(0.0f, sectionGap, composerImpl, 48, 1)
        SectionTitle(2131952705, 0, composerImpl)
        Spacer(0.0f, labelGap, composerImpl, 48, 1)

        val emailField = wj.h_2.EMAIL
        val emailState = Q_2.e(fields as Map<Any?, Any?>, emailField) as wj.a_2
        ProfileTextField(emailField, emailState, onEvent, Vg.h_2.h.n, true, 6, null, composerImpl,
            singleLineFlags, 64)

        Spacer(0.0f, sectionGap, composerImpl, 48, 1)
        SectionTitle(2131952704, 0, composerImpl)
        Spacer(0.0f, labelGap, composerImpl, 48, 1)

        // true only for an i0_2 status whose i is true, and false for every other status,
        // including j0_2.
        val canSend = status is i0_2 && status.i
        val appealField = wj.h_2.APPEAL_TEXT
        val appealState = Q_2.e(fields as Map<Any?, Any?>, appealField) as wj.a_2
        val appealTypography: S_2 = Vg.h_2.h.n

        // Send when the form can be sent, otherwise Done
        val appealImeAction = if (canSend) 4 else 7
        val appealHeight = 100f
        val modifierCompanion = y0.p_2.a

        // 0x186006 leaves the imeAction bits clear, so the varying appealImeAction is checked with
        // d. 0x180000 presets the slot of the height modifier, which is passed with defaults=0.
        ProfileTextField(appealField, appealState, onEvent, appealTypography, false, appealImeAction,
            androidx.compose.foundation.layout.d_2.d(modifierCompanion, appealHeight), composerImpl,
            onEventDirty or 0x186006, 0)

        Spacer(0.0f, 5f, composerImpl, 48, 1)

        val supportHint = Y5.h_2.L0(composerImpl, 2131952703)
        val captionTypography: S_2 = Vg.h_2.h.e
        val textColors: Vg.l_2 = Vg.h_2.f

        h5_2.b(supportHint, null, textColors.d, 0L, 0L, null, null, 0L, 0, false, 0, 0, captionTypography,
            composerImpl, 0, 0, 131066)

        Spacer(0.0f, sectionGap, composerImpl, 48, 1)

        val keyboardController = composerImpl.j(r0_2.p) as N0_2
        val sendTitle = Y5.h_2.L0(composerImpl, 2131952802)
        val isSending = status is j0_2
        val buttonModifier = androidx.compose.foundation.layout.d_2.d(
            androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f), 48f
        )

        composerImpl.Y(-1633490746)
        // Rebuilt when f flags a different keyboard controller or onEvent's slot holds 256, since
        // oj.g_2 captures both.
        val invalid = composerImpl.f(keyboardController) or (onEventDirty == 256)
        var rememberValue: Any? = composerImpl.M()
        if (invalid || rememberValue === m0.m_2.a) {
            rememberValue = oj.g_2(keyboardController, 14, onEvent)
            composerImpl.j0(rememberValue)
        }
        val onSendClick = rememberValue as Function0<*>
        composerImpl.q(false)

        app.ui6.N_2.h(
            sendTitle,
            onSendClick,
            buttonModifier,
            isSending,
            canSend,
            null,
            null,
            0L,
            null,
            composerImpl,
            384,
            480
        )

        composerImpl.q(true)
    }

    val updateScope: s0_2? = composerImpl.s()
    if (updateScope != null) {
        updateScope.d = uj.s_2(modifier, state, onEvent, changed, 2)
    }
}

// Height keeps the full bit budget; width gets what remains.
fun packConstraints(
    minWidth: Int,
    maxWidth: Int,
    minHeight: Int,
    maxHeight: Int
): Long {
    // Worked case: maxHeight 40000 gives a heightSize of 40000, in the band below 65535, so
    // widthLimit is 32766. A maxWidth of 100000 and a minWidth of 50000 both drop to 32766.
    var widthLimit = 262142
    val clampedMinHeight = minOf(minHeight, 262142)
    // Int.MAX_VALUE is kept, so an unbounded maximum stays unbounded and heightSize falls back to
    // the clamped minimum.
    val clampedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxHeight, 262142)
    val heightSize = if (clampedMaxHeight == Int.MAX_VALUE) clampedMinHeight else clampedMaxHeight

    // Bands: below 8191 the width keeps 262142, below 32767 it gets 65534, below 65535 it gets
    // 32766, and otherwise it gets 8190.
    if (heightSize >= 8191) {
        if (heightSize < 32767) {
            widthLimit = 65534
        } else if (heightSize < 65535) {
            widthLimit = 32766
        } else {
            if (heightSize >= 262143) {
                d_2.l(heightSize)
                throw la.i_2(0)
            }
            widthLimit = 8190
        }
    }

    // An unbounded maxWidth passes through unchanged, and minWidth is cut to widthLimit on its
    // own.
    val clampedMaxWidth = if (maxWidth != Int.MAX_VALUE) minOf(widthLimit, maxWidth) else Int.MAX_VALUE

    return d_2.a(minOf(widthLimit, minWidth), clampedMaxWidth, clampedMinHeight, clampedMaxHeight)
}

// Width keeps the full bit budget; height gets what remains.
fun packConstraintsTransposed(
    minWidth: Int,
    maxWidth: Int,
    minHeight: Int,
    maxHeight: Int
): Long {
    // Mirrors packConstraints with the axes swapped. For example, maxWidth Int.MAX_VALUE with
    // minWidth 10000 gives a widthSize of 10000 and a heightLimit of 65534.
    var heightLimit = 262142
    val clampedMinWidth = minOf(minWidth, 262142)
    val clampedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxWidth, 262142)
    val widthSize = if (clampedMaxWidth == Int.MAX_VALUE) clampedMinWidth else clampedMaxWidth

    if (widthSize >= 8191) {
        if (widthSize < 32767) {
            heightLimit = 65534
        } else if (widthSize < 65535) {
            heightLimit = 32766
        } else {
            if (widthSize >= 262143) {
                d_2.l(widthSize)
                throw la.i_2(0)
            }
            heightLimit = 8190
        }
    }

    val clampedMaxHeight = if (maxHeight != Int.MAX_VALUE) minOf(heightLimit, maxHeight) else Int.MAX_VALUE

    return d_2.a(clampedMinWidth, clampedMaxWidth, minOf(heightLimit, minHeight), clampedMaxHeight)
}

fun z0.l_2.toAutofillTypes(): Array<String> {
    // A receiver that is not a z0.e_2, or whose b is not a Collection, fails the cast with
    // ClassCastException.
    return ((this as z0.e_2).b as Collection<String>).toTypedArray()
}
