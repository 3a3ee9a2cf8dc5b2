/*
 * Converts the Long colour slots of ThemeColors, TextColors and AuthColors into compose Color
 * values on demand. Each direct getter passes its slot to color(), which treats the Long as the
 * packed ULong that a Color holds. The stored values must therefore already be in that packed
 * form, as ColorValues' WHITE and BLACK are, and not ARGB ints. Nothing is cached: every read
 * builds a new Color from the wrapped object. Alias getters read another getter rather than a
 * slot, so pointing an alias elsewhere changes only this file and never the stored palette.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/*
 * The composables read AppTheme.colors and AppTheme.textColors as Color values, some under the
 * names of another palette version (accent, surface, divider ...). These views give every slot of
 * ThemeColors and TextColors as a Color, and each of those other names as the slot that plays the
 * same part (accent is the brand colour, surface the primary surface, divider the post spacer ...).
 */

private fun color(value: Long): Color = Color(value.toULong())

/** Colour view of a [ThemeColors] palette; AppTheme.colors holds the current one. */
class ColorPalette(val values: ThemeColors) {
    // Direct slot, read again on every access. values is a val, so this view always reads the same
    // ThemeColors object.
    val primary: Color get() = color(values.primary)
    val onPrimary: Color get() = color(values.onPrimary)
    val secondary: Color get() = color(values.secondary)
    val onSecondary: Color get() = color(values.onSecondary)
    val background: Color get() = color(values.background)
    val onBackground: Color get() = color(values.onBackground)
    val error: Color get() = color(values.error)
    val brand: Color get() = color(values.brand)
    val selectedBrand: Color get() = color(values.selectedBrand)
    val success: Color get() = color(values.success)
    val grey: Color get() = color(values.grey)
    val postSpacerColor: Color get() = color(values.postSpacerColor)
    val tagBackground: Color get() = color(values.tagBackground)
    val systemBarsColor: Color get() = color(values.systemBarsColor)
    val border: Color get() = color(values.border)
    val surfacePrimary: Color get() = color(values.surfacePrimary)
    val surfaceSecondary: Color get() = color(values.surfaceSecondary)
    val surfaceSecondary2: Color get() = color(values.surfaceSecondary2)
    // The three download icon slots each have one alias below: downloadIcon, downloadedIcon and
    // disabledIcon.
    val downloadIconIdle: Color get() = color(values.downloadIconIdle)
    val downloadIconSuccess: Color get() = color(values.downloadIconSuccess)
    val downloadIconDisabled: Color get() = color(values.downloadIconDisabled)
    val downloadProgressIndicatorBackground: Color get() = color(values.downloadProgressIndicatorBackground)
    val downloadProgressIndicatorForeground: Color get() = color(values.downloadProgressIndicatorForeground)
    val downloadOverlay: Color get() = color(values.downloadOverlay)
    val audioThumbBackground: Color get() = color(values.audioThumbBackground)
    val audioThumbOverlay: Color get() = color(values.audioThumbOverlay)
    val audioPlayBackground: Color get() = color(values.audioPlayBackground)
    val buttonSecondaryBackground: Color get() = color(values.buttonSecondaryBackground)
    val snackbarBackground: Color get() = color(values.snackbarBackground)
    val outlineButtonBackground: Color get() = color(values.outlineButtonBackground)
    val linearProgressBackground: Color get() = color(values.linearProgressBackground)
    val linearProgressForeground: Color get() = color(values.linearProgressForeground)
    // overlay below follows dialogOverlay; progressOverlay has no alias.
    val dialogOverlay: Color get() = color(values.dialogOverlay)
    val progressOverlay: Color get() = color(values.progressOverlay)
    val userBlockIconTint: Color get() = color(values.userBlockIconTint)
    val userBlockOverlay: Color get() = color(values.userBlockOverlay)
    val teaserForeground: Color get() = color(values.teaserForeground)
    val syntheticTeaserForeground: Color get() = color(values.syntheticTeaserForeground)
    val borderToolbar: Color get() = color(values.borderToolbar)
    val borderNavbar: Color get() = color(values.borderNavbar)
    // The numbered borders are separate slots, not shades of border. Of them, only border2 has an
    // alias (secondaryGridSeparator).
    val border1: Color get() = color(values.border1)
    val border2: Color get() = color(values.border2)
    val border3: Color get() = color(values.border3)
    val border4: Color get() = color(values.border4)
    val border5: Color get() = color(values.border5)
    val border6: Color get() = color(values.border6)
    val border7: Color get() = color(values.border7)
    // The numbered backgrounds are separate from background, and none of them has an alias;
    // autoBackground follows background itself.
    val background1: Color get() = color(values.background1)
    val background2: Color get() = color(values.background2)
    val background3: Color get() = color(values.background3)
    val background4: Color get() = color(values.background4)
    val background5: Color get() = color(values.background5)
    val background6: Color get() = color(values.background6)
    val background7: Color get() = color(values.background7)
    val background8: Color get() = color(values.background8)
    val background9: Color get() = color(values.background9)
    val background10: Color get() = color(values.background10)
    val background11: Color get() = color(values.background11)
    val background12: Color get() = color(values.background12)
    val background13: Color get() = color(values.background13)
    // icon backs defaultColor and thumbnailIcon; icon1 backs iconSecondary and avatarIconTint;
    // icon2 and icon3 back one name each; icon4 has no alias.
    val icon: Color get() = color(values.icon)
    val icon1: Color get() = color(values.icon1)
    val icon2: Color get() = color(values.icon2)
    val icon3: Color get() = color(values.icon3)
    val icon4: Color get() = color(values.icon4)
    val reactionBackgroundSelectionIndication: Color get() = color(values.reactionBackgroundSelectionIndication)
    val rootBottomBannerBackgroundColor: Color get() = color(values.rootBottomBannerBackgroundColor)
    val streamStatusChipBackgroundOnline: Color get() = color(values.streamStatusChipBackgroundOnline)
    val streamStatusChipBackgroundOffline: Color get() = color(values.streamStatusChipBackgroundOffline)

