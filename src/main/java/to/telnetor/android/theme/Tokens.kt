/*
 * Gathers colors, text styles, shapes and spacings as objects and top-level values that screens
 * read by name. Every value is fixed once its object or file is loaded, and none of them follows
 * the active palette or dark mode. The private base colors at the top feed ThemeColors, AppColors,
 * the styles built by style() and the single tokens at the end, so editing one base color changes
 * every token assigned from it. Many tokens hold equal values in separate fields, so changing one
 * does not change its twins.
 */
package to.telnetor.android.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Design tokens named by the screens (colors, text styles, shapes, spacings). The tree has no file
// with their values; these follow the palette in res/values/colors.xml (text #202020, white) and a
// purple accent.

private val Ink = Color(0xFF202020)
/**
 * Assigned to every muted text style and tint, such as caption, hint, TimerColor and
 * AppColors.secondaryText.
 */
private val Muted = Color(0xFF8A8A8E)
private val Purple = Color(0xFF7B5CF0)
private val LightPurple = Color(0xFFEDE7FF)
/**
 * Border, divider and inactive-track color. ThemeColors holds it under ten names and
 * AppColors.outline repeats it.
 */
private val Line = Color(0xFFE4E4E8)
/**
 * Badge, error, delete and report color, also used for AppColors.likedTint and the
 * dialogActionReport and error styles.
 */
private val Red = Color(0xFFE5484D)

/**
 * Plain vals on an object, read directly rather than through a CompositionLocal. They keep these
 * values whichever palette is active, and switching palettes does not recompose readers of them.
 */
object ThemeColors {
    val white: Color = Color.White
    val accent: Color = Purple
    val primary: Color = Purple
    val PrimaryPurpleColor: Color = Purple
    val PrimaryLightPurpleColor: Color = LightPurple
    val TimerColor: Color = Muted
    val LoginFieldBorderColor: Color = Line
    val background: Color = Color.White
    val surface: Color = Color.White
    // cardBackground and itemBackground share one fill; coverBackground, thumbBackground and
    // iconBackground share another.
    val cardBackground: Color = Color(0xFFF6F6F8)
    val itemBackground: Color = Color(0xFFF6F6F8)
    val coverBackground: Color = Color(0xFFEFEFF2)
    val thumbBackground: Color = Color(0xFFEFEFF2)
    val iconBackground: Color = Color(0xFFEFEFF2)
    val badgeBackground: Color = Red
    val badgeContent: Color = Color.White
    val buttonBorder: Color = Line
    val defaultBorder: Color = Line
    val focusedBorder: Color = Purple
    val errorBorder: Color = Red
    val error: Color = Red
    val red1: Color = Red
    val swipeDelete: Color = Red
    val removeBackground: Color = Red
    val closeIconTint: Color = Ink
    val controlTint: Color = Ink
    val icon: Color = Ink
    val iconPrimary: Color = Ink
    val iconTint: Color = Ink
    val iconMuted: Color = Muted
    val secondaryIconTint: Color = Muted
    val loadedIconTint: Color = Purple
    val thumbIconTint: Color = Color.White
    val toolbarTint: Color = Ink
    val toolbarBackground: Color = Color.White
    val textPrimary: Color = Ink
    val primaryText: Color = Ink
    val textSecondary: Color = Muted
    val textMuted: Color = Muted
    val divider: Color = Line
    val dividerColor: Color = Line
    val outline: Color = Line
    val highlight: Color = Purple
    val indicator: Color = Muted
    val indicatorAccent: Color = Purple
    // overlay and overlayBackground are equal. progressOverlay has a smaller alpha byte (0x66
    // against 0x99) over the same black, so it darkens less.
    val overlay: Color = Color(0x99000000)
    val overlayBackground: Color = Color(0x99000000)
    val overlayContent: Color = Color.White
    val progressOverlay: Color = Color(0x66000000)
    val progressActive: Color = Purple
    val progressInactive: Color = Line
    val progressBackground: Color = Line
    val progressForeground: Color = Purple
    val progressBar: Color = Purple
    val progressIndicator: Color = Purple
    val progressTrack: Color = Line
    val radioSelected: Color = Purple
    val switchOn: Color = Purple
    val switchOff: Color = Line
    val switchThumb: Color = Color.White
    // Like background, both bar colors are white; this file has no dark counterpart for them.
    val statusBarColor: Color = Color.White
    val systemBarsColor: Color = Color.White
    val playButtonBackground: Color = Purple
    val playerBackground: Color = Color.White
    val videoBackground: Color = Color.Black
}

/**
 * A second, smaller color set. primary, outline and secondaryText repeat ThemeColors values under
 * other names.
 */
object AppColors {
    val primary: Color = Purple
    val outline: Color = Line
    val secondaryText: Color = Muted
    val sectionTitle: Color = Ink
    val dashedUnderline: Color = Muted
    /**
     * teaserScrimStrong has a higher alpha byte than teaserScrim (0xB3 against 0x66) over the same
     * black.
     */
    val teaserScrim: Color = Color(0x66000000)
    val teaserScrimStrong: Color = Color(0xB3000000)
    val likedTint: Color = Red
    val defaultTint: Color = Muted
}

