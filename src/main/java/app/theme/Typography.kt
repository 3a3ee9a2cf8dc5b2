/*
 * Builds a fixed set of Compose text styles from one TextColors palette. A few base styles set
 * size, weight, letter spacing and line height, and coloured variants are made by copying a base
 * and swapping in one palette colour, sometimes with a new line height too. Every style uses
 * MaterialTypography.fontFamily. Properties are computed once at construction, in declaration
 * order, and are read-only afterwards; the getters at the end only give more names to styles
 * already built.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * textColors is a plain constructor parameter, not a property, so it is read only while the
 * initializers run. Each style keeps the colour value read at that moment and does not follow
 * later changes to the palette.
 */
class Typography(textColors: TextColors) {
    // TextStyle(fontSize, fontWeight, fontFamily, letterSpacing, lineHeight) builds a style;
    // copy() copies a style, here replacing its color (and, where given, its line height).

    // ---- TINY / CAPTION ----
    val caption = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, lineHeight = 12.sp).copy(color = Color(textColors.caption.toULong()))
    /**
     * captionStrong sets no colour, so its color stays Unspecified and shown text takes its colour
     * from whatever the style is merged with where it is used.
     */
    val captionStrong = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, lineHeight = 14.sp)
    val captionPrimary = captionStrong.copy(color = Color(textColors.caption.toULong()))
    val captionSecondary = captionStrong.copy(color = Color(textColors.primary.toULong()))

    // ---- BODY ----
    val body = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, letterSpacing = 0.sp, lineHeight = 20.sp)
    val bodyPrimary = body.copy(color = Color(textColors.caption.toULong()))
    /**
     * Here copy overrides both colour and line height: body is 13 sp on 20 sp and bodyAccent is 13
     * sp on 16 sp, while bodyPrimary and bodyHint keep 20 sp.
     */
    val bodyAccent = body.copy(color = Color(textColors.primary.toULong()), lineHeight = 16.sp)
    /**
     * This copies bodyAccent, not body, so bodyMuted also gets the 16 sp line height. Kotlin runs
     * property initializers top to bottom, so a base must stay declared above every copy made from
     * it.
     */
    val bodyMuted = bodyAccent.copy(color = Color(textColors.brand.toULong()))
    val bodyHint = body.copy(color = Color(textColors.error.toULong()))

    // ---- SUBTITLE / META ----
    val subtitle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, letterSpacing = 0.sp, lineHeight = 22.sp)

    init {
        subtitle.copy(color = Color(textColors.headLine.toULong()))
    }

    val subtitlePrimary = subtitle.copy(color = Color(textColors.primary.toULong()))
    val subtitleSecondary = subtitle.copy(color = Color(textColors.caption.toULong()))
    val subtitleHint = subtitle.copy(color = Color(textColors.brand.toULong()))

    init {
        subtitle.copy(color = Color(textColors.error.toULong()))

        // ---- LABEL ----
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, letterSpacing = 0.sp, lineHeight = 18.sp).copy(color = Color(textColors.caption.toULong()))
    }

    // ---- HEADING ----
    val heading = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, letterSpacing = -0.5.sp, lineHeight = 20.sp)
    /**
     * All five heading variants inherit the -0.5 sp letter spacing and 20 sp line height of
     * heading and differ only in colour; headingPrimary also backs the aliases title,
     * headlineSmall, headLine and headerText.
     */
    val headingPrimary = heading.copy(color = Color(textColors.headLine.toULong()))
    val headingSecondary = heading.copy(color = Color(textColors.primary.toULong()))
    val headingTertiary = heading.copy(color = Color(textColors.caption.toULong()))
    val headingHint = heading.copy(color = Color(textColors.error.toULong()))
    val headingMuted = heading.copy(color = Color(textColors.brand.toULong()))

    // ---- TITLE ----
    init {
        TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, letterSpacing = -0.5.sp, lineHeight = 22.sp).copy(color = Color(textColors.caption.toULong()))
    }

    // ---- OVERLINE / DISPLAY ----
    val overline = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, letterSpacing = 0.sp, lineHeight = 32.sp).copy(color = Color(textColors.primary.toULong()))

    /**
     * micro is Medium weight, 10 sp on 13 sp with -0.23 sp spacing and no colour; only
     * microSecondary adds one, and the timer and counter aliases point to it.
     */
    val micro = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = MaterialTypography.fontFamily, letterSpacing = -0.23.sp, lineHeight = 13.sp)
    val microSecondary = micro.copy(color = Color(textColors.caption.toULong()))
    val labelSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = MaterialTypography.fontFamily, lineHeight = 16.sp)

    init {
        labelSmall.copy(color = Color(textColors.primary.toULong()))
        labelSmall.copy(color = Color(textColors.caption.toULong()))
    }

    val labelMedium = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = MaterialTypography.fontFamily, lineHeight = 16.sp)
    val labelMediumSecondary = labelMedium.copy(color = Color(textColors.caption.toULong()))
    val labelMediumMuted = labelMedium.copy(color = Color(textColors.brand.toULong()))
    val labelMediumPrimary = labelMedium.copy(color = Color(textColors.primary.toULong()))

    // ---- NAV / MENU ----
    val menu = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = MaterialTypography.fontFamily, lineHeight = 18.sp)
    val menuPrimary = menu.copy(color = Color(textColors.primary.toULong()))
    val menuSecondary = menu.copy(color = Color(textColors.caption.toULong()))
    val menuMuted = menu.copy(color = Color(textColors.brand.toULong()))
    val menuHint = menu.copy(color = Color(textColors.error.toULong()))
    /**
     * menuLink puts the same brand colour on menu as menuMuted does, so the two are equal in value
     * but separate properties; restyling menuLink also changes its aliases textButtonText and
     * action, but not menuMuted.
     */
    val menuLink = menu.copy(color = Color(textColors.brand.toULong()))

    // ---- BUTTON / CTA ----
    val button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = MaterialTypography.fontFamily, lineHeight = 20.sp)
    val buttonPrimary = button.copy(color = Color(textColors.primary.toULong()))
    /**
     * buttonLarge, like button, declares no colour, and no coloured copy of it is made here.
     */
    val buttonLarge = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium, fontFamily = MaterialTypography.fontFamily, letterSpacing = -0.5.sp, lineHeight = 22.sp)

    val subtitleBase = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = MaterialTypography.fontFamily, letterSpacing = 0.sp, lineHeight = 28.sp)
    val subtitleStrong = subtitleBase.copy(color = Color(textColors.primary.toULong()))

    // ---- INPUT / FIELD ----
    val captionBase = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, lineHeight = 18.sp)
    val captionLabel = captionBase.copy(color = Color(textColors.caption.toULong()))
    val captionAction = captionBase.copy(color = Color(textColors.primary.toULong()))
    val bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = MaterialTypography.fontFamily, lineHeight = 22.sp)
    val bodyLargePrimary = bodyLarge.copy(color = Color(textColors.primary.toULong()))
    /**
     * field pairs a 9 sp Bold font with a 16 sp line height and no colour, so lines are spaced
     * well beyond the glyph size.
     */
    val field = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = MaterialTypography.fontFamily, letterSpacing = 0.sp, lineHeight = 16.sp)

    // ---- HELPER / ERROR ----
    val note = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = MaterialTypography.fontFamily, letterSpacing = 0.sp, lineHeight = 16.sp)
    val noteLink = note.copy(color = Color(textColors.error.toULong()))
    val helperBase = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = MaterialTypography.fontFamily, letterSpacing = 0.sp, lineHeight = 16.sp)
    val helperPrimary = helperBase.copy(color = Color(textColors.primary.toULong()))

    init {
        helperBase.copy(color = Color(textColors.caption.toULong()))
        helperBase.copy(color = Color(textColors.brand.toULong()))
    }

    val errorBase = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = MaterialTypography.fontFamily, lineHeight = 20.sp)

    init {
        errorBase.copy(color = Color(textColors.caption.toULong()))
    }

    val errorPrimary = errorBase.copy(color = Color(textColors.primary.toULong()))

    init {
        errorBase.copy(color = Color(textColors.headLine.toULong()))
        errorBase.copy(color = Color(textColors.error.toULong()))
    }

    /**
     * A 24.2 sp line height on a 20 sp font is a 1.21 ratio; displayLgPrimary and
     * displayLgSecondary back the headline and displaySecondary aliases.
     */
    val displayLg = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = MaterialTypography.fontFamily, lineHeight = 24.2.sp)
    val displayLgPrimary = displayLg.copy(color = Color(textColors.primary.toULong()))
    val displayLgSecondary = displayLg.copy(color = Color(textColors.caption.toULong()))

    // Names of the other typography version, each on the style with the same part.
    val title: TextStyle get() = headingPrimary
    /**
     * Each alias in this list is a getter that returns the stored style itself, not a copy, so
     * changing a target restyles every name that points to it; several aliases share one target.
     */
    val titleSecondary: TextStyle get() = headingSecondary
    val headline: TextStyle get() = displayLgPrimary
    val displaySecondary: TextStyle get() = displayLgSecondary
    val headlineSmall: TextStyle get() = headingPrimary
    val headLine: TextStyle get() = headingPrimary
    val headerText: TextStyle get() = headingPrimary
    val sectionTitle: TextStyle get() = subtitleStrong
    val label: TextStyle get() = labelMedium
    val labelStyle: TextStyle get() = labelMedium
    val buttonSmall: TextStyle get() = labelMediumPrimary
    val BODY: TextStyle get() = bodyPrimary
    val bodyText: TextStyle get() = bodyPrimary
    val bodyStrong: TextStyle get() = bodyAccent
    val bodySmall: TextStyle get() = captionPrimary
    val bodySecondary: TextStyle get() = captionLabel
    val accentText: TextStyle get() = bodyMuted
    val error: TextStyle get() = bodyHint
    /**
     * input, item, postText and paragraph2Regular all return subtitlePrimary, which is 14 sp on 22
     * sp in the primary colour.
     */
    val input: TextStyle get() = subtitlePrimary
    val item: TextStyle get() = subtitlePrimary
    val postText: TextStyle get() = subtitlePrimary
    val paragraph2Regular: TextStyle get() = subtitlePrimary
    val paragraph1CapsBold: TextStyle get() = helperPrimary
    val hint: TextStyle get() = subtitleHint
    val placeholderText: TextStyle get() = subtitleHint
    val buttonText: TextStyle get() = buttonPrimary
    val outlinedButtonText: TextStyle get() = buttonPrimary
    val secondaryButtonText: TextStyle get() = menuPrimary
    val outlinedIconButtonText: TextStyle get() = menuPrimary
    val nameStyle: TextStyle get() = menuPrimary
    val textButtonText: TextStyle get() = menuLink
    val action: TextStyle get() = menuLink
    val tab: TextStyle get() = menuSecondary
    val captionText: TextStyle get() = captionLabel
    val description: TextStyle get() = captionLabel
    val captionMain: TextStyle get() = captionPrimary
    val timer: TextStyle get() = microSecondary
    val counter: TextStyle get() = microSecondary
}
