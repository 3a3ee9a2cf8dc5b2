/*
 * Wraps compose font, text style and Typography constructors in plain functions, so that
 * MaterialTypography's static initializer can build its font family and styles. Sizes arrive as
 * Float and become sp here.
 */
@file:JvmName("ThemeText")

package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Java callers (MaterialTypography) of compose text builders whose JVM forms Java cannot call
// (name-mangled or default-argument constructors).

fun font(resId: Int, weight: FontWeight): Font = Font(resId, weight)

/** Sizes in sp. */
fun textStyle(fontSize: Float, fontWeight: FontWeight, fontFamily: FontFamily, lineHeight: Float): TextStyle =
    TextStyle(
        fontSize = fontSize.sp,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        lineHeight = lineHeight.sp,
    )

/**
 * Places six styles, by position, into six Material slots; the other Typography slots keep their
 * Material defaults. MaterialTypography passes displayLarge 34/40 bold, titleLarge 20/28 bold,
 * titleMedium 16/24 medium, bodyLarge 16/24 normal, bodyMedium 14/20 normal and labelLarge 14/20
 * bold.
 */
fun materialTypography(
    displayLarge: TextStyle,
    titleLarge: TextStyle,
    titleMedium: TextStyle,
    bodyLarge: TextStyle,
    bodyMedium: TextStyle,
    labelLarge: TextStyle,
): Typography = Typography(
    displayLarge = displayLarge,
    titleLarge = titleLarge,
    titleMedium = titleMedium,
    bodyLarge = bodyLarge,
    bodyMedium = bodyMedium,
    labelLarge = labelLarge,
)