/**
 * Sets only size, weight and color. With the default Color.Unspecified, Compose's Text takes its
 * color from the surrounding content color. So style(15) gives 15 sp, Normal weight, and no color
 * of its own.
 */
private fun style(size: Int, weight: FontWeight = FontWeight.Normal, color: Color = Color.Unspecified) =
    TextStyle(fontSize = size.sp, fontWeight = weight, color = color)

/**
 * Sizes run from 12 to 22 sp. Each entry is its own TextStyle even where values match; title,
 * titleStyle, titleText, toolbarTitle and dialogTitle are all 17 sp SemiBold.
 */
object AppTypography {
    val DefaultTextStyle: TextStyle = style(15)
    val DefaultSmallStyle: TextStyle = style(13)
    val headline: TextStyle = style(22, FontWeight.Bold)
    val headlineSmall: TextStyle = style(20, FontWeight.Bold)
    val title: TextStyle = style(17, FontWeight.SemiBold)
    /** [title] of the selected row (e.g. the audio playing now), in the accent colour. */
    val titleSelected: TextStyle = style(17, FontWeight.SemiBold, Purple)
    val titleStyle: TextStyle = style(17, FontWeight.SemiBold)
    val titleText: TextStyle = style(17, FontWeight.SemiBold)
    val titleLabel: TextStyle = style(15, FontWeight.SemiBold)
    val toolbarTitle: TextStyle = style(17, FontWeight.SemiBold)
    val toolbarAction: TextStyle = style(15, FontWeight.Medium)
    val sectionTitle: TextStyle = style(17, FontWeight.Bold)
    val levelTitle: TextStyle = style(15, FontWeight.SemiBold)
    val dialogTitle: TextStyle = style(17, FontWeight.SemiBold)
    val dialogDescription: TextStyle = style(15)
    val dialogAction: TextStyle = style(15, FontWeight.Medium)
    val dialogActionReport: TextStyle = style(15, FontWeight.Medium, Red)
    val errorTitle: TextStyle = style(17, FontWeight.SemiBold)
    // Passes color by name so the weight stays at its Normal default.
    val errorDescription: TextStyle = style(15, color = Muted)
    val errorRefreshLabel: TextStyle = style(15, FontWeight.Medium, Purple)
    val refreshLabel: TextStyle = style(15, FontWeight.Medium, Purple)
    val smallErrorText: TextStyle = style(13, color = Muted)
    val smallErrorAction: TextStyle = style(13, FontWeight.Medium, Purple)
    val error: TextStyle = style(13, color = Red)
    val subtitle: TextStyle = style(15, FontWeight.Medium)
    val subtitleStyle: TextStyle = style(15, FontWeight.Medium)
    val body: TextStyle = style(15)
    val bodyMedium: TextStyle = style(15, FontWeight.Medium)
    val text: TextStyle = style(15)
    val textMedium: TextStyle = style(15, FontWeight.Medium)
    val postText: TextStyle = style(16)
    val itemText: TextStyle = style(15)
    val settingItem: TextStyle = style(15)
    val description: TextStyle = style(13, color = Muted)
    val descriptionText: TextStyle = style(13, color = Muted)
    val caption: TextStyle = style(13, color = Muted)
    val captionStyle: TextStyle = style(13, color = Muted)
    val captionText: TextStyle = style(13, color = Muted)
    val footnote1: TextStyle = style(12, color = Muted)
    val callout: TextStyle = style(14)
    val contextPanel: TextStyle = style(14)
    val counter: TextStyle = style(12)
    val counterText: TextStyle = style(12)
    val counterTextStyle: TextStyle = style(12)
    val unit: TextStyle = style(13)
    val hint: TextStyle = style(15, color = Muted)
    val inputHintStyle: TextStyle = style(15, color = Muted)
    val promptStyle: TextStyle = style(15, color = Muted)
    val inputStyle: TextStyle = style(15)
    val textInput: TextStyle = style(15)
    val phoneInput: TextStyle = style(17)
    val link: TextStyle = style(15, color = Purple)
    val snackbar: TextStyle = style(14, color = Color.White)
    val button: TextStyle = style(15, FontWeight.SemiBold)
    val buttonStyle: TextStyle = style(15, FontWeight.SemiBold)
    val buttonText: TextStyle = style(15, FontWeight.SemiBold)
    val btnLabel: TextStyle = style(15, FontWeight.SemiBold)
    val outlinedButtonText: TextStyle = style(15, FontWeight.SemiBold)
    val separatorText: TextStyle = style(13, color = Muted)
    val playerTitle: TextStyle = style(15, FontWeight.Medium)
    val playerSubtitle: TextStyle = style(13, color = Muted)
}

/**
 * Returns the same instances as AppTypography.title and caption, so any change there shows here
 * too.
 */
object ThemeTypography {
    fun title(): TextStyle = AppTypography.title
    fun caption(): TextStyle = AppTypography.caption
}

