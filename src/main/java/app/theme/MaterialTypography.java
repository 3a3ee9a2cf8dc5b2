/*
 * Builds the shared font family and Material typography once, when the class first loads, and
 * exposes both as static constants.
 */
package app.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;

public abstract class MaterialTypography {
    public static final FontFamily fontFamily;
    public static final Typography typography;

    static {
        FontWeight bodyWeight = FontWeight.Companion.getNormal();
        FontWeight titleWeight = FontWeight.Companion.getMedium();
        FontWeight headlineWeight = FontWeight.Companion.getBold();
        // Three fonts loaded by resource id, at normal, medium and bold weight, make up the single
        // family that every style below uses.
        fontFamily = FontFamilyKt.FontFamily(ThemeText.font(2131296258, bodyWeight), ThemeText.font(2131296257, titleWeight), ThemeText.font(2131296259, headlineWeight));
        // The largest style is 34 with line height 40. The other five step down through 20/28,
        // 16/24 twice and 14/20 twice, and which Typography slot each one fills depends only on
        // its position in the materialTypography call.
        float largeSize = 34;
        float largeLineHeight = 40;
        // Each style: font size, weight, family and line height.
        typography = ThemeText.materialTypography(ThemeText.textStyle(largeSize, headlineWeight, fontFamily, largeLineHeight), ThemeText.textStyle(20, headlineWeight, fontFamily, 28), ThemeText.textStyle(16, titleWeight, fontFamily, 24), ThemeText.textStyle(16, bodyWeight, fontFamily, 24), ThemeText.textStyle(14, bodyWeight, fontFamily, 20), ThemeText.textStyle(14, headlineWeight, fontFamily, 20));
    }

    /**
     * Returns the same instance that the static block built.
     */
    public static final FontFamily getFontFamily() {
        return fontFamily;
    }
}
