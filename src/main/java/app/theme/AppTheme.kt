/*
 * Keeps the current theme in a singleton's mutable fields, so any code can read colours,
 * typography, shapes, icons, theme values and a text measurer without passing them down.
 * ThemeComposable's kind-0 branch overwrites these fields each time its body runs, so all readers
 * share whatever it last published. Fixed light and dark IconSet and ShapeStyle sets are built
 * eagerly with the object.
 */
package app.theme

import androidx.compose.ui.text.TextMeasurer

/**
 * These fields are assigned when AppThemeKt.AppThemeContent runs (the repeatKind-0 body of the
 * compiled ThemeComposable). Reading a lateinit field before that throws
 * UninitializedPropertyAccessException. isDark reads false until then.
 */
object AppTheme {
    lateinit var textColors: TextPalette
    @JvmStatic
    lateinit var typography: Typography
    lateinit var shapeSet: ShapeStyle
    var isDark: Boolean = false

    lateinit var colors: ColorPalette

    lateinit var icons: IconSet

    lateinit var values: ThemeValues

    /**
     * Holds a TextMeasurer; ThemeComposable stores its source argument here after a cast to P_2.
     */
    lateinit var textStyle: TextMeasurer

    /** The sign-in provider colours of the current mode. */
    lateinit var authColors: AuthPalette

    // Other names the composables read for the members above.
    val isDarkTheme: Boolean get() = isDark
    /**
     * Both getters read the backing field on each call, so they track reassignments, and
     * textMeasurer throws like textStyle until that field is set.
     */
    val textMeasurer: TextMeasurer get() = textStyle

    /**
     * The light and dark sets pair up by position, with fourteen values each, so a value added,
     * removed or moved in one must change at the same position in the other.
     */
    val lightShapes = IconSet(
        2131233279,
        2131233320,
        2131233331,
        2131233717,
        2131233722,
        2131233575,
        2131233577,
        2131233634,
        2131233672,
        2131233675,
        2131233291,
        2131233396,
        2131233397,
        2131233721,
    )
    val darkShapes = IconSet(
        2131233280,
        2131233321,
        2131233332,
        2131233718,
        2131233723,
        2131233576,
        2131233578,
        2131233635,
        2131233673,
        2131233676,
        2131233292,
        2131233399,
        2131233399,
        2131233720,
    )

    /**
     * Same positional pairing as the IconSet pair, with thirty-six values in each ShapeStyle.
     */
    val lightIcons = ShapeStyle(
        2131234051,
        2131234059,
        2131234095,
        2131234041,
        2131234025,
        2131234063,
        2131234065,
        2131234085,
        2131234029,
        2131234033,
        2131234093,
        2131234037,
        2131234049,
        2131234035,
        2131234031,
        2131234039,
        2131234043,
        2131234045,
        2131234047,
        2131234055,
        2131234057,
        2131234069,
        2131234073,
        2131234075,
        2131234077,
        2131234027,
        2131234079,
        2131234081,
        2131234089,
        2131234083,
        2131234091,
        2131234061,
        2131234067,
        2131234053,
        2131234087,
        2131234071,
    )
    val darkIcons = ShapeStyle(
        2131234052,
        2131234060,
        2131234096,
        2131234042,
        2131234026,
        2131234064,
        2131234066,
        2131234086,
        2131234030,
        2131234034,
        2131234094,
        2131234038,
        2131234050,
        2131234036,
        2131234032,
        2131234040,
        2131234044,
        2131234046,
        2131234048,
        2131234056,
        2131234058,
        2131234070,
        2131234074,
        2131234076,
        2131234078,
        2131234028,
        2131234080,
        2131234082,
        2131234090,
        2131234084,
        2131234092,
        2131234062,
        2131234068,
        2131234054,
        2131234088,
        2131234072,
    )
}