/**
 * Most corners are 8 dp. The checkbox and small shapes use 4 dp, and indicator and iconShape are
 * full circles.
 */
object ShapeTokens {
    val small: Shape = RoundedCornerShape(4.dp)
    val medium: Shape = RoundedCornerShape(8.dp)
    val large: Shape = RoundedCornerShape(16.dp)
    val card: Shape = RoundedCornerShape(12.dp)
    val cover: Shape = RoundedCornerShape(8.dp)
    val image: Shape = RoundedCornerShape(8.dp)
    val thumb: Shape = RoundedCornerShape(8.dp)
    val thumbShape: Shape = RoundedCornerShape(8.dp)
    val option: Shape = RoundedCornerShape(8.dp)
    val button: Shape = RoundedCornerShape(8.dp)
    val actionShape: Shape = RoundedCornerShape(8.dp)
    val inputShape: Shape = RoundedCornerShape(8.dp)
    val TextFieldShape: Shape = RoundedCornerShape(8.dp)
    /**
     * Only the top corners are rounded, so a panel or bottom sheet sits square against the bottom
     * edge.
     */
    val panelShape: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    val bottomSheet: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    val dialog: Shape = RoundedCornerShape(16.dp)
    val checkbox: Shape = RoundedCornerShape(4.dp)
    val indicator: Shape = CircleShape
    val iconShape: Shape = CircleShape
}

/**
 * Several pairs are equal but separate: textGap and textSpacing, itemGap and itemSpacing,
 * sectionGap and sectionSpacing, titleBottom and titleSpacing.
 */
object AppSpacing {
    val PaddingSmall: Dp = 8.dp
    val PaddingLarge: Dp = 16.dp
    val medium: Dp = 12.dp
    val large: Dp = 24.dp
    val divider: Dp = 1.dp
    val textGap: Dp = 4.dp
    val textSpacing: Dp = 4.dp
    val afterIcon: Dp = 8.dp
    val afterTitle: Dp = 8.dp
    val avatarGap: Dp = 12.dp
    val avatarSize: Dp = 40.dp
    val buttonHeight: Dp = 48.dp
    val cardElevation: Dp = 2.dp
    val contentPadding: Dp = 16.dp
    val descriptionBottom: Dp = 16.dp
    val headerGap: Dp = 8.dp
    val headerLogoGap: Dp = 8.dp
    val iconSpacing: Dp = 8.dp
    val imageBottom: Dp = 16.dp
    val itemGap: Dp = 8.dp
    val itemSpacing: Dp = 8.dp
    val screenBottom: Dp = 24.dp
    val screenHorizontal: Dp = 16.dp
    val sectionGap: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    val titleBottom: Dp = 8.dp
    val titleSpacing: Dp = 8.dp
    /**
     * toolbar is a height, not a padding. An elevation of 0 leaves the toolbar without a shadow.
     */
    val toolbar: Dp = 56.dp
    val toolbarElevation: Dp = 0.dp
    val toolbarPadding: Dp = 16.dp
}

/**
 * These overlap AppSpacing; both hold a contentPadding of 16 dp, as separate fields.
 */
object AppDimens {
    val CornerDefaultSize: Dp = 8.dp
    val cardPadding: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val verticalPadding: Dp = 12.dp
    val verticalSpacing: Dp = 8.dp
    val postUnitPadding: Dp = 16.dp
    val screenHorizontalPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val topPadding: Dp = 16.dp
}

// Single tokens imported by name.
val Space8: Dp = 8.dp
/**
 * These getters read ShapeTokens and AppTypography on every access, so they always return those
 * objects' instances. roundedShape is the 4 dp checkbox corner.
 */
val ButtonShape: Shape get() = ShapeTokens.button
val PostShape: Shape get() = ShapeTokens.card
val roundedShape: Shape get() = ShapeTokens.checkbox
val ButtonTextStyle: TextStyle get() = AppTypography.button
/**
 * BadgeTextStyle, H4TextStyle, IconButtonTextStyle and TagTextStyle are built here, not taken from
 * AppTypography. H4TextStyle has title's size and weight but is a separate instance.
 */
val BadgeTextStyle: TextStyle = style(12, FontWeight.SemiBold)
val H4TextStyle: TextStyle = style(17, FontWeight.SemiBold)
val IconButtonTextStyle: TextStyle = style(13, FontWeight.Medium)
val TitleTextStyle: TextStyle get() = AppTypography.title
val BodyTextStyle: TextStyle get() = AppTypography.body
val TagTextStyle: TextStyle = style(13, color = Ink)
val AccentColor: Color = Purple
val BackgroundColor: Color = Color.White
/**
 * White with a zero alpha byte. A gradient from it to BackgroundColor changes only alpha.
 */
val GradientStartColor: Color = Color(0x00FFFFFF)
val TagBackgroundColor: Color = Color(0xFFF0F0F3)
val TagSelectedBackgroundColor: Color = LightPurple

/**
 * The same base color as AccentColor and ThemeColors.primary.
 */
object ButtonColors {
    val textColor: Color = Purple
}
