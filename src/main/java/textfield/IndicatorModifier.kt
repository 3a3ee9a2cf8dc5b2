package textfield

import A.p0_2
import B.J0_2
import F0.Q_2
import common.AppHelpers
import m0.Z0

/**
 * Modifier factory that draws the indicator line of a text field.
 *
 * @param enabled if false, the indicator uses the disabled color and the unfocused width, without animation.
 * @param interactionSource source whose focus state selects the indicator color and width.
 * @param colors [TextFieldColors] used to draw the indicator line.
 * @param focusedWidth line width while the enabled field is focused.
 * @param unfocusedWidth line width while the field is unfocused or disabled.
 */
class IndicatorModifier(
    @JvmField val enabled: Boolean,
    @JvmField val interactionSource: H.j_2,
    @JvmField val colors: TextFieldColors,
    @JvmField val focusedWidth: Float,
    @JvmField val unfocusedWidth: Float
) : xa.l_2 {
    /**
     * Each Y call is closed by a later q(false) in reverse order. Y calls inside a branch are
     * closed within that branch, so adding or removing one breaks the pairing.
     */
    override fun c(modifier: Any?, composer: Any?, changed: Any?): Any? {
        val impl = composer as m0.s_2
        impl.Y(2006067395)
        impl.Y(-600234791)
        val source = interactionSource
        val widthFocusState: Z0 = AppHelpers.collectIsFocusedAsState(source, impl, 0)
        impl.Y(898852455)
        // Focus is collected twice from the same source: once for the color and once for the
        // width.
        val colorFocusState: Z0 = AppHelpers.collectIsFocusedAsState(source, impl, 0)
        val targetColor: Long = if (!enabled) {
            colors.disabledIndicatorColor
        } else if (colorFocusState.value as Boolean) {
            colors.focusedIndicatorColor
        } else {
            colors.unfocusedIndicatorColor
        }
        val colorState: Z0
        // Only the enabled path passes the B.f_2.v(150, ...) spec. The disabled path holds the
        // target color directly.
        if (enabled) {
            impl.Y(-1407122440)
            colorState = p0_2.a(targetColor, B.f_2.v(150, 0, null, 6), null, impl, 48, 12)
            impl.q(false)
        } else {
            impl.Y(-1407019582)
            colorState = m0.b.z(F0.u_2(targetColor), impl)
            impl.q(false)
        }
        impl.q(false)
        val focused = widthFocusState.value as Boolean
        val unfocused = unfocusedWidth
        val targetWidth = if (focused) focusedWidth else unfocused
        val widthState: Z0
        if (enabled) {
            impl.Y(-1645264915)
            widthState = B.i_2.a(targetWidth, B.f_2.v(150, 0, null, 6), impl, 48, 12)
            impl.q(false)
        } else {
            impl.Y(-1645168629)
            // A disabled field always takes unfocusedWidth, even while focused.
            widthState = m0.b.z(v1.i_2(unfocused), impl)
            impl.q(false)
        }
        val borderState: Z0 = m0.b.z(
            D.F_2((widthState.value as v1.i_2).a, Q_2((colorState.value as F0.u_2).a)),
            impl
        )
        impl.q(false)
        val border = borderState.value as D.F_2
        val base = y0.p_2.a
        // The stroke width comes from the same border that carries the color, so both follow
        // widthState and colorState.
        val strokeWidth = border.a
        val result: y0.s_2 = androidx.compose.ui.draw.a_2.c(base, J0_2(strokeWidth, border, 2))
        impl.q(false)
        return result
    }
}