    // Names of the other palette version, each on the slot with the same part.
    val accent: Color get() = brand
    // brand backs accent, accentStrong and badge, so changing brand recolours all three together.
    val accentStrong: Color get() = brand
    val badge: Color get() = brand
    // selectedBrand backs seven names. The wording of a name adds nothing: accentDisabled is
    // exactly selectedBrand, with no alpha applied.
    val accentMuted: Color get() = selectedBrand
    val accentDisabled: Color get() = selectedBrand
    val highlight: Color get() = selectedBrand
    val selectedBackground: Color get() = selectedBrand
    val labelActiveBackground: Color get() = selectedBrand
    val brandAndAccentBackground: Color get() = selectedBrand
    val onAccent: Color get() = onPrimary
    // onSurface follows onSecondary, while primaryText and buttonContent follow onBackground, so
    // the two can differ.
    val onSurface: Color get() = onSecondary
    val primaryText: Color get() = onBackground
    val buttonContent: Color get() = onBackground
    val mainSecondary: Color get() = secondary
    val autoBackground: Color get() = background
    // Only surface maps to surfacePrimary. The card, search, placeholder, icon, field and avatar
    // backgrounds below all share surfaceSecondary, and disabledBackground uses surfaceSecondary2.
    val surface: Color get() = surfacePrimary
    val cardBackground: Color get() = surfaceSecondary
    val searchBackground: Color get() = surfaceSecondary
    val placeholderBackground: Color get() = surfaceSecondary
    val iconBackground: Color get() = surfaceSecondary
    val fieldBackground: Color get() = surfaceSecondary
    val avatarBackground: Color get() = surfaceSecondary
    val disabledBackground: Color get() = surfaceSecondary2
    // divider, separator and listDivider all return the post spacer colour.
    val divider: Color get() = postSpacerColor
    val separator: Color get() = postSpacerColor
    val listDivider: Color get() = postSpacerColor
    // Six names, from outline to primarySeparator, return the single border slot.
    val outline: Color get() = border
    val stroke: Color get() = border
    val buttonBorder: Color get() = border
    val popupBorder: Color get() = border
    val chipBorder: Color get() = border
    val primarySeparator: Color get() = border
    val secondaryGridSeparator: Color get() = border2
    val labelInactiveBackground: Color get() = tagBackground
    // grey backs five names used for secondary text, muted icons, inactive states, placeholders
    // and onSurfaceVariant.
    val secondaryText: Color get() = grey
    val iconMuted: Color get() = grey
    val inactive: Color get() = grey
    val placeholderText: Color get() = grey
    val onSurfaceVariant: Color get() = grey
    val positive: Color get() = success
    // The progress track follows linearProgressBackground. The indicator, progressColor and
    // progress all follow linearProgressForeground.
    val progressTrack: Color get() = linearProgressBackground
    val progressIndicator: Color get() = linearProgressForeground
    val progressColor: Color get() = linearProgressForeground
    val progress: Color get() = linearProgressForeground
    // overlay uses the dialog overlay, while imageOverlay and mediaOverlay use downloadOverlay.
    val overlay: Color get() = dialogOverlay
    val imageOverlay: Color get() = downloadOverlay
    val mediaOverlay: Color get() = downloadOverlay
    val buttonContainer: Color get() = buttonSecondaryBackground
    val buttonBackground: Color get() = buttonSecondaryBackground
    // Both play names share audioPlayBackground, and thumbnailBackground uses
    // audioThumbBackground.
    val playIconBackground: Color get() = audioPlayBackground
    val playButtonBackground: Color get() = audioPlayBackground
    val thumbnailBackground: Color get() = audioThumbBackground
    val downloadIcon: Color get() = downloadIconIdle
    val downloadedIcon: Color get() = downloadIconSuccess
    val disabledIcon: Color get() = downloadIconDisabled
    // reactionHighlight is the only name for the reaction selection slot.
    val reactionHighlight: Color get() = reactionBackgroundSelectionIndication
    val defaultColor: Color get() = icon
    val thumbnailIcon: Color get() = icon
    val iconSecondary: Color get() = icon1
    val avatarIconTint: Color get() = icon1
    val iconTertiary: Color get() = icon2
    // iconLight maps to icon3.
    val iconLight: Color get() = icon3
}

