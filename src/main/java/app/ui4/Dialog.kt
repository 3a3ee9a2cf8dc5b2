/*
 * Lays out a dialog body as a column with an optional image, a title, an optional subtitle and an
 * optional button, and adds small view and geometry helpers. dialogContent builds a dirty bitmask,
 * then either skips or resolves defaults for the image modifier, the padding and the button
 * modifier, emits the children in that order, and registers a restart object. intRect and
 * roundToIntRect each build a p_2 from four ints. suppressLayout shares the file-level
 * tryHiddenSuppressLayout flag, so that below API 29 one NoSuchMethodError stops all later
 * attempts.
 */
@file:JvmName("DialogKt")

package app.ui4

import J.h0_2
import J.i0_2
import android.os.Build
import android.os.Trace
import android.view.ViewGroup
import app.core.h5_2

// Cleared once the suppressLayout call turns out to be missing
@JvmField
var tryHiddenSuppressLayout = true

/**
 * Slots are three bits wide, in argument order from modifier (mask 6) to buttonSpacing (bits
 * 28–30). onButtonClick is tracked separately in dirty1. The imageModifier, padding and
 * buttonModifier slots are always marked 0x30, 0x30000 and 0x180000, so their values are never
 * compared.
 */
fun dialogContent(
    modifier: androidx.compose.ui.Modifier?,
    imageModifier: androidx.compose.ui.Modifier?,
    imageRes: Int?,
    title: String,
    subtitle: String?,
    padding: h0_2?,
    buttonModifier: androidx.compose.ui.Modifier?,
    buttonText: String?,
    buttonStyle: app.ui6.ButtonStyle?,
    buttonSpacing: Float,
    onButtonClick: Function0<Unit>?,
    composer: androidx.compose.runtime.Composer?,
    changed: Int
) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(-718502069)
    val dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or 0x30 or (if (composerImpl.f(imageRes)) 256 else 128) or
        (if (composerImpl.f(title)) 2048 else 1024) or
        (if (composerImpl.f(subtitle)) 16384 else 8192) or 0x1b0000 or (if (composerImpl.f(buttonText)) 8388608 else 4194304) or
        (if (composerImpl.f(buttonStyle)) 67108864 else 33554432) or (if (composerImpl.c(buttonSpacing)) 536870912 else 268435456)
    val dirty1 = if (!composerImpl.h(onButtonClick)) 2 else 4
    var currentImageModifier: androidx.compose.ui.Modifier?
    var currentPadding: h0_2?
    var currentButtonModifier: androidx.compose.ui.Modifier?
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.B()) {
        composerImpl.S()
        currentImageModifier = imageModifier
        currentPadding = padding
        currentButtonModifier = buttonModifier
    } else {
        composerImpl.U()
        val companion = y0.p_2.a
        // The caller's imageModifier, padding and buttonModifier are kept only here and in the
        // skip path. On every other pass they become 120f, 16f on all four sides, and the
        // companion modifier.
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.S()
            currentImageModifier = imageModifier
            currentPadding = padding
            currentButtonModifier = buttonModifier
        } else {
            currentImageModifier = androidx.compose.foundation.layout.d_2.l(companion, 120f)
            val defaultPadding = 16f
            currentPadding = i0_2(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
            currentButtonModifier = companion
        }
        composerImpl.r()
        val columnModifier = androidx.compose.foundation.layout.a_2.k(modifier, currentPadding)
        val measurePolicy = J.r_2.a(J.i_2.e, y0.c_2.v, composerImpl, 54)
        val compoundKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = y0.a_2.c(composerImpl, columnModifier)
        val factory = X0.j_2.b
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.m0()
        }
        m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
        m0.b.A(localMap, X0.j_2.f, composerImpl)
        val setCompositeKeyHash = X0.j_2.j
        if (composerImpl.S || composerImpl.M() != compoundKeyHash) {
            A.a_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        m0.b.A(materializedModifier, X0.j_2.d, composerImpl)
        composerImpl.Y(-1845759628)
        // The 20f spacer is added only together with the image, so a dialog without an image
        // starts directly with the title.
        if (imageRes != null) {
            c.a_2.O(
                X3.PainterResources.painterResource(imageRes.toInt(), 0, composerImpl), null, currentImageModifier,
                null, null, 0.0f, null, composerImpl, 432, 120
            )
            Spacers.spacer(0.0f, 20f, composerImpl, 48, 1)
        }
        composerImpl.q(false)
        val titleColor = Vg.AppTheme.textColors.primary
        val titleStyle = Vg.AppTheme.typography.title
        // ((dirty shr 9) and 0xe) forwards the title slot from bits 10–11; for example, 2048 >> 9
        // = 4.
        h5_2.b(
            title, null, titleColor, 0L, 0L, null, t1.k_2(3), 0L, 0, false, 0, 0, titleStyle, composerImpl,
            (dirty shr 9) and 0xe, 0, 130042
        )
        composerImpl.Y(-1845745600)
        if (subtitle != null) {
            Spacers.spacer(0.0f, 10f, composerImpl, 48, 1)
            val subtitleColor = Vg.AppTheme.textColors.secondary
            val subtitleStyle = Vg.AppTheme.typography.body
            h5_2.b(subtitle, null, subtitleColor, 0L, 0L, null, t1.k_2(3), 0L, 0, false, 0, 0, subtitleStyle, composerImpl, 0, 0, 130042)
        }
        composerImpl.q(false)
        composerImpl.Y(-1845736367)
        // The button is shown only with both a click handler and a text
        if (onButtonClick != null && buttonText != null) {
            J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.d(companion, buttonSpacing))
            composerImpl.Y(953380428)
            composerImpl.Y(1849434622)
            // The m0.f0 value starts at 0L on the first pass and the same instance is reused
            // afterwards, so ClickLambda sees state that persists across recompositions.
            var remembered = composerImpl.M()
            if (remembered === m0.m_2.a) {
                remembered = m0.f0(0L)
                composerImpl.j0(remembered)
            }
            val clickTimeState = remembered as m0.f0
            composerImpl.q(false)
            val click = Ab.ClickLambda(onButtonClick, 13, clickTimeState)
            composerImpl.q(false)
            // buttonStyle must be non-null whenever both onButtonClick and buttonText are, or the
            // !! throws.
            val colors = buttonStyle!!.colors
            val elevation = buttonStyle.elevation
            val textStyle = buttonStyle.textStyle
            val contentColor = buttonStyle.contentColor
            // The fixed 48f value comes before the caller's button modifier. ((dirty shr 21) and
            // 0xe) forwards the buttonText slot, so that 8388608 becomes 4.
            app.ui6.AppButtons.button(
                buttonText, click, androidx.compose.foundation.layout.d_2.d(companion, 48f).g(currentButtonModifier), null, null, 0L,
                false, elevation, colors, contentColor, textStyle, androidx.compose.foundation.layout.a_2.a(28f, 0.0f, 2), composerImpl,
                (dirty shr 21) and 0xe, 48, 120
            )
        }
        composerImpl.q(false)
        composerImpl.q(true)
    }
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = app.ui6.DialogContentRestart(
            modifier, currentImageModifier, imageRes, title, subtitle, currentPadding, currentButtonModifier, buttonText,
            buttonStyle, buttonSpacing, onButtonClick, changed
        )
    }
}

