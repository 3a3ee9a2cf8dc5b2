package app.theme

import app.util.MainApplication
import i1.S_2
import app.closures.t_2
import app.ui4.w_2

/**
 * Properties and init blocks run top to bottom, so each copy must stay below the base style it
 * copies. Moved above it, the copy would read a base that is not yet set.
 */
class Typography(textColors: TextColors) {
    // S_2(color, fontSize, fontWeight, fontFamily, letterSpacing, ..., lineHeight, mask) builds a style;
    // S_2.a copies a style, here replacing its color (and, where given, its line height).

    // ---- TINY / CAPTION ----
    val caption = S_2.a(
        S_2(0L, w_2.g(10), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(12), 16646105),
        textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214
    )
    val captionStrong = S_2(0L, w_2.g(12), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(14), 16646105)
    val captionPrimary = S_2.a(captionStrong, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    val captionSecondary = S_2.a(captionStrong, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)

    // ---- BODY ----
    val body = S_2(0L, w_2.g(13), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), w_2.g(0), 0, w_2.g(20), 16645977)
    val bodyPrimary = S_2.a(body, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    /**
     * Unlike the other copies, this one also replaces line height, with 16 instead of body's 20,
     * and passes a different final argument.
     */
    val bodyAccent = S_2.a(body, textColors.primary, 0L, null, null, 0L, w_2.g(16), null, null, 16646142)
    /**
     * Copies bodyAccent rather than body, so it inherits line height 16, not 20.
     */
    val bodyMuted = S_2.a(bodyAccent, textColors.brand, 0L, null, null, 0L, 0L, null, null, 16777214)
    val bodyHint = S_2.a(body, textColors.error, 0L, null, null, 0L, 0L, null, null, 16777214)

    // ---- SUBTITLE / META ----
    val subtitle = S_2(0L, w_2.g(14), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), w_2.g(0), 0, w_2.g(22), 16645977)

    init {
        S_2.a(subtitle, textColors.highlight, 0L, null, null, 0L, 0L, null, null, 16777214)
    }

    val subtitlePrimary = S_2.a(subtitle, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)
    val subtitleSecondary = S_2.a(subtitle, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    val subtitleHint = S_2.a(subtitle, textColors.brand, 0L, null, null, 0L, 0L, null, null, 16777214)

    init {
        S_2.a(subtitle, textColors.error, 0L, null, null, 0L, 0L, null, null, 16777214)

        // ---- LABEL ----
        S_2.a(
            S_2(0L, w_2.g(15), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), w_2.g(0), 0, w_2.g(18), 16645977),
            textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214
        )
    }