/** Colour view of a [TextColors] palette; AppTheme.textColors holds the current one. */
class TextPalette(val values: TextColors) {
    /**
     * Direct slots of TextColors. These names do not depend on ColorPalette's: here primary reads
     * TextColors.primary, not ThemeColors.primary.
     */
    val inversePrimary: Color get() = color(values.inversePrimary)
    val code: Color get() = color(values.code)
    val headLine: Color get() = color(values.headLine)
    val success: Color get() = color(values.success)
    val text2: Color get() = color(values.text2)
    val primary: Color get() = color(values.primary)
    val brand: Color get() = color(values.brand)
    val disabled: Color get() = color(values.disabled)
    val caption: Color get() = color(values.caption)
    val bright: Color get() = color(values.bright)
    val text3: Color get() = color(values.text3)
    val body2: Color get() = color(values.body2)
    val inverseBody2: Color get() = color(values.inverseBody2)
    val text1: Color get() = color(values.text1)
    val error: Color get() = color(values.error)

    // Names of the other palette version, each on the slot with the same part.
    val secondary: Color get() = caption
    val label: Color get() = caption
    val counter: Color get() = caption
    val tertiary: Color get() = disabled
    /**
     * The number in the name is not applied as alpha. The result is whatever the disabled slot
     * holds.
     */
    val onSurface38: Color get() = disabled
    /**
     * As with onSurface38, the result is exactly body2, shared with bodyPrimary.
     */
    val onSurface88: Color get() = body2
    val bodyPrimary: Color get() = body2
    /**
     * inversePrimary backs onBanner, onSelected, onPrimary and inverse.
     */
    val onBanner: Color get() = inversePrimary
    val onSelected: Color get() = inversePrimary
    val onPrimary: Color get() = inversePrimary
    val inverse: Color get() = inversePrimary
    val contrast: Color get() = bright
    val positive: Color get() = success
    /**
     * positive and negative are the text success and error slots.
     */
    val negative: Color get() = error
    /**
     * buttonText, buttonIcon and outlinedButtonIcon all follow the text primary slot.
     */
    val buttonText: Color get() = primary
    val buttonIcon: Color get() = primary
    val outlinedButtonIcon: Color get() = primary
    /**
     * These follow the text brand slot. TextPalette.accent can therefore differ from
     * ColorPalette.accent, which reads ThemeColors.brand.
     */
    val link: Color get() = brand
    val highlight: Color get() = brand
    val accent: Color get() = brand
}

/** Colour view of an [AuthColors] set (the sign-in provider colours); AppTheme.authColors holds the current one. */
class AuthPalette(val values: AuthColors) {
    /**
     * One direct slot per sign-in provider, with no alias names.
     */
    val apple: Color get() = color(values.apple)
    val fb: Color get() = color(values.fb)
    val google: Color get() = color(values.google)
    val mail: Color get() = color(values.mail)
    val ok: Color get() = color(values.ok)
    val pc: Color get() = color(values.pc)
    val phone: Color get() = color(values.phone)
    val twitch: Color get() = color(values.twitch)
    val vk: Color get() = color(values.vk)
    val youtube: Color get() = color(values.youtube)
}