// Offset and size are each packed as two 32-bit ints
fun intRect(offset: Long, size: Long): p_2 {
    // left and top come from the high and low halves of offset. Width and height are added to
    // them, so offset (10, 20) with size (30, 40) gives (10, 20, 40, 60); Int sums wrap on
    // overflow.
    val left = (offset shr 32).toInt()
    val top = (offset and 0xffffffffL).toInt()
    return p_2(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
}

fun roundToIntRect(rect: E0.c_2): p_2 {
    // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
    return p_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d))
}

/**
 * From API 29 the call is made on every invocation. Below that, it is tried only while the shared
 * flag is still true, and once the flag is cleared the function does nothing.
 */
fun suppressLayout(group: ViewGroup?, suppress: Boolean) {
    if (Build.VERSION.SDK_INT >= 29) {
        z4.v_2.b(group, suppress)
        return
    }
    // Below API 29 the method may be missing; stop trying after the first failure
    if (tryHiddenSuppressLayout) {
        // Only NoSuchMethodError is caught; any other throwable propagates and leaves the flag
        // set.
        try {
            z4.v_2.b(group, suppress)
            return
        } catch (e: NoSuchMethodError) {
            tryHiddenSuppressLayout = false
            return
        }
    }
}

// Trace counters exist only from API 29
fun setTraceCounter(counterName: String?, counterValue: Long) {
    // Below API 29 the counter value is dropped without any fallback.
    if (Build.VERSION.SDK_INT >= 29) {
        Trace.setCounter(counterName, counterValue)
    }
}
