/*
 * Implements a composable body as a plain function object whose behaviour is fixed by repeatKind,
 * which is set by whichever constructor built it. Kind 0 copies composition-local theme values
 * into AppTheme and then runs its content, so that content can read them statically. Kind 1 calls
 * y5_2.d once per entry of a v_2 sequence with shared state, and in one state it adds an
 * inner-circle element.
 */
package app.theme

import F0.u_2
import app.core.X1
import app.core.y5_2
import i1.P_2
import m0.s_2
import y.v_2

class ThemeComposable private constructor(
    val repeatKind: Int,
    val enabled: Boolean,
    val source: Any,
    val content: Any,
) : Function2<m0.n, Int, Unit> {

    /**
     * Each constructor pairs a kind with the source and content types that invoke later casts to,
     * and the private primary constructor keeps other pairings out.
     */
    constructor(source: v_2, content: i0.l_2, enabled: Boolean) : this(1, enabled, source, content)

    constructor(enabled: Boolean, source: P_2, content: u0.b) : this(0, enabled, source, content)

    override fun invoke(p1: m0.n, p2: Int) {
        val composer = p1 as s_2
        when (repeatKind) {
            0 -> {
                // Example: p2 = 6 gives 6 and 3 = 2; if composer.B() is also true, composer.S()
                // runs instead and AppTheme keeps its earlier values.
                if ((p2 and 3) == 2 && composer.B()) {
                    composer.S()
                } else {
                    // Publish the current composition-local theme values to AppTheme before running the content.
                    AppTheme.colors = ColorPalette(composer.j(LocalContentColors) as ThemeColors)
                    AppTheme.textColors = TextPalette(composer.j(LocalSurfaceColors) as TextColors)
                    AppTheme.values = composer.j(LocalThemeValues) as ThemeValues
                    AppTheme.typography = composer.j(LocalTypography) as Typography
                    AppTheme.icons = composer.j(LocalShapes) as IconSet
                    AppTheme.shapeSet = composer.j(LocalIcons) as ShapeStyle
                    AppTheme.isDark = enabled
                    // All assignments come before content.invoke, so the content reads this run's
                    // theme.
                    AppTheme.textStyle = source as P_2
                    (content as u0.b).invoke(composer, 0)
                }
            }
            else -> {
                val state = content as i0.l_2
                val changed = (p2 and 3) != 2
                if (composer.P(p2 and 1, changed)) {
                    // Every Y call is matched by a q(false) on the same path; keep these pairs
                    // together when editing.
                    composer.Y(1866272144)
                    val values = source as v_2
                    val count = values.b
                    val modifier = y0.p_2.a
                    for (index in 0 until count) {
                        // Values wrap modulo 12 when state.a.f() is true and state.a.e() is not 1,
                        // so 14 becomes 2; when e() equals 0, this is also when the circle below
                        // appears.
                        val value = if (state.a.f() && state.a.e() != 1) values.c(index) % 12 else values.c(index)
                        val indexChanged = composer.d(index)
                        var cached = composer.M()
                        // Reuses the object from composer.M() unless composer.d(index) is true or
                        // the object is m0.m_2.a; in that case L.v_2(index, 3) builds a new one
                        // and j0 receives it.
                        if (indexChanged || cached === m0.m_2.a) {
                            cached = L.v_2(index, 3)
                            composer.j0(cached)
                        }
                        @Suppress("UNCHECKED_CAST")
                        y5_2.d(f1.m_2.b(modifier, false, cached as Function1<Any?, Unit>), state, value, enabled, composer, 0)
                    }
                    composer.q(false)
                    if (state.a.e() == 0 && state.a.f()) {
                        composer.Y(2020585964)
                        val sized = androidx.compose.foundation.layout.d_2.l(
                            androidx.compose.ui.layout.a_2.c(modifier, X1.InnerCircle),
                            app.theme.tokens.S_2.b
                        )
                        val shape: R.e_2 = R.f_2.a
                        y5_2.a(
                            androidx.compose.foundation.a_2.b(sized, u_2.i, shape),
                            y5_2.b_2,
                            u0.c_2.e(-1385767514, Ui.s_2(state, enabled, 3), composer),
                            composer,
                            432
                        )
                        composer.q(false)
                    } else {
                        composer.Y(2021505641)
                        composer.q(false)
                    }
                } else {
                    composer.S()
                }
            }
        }
    }
}