    // ---- HEADING ----
    val heading = S_2(0L, w_2.g(16), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), w_2.f(-0.5), 0, w_2.g(20), 16645977)
    /**
     * These copies keep heading's size 16, letter spacing -0.5 and line height 20; only the color
     * changes.
     */
    val headingPrimary = S_2.a(heading, textColors.highlight, 0L, null, null, 0L, 0L, null, null, 16777214)
    val headingSecondary = S_2.a(heading, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)
    val headingTertiary = S_2.a(heading, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    val headingHint = S_2.a(heading, textColors.error, 0L, null, null, 0L, 0L, null, null, 16777214)
    val headingMuted = S_2.a(heading, textColors.brand, 0L, null, null, 0L, 0L, null, null, 16777214)

    // ---- TITLE ----
    init {
        S_2.a(
            S_2(0L, w_2.g(17), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), w_2.f(-0.5), 0, w_2.g(22), 16645977),
            textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214
        )
    }

    // ---- OVERLINE / DISPLAY ----
    val overline = S_2.a(
        S_2(0L, w_2.g(24), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), w_2.g(0), 0, w_2.g(32), 16645977),
        textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214
    )

    /**
     * From here on the weight slot comes from getPrimaryTheme instead of getSecondaryTheme.
     */
    val micro = S_2(0L, w_2.g(10), MainApplication.getPrimaryTheme(), FieldsViewHolder.fontFamily(), w_2.f(-0.23), 0, w_2.g(13), 16645977)
    val microSecondary = S_2.a(micro, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    val labelSmall = S_2(0L, w_2.g(12), MainApplication.getPrimaryTheme(), FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(16), 16646105)

    init {
        S_2.a(labelSmall, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)
        S_2.a(labelSmall, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    }

    val labelMedium = S_2(0L, w_2.g(13), MainApplication.getPrimaryTheme(), FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(16), 16646105)
    val labelMediumSecondary = S_2.a(labelMedium, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    val labelMediumMuted = S_2.a(labelMedium, textColors.brand, 0L, null, null, 0L, 0L, null, null, 16777214)
    val labelMediumPrimary = S_2.a(labelMedium, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)

    // ---- NAV / MENU ----
    val menu = S_2(0L, w_2.g(14), MainApplication.getPrimaryTheme(), FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(18), 16646105)
    val menuPrimary = S_2.a(menu, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)
    val menuSecondary = S_2.a(menu, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    val menuMuted = S_2.a(menu, textColors.brand, 0L, null, null, 0L, 0L, null, null, 16777214)
    val menuHint = S_2.a(menu, textColors.error, 0L, null, null, 0L, 0L, null, null, 16777214)
    val menuLink = S_2.a(menu, textColors.link, 0L, null, null, 0L, 0L, null, null, 16777214)

    // ---- BUTTON / CTA ----
    val button = S_2(0L, w_2.g(16), MainApplication.getPrimaryTheme(), FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(20), 16646105)
    val buttonPrimary = S_2.a(button, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)
    /**
     * In every style built here, a w_2 letter spacing goes with final argument 16645977 and a 0L
     * letter spacing goes with 16646105. Change both together, as button and buttonLarge differ.
     */
    val buttonLarge = S_2(0L, w_2.g(17), MainApplication.getPrimaryTheme(), FieldsViewHolder.fontFamily(), w_2.f(-0.5), 0, w_2.g(22), 16645977)

    /**
     * Separate from subtitle, with size 20 and line height 28 against subtitle's 14 and 22.
     */
    val subtitleBase = S_2(0L, w_2.g(20), MainApplication.getPrimaryTheme(), FieldsViewHolder.fontFamily(), w_2.g(0), 0, w_2.g(28), 16645977)
    val subtitleStrong = S_2.a(subtitleBase, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)

    // ---- INPUT / FIELD ----
    val captionBase = S_2(0L, w_2.g(13), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(18), 16646105)
    val captionLabel = S_2.a(captionBase, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    val captionAction = S_2.a(captionBase, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)
    val bodyLarge = S_2(0L, w_2.g(16), MainApplication.getSecondaryTheme(), FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(22), 16646105)
    val bodyLargePrimary = S_2.a(bodyLarge, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)
    /**
     * The styles from here down take t_2.j in the weight slot.
     */
    val field = S_2(0L, w_2.g(9), t_2.j, FieldsViewHolder.fontFamily(), w_2.g(0), 0, w_2.g(16), 16645977)

    // ---- HELPER / ERROR ----
    val note = S_2(0L, w_2.g(12), t_2.j, FieldsViewHolder.fontFamily(), w_2.g(0), 0, w_2.g(16), 16645977)
    val noteLink = S_2.a(note, textColors.warning, 0L, null, null, 0L, 0L, null, null, 16777214)
    val helperBase = S_2(0L, w_2.g(14), t_2.j, FieldsViewHolder.fontFamily(), w_2.g(0), 0, w_2.g(16), 16645977)
    val helperPrimary = S_2.a(helperBase, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)

    init {
        S_2.a(helperBase, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
        S_2.a(helperBase, textColors.brand, 0L, null, null, 0L, 0L, null, null, 16777214)
    }

    val errorBase = S_2(0L, w_2.g(16), t_2.j, FieldsViewHolder.fontFamily(), 0L, 0, w_2.g(20), 16646105)

    init {
        S_2.a(errorBase, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
    }

    val errorPrimary = S_2.a(errorBase, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)

    init {
        S_2.a(errorBase, textColors.highlight, 0L, null, null, 0L, 0L, null, null, 16777214)
        S_2.a(errorBase, textColors.warning, 0L, null, null, 0L, 0L, null, null, 16777214)
    }

    /**
     * w_2.f takes a fractional value, as in -0.5 letter spacing. Line height 24.2 on size 20 gives
     * a ratio of 1.21.
     */
    val displayLg = S_2(0L, w_2.g(20), t_2.j, FieldsViewHolder.fontFamily(), 0L, 0, w_2.f(24.2), 16646105)
    val displayLgPrimary = S_2.a(displayLg, textColors.primary, 0L, null, null, 0L, 0L, null, null, 16777214)
    val displayLgSecondary = S_2.a(displayLg, textColors.caption, 0L, null, null, 0L, 0L, null, null, 16777214)
}
