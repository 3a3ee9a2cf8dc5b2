/*
 * Holds one complete app palette as an immutable set of packed Compose color longs, and its static
 * block builds the light and dark palettes plus the AuthColors and TextColors pairs once at class
 * load. Every palette reaches the constructor purely by position, so field order, parameter order
 * and the argument order in the static block must stay aligned. equals and hashCode walk every
 * field in that same order, comparing through ColorValues.same and hashing the raw longs, and
 * toString prints each field through ColorValues.text. Adding a color means touching the field
 * list, constructor, equals, hashCode, toString and both palette calls.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Every field is a final primitive long, so an instance cannot change after construction, and the
 * class is final, so no subclass can add state that equals and hashCode would miss.
 */
public final class ThemeColors {
    /**
     * Fields are declared in the same order as the constructor parameters and the equals, hashCode
     * and toString chains; keeping that order lets the positional calls in the static block be
     * read against this list.
     */
    public final long primary;
    public final long onPrimary;
    public final long secondary;
    public final long onSecondary;
    public final long background;
    public final long onBackground;
    public final long error;
    public final long brand;
    public final long selectedBrand;
    public final long success;
    public final long grey;
    public final long postSpacerColor;
    public final long tagBackground;
    /**
     * In the light palette this slot receives baseColor, which comes from ColorValues.WHITE; the
     * dark palette gives it a literal instead.
     */
    public final long systemBarsColor;
    /**
     * The fifteenth constructor slot: the light palette gives it a literal, while the dark palette
     * passes sharedColor, which comes from ColorValues.TRANSPARENT.
     */
    public final long border;
    public final long surfacePrimary;
    public final long surfaceSecondary;
    public final long surfaceSecondary2;
    /**
     * Of the six download slots, only downloadIconIdle and downloadIconDisabled differ between the
     * two palettes; the other four get the same literal in light and dark.
     */
    public final long downloadIconIdle;
    public final long downloadIconSuccess;
    public final long downloadIconDisabled;
    public final long downloadProgressIndicatorBackground;
    public final long downloadProgressIndicatorForeground;
    public final long downloadOverlay;
    public final long audioThumbBackground;
    public final long audioThumbOverlay;
    public final long audioPlayBackground;
    public final long buttonSecondaryBackground;
    public final long snackbarBackground;
    public final long outlineButtonBackground;
    public final long linearProgressBackground;
    public final long linearProgressForeground;
    /**
     * dialogOverlay and progressOverlay receive one identical literal, and that literal is the
     * same in both palettes, so a change to either overlay is made in four places.
     */
    public final long dialogOverlay;
    public final long progressOverlay;
    public final long userBlockIconTint;
    public final long userBlockOverlay;
    public final long teaserForeground;
    public final long syntheticTeaserForeground;
    /**
     * borderToolbar and borderNavbar both get sharedColor (ColorValues.TRANSPARENT) in the light
     * palette but the same literal as each other in the dark palette.
     */
    public final long borderToolbar;
    public final long borderNavbar;
    /**
     * The numbered borders are independent slots with no ordering rule between them; for example,
     * the light palette gives border1, border2, border4 and border6 the same literal while
     * border3, border5 and border7 differ.
     */
    public final long border1;
    public final long border2;
    public final long border3;
    public final long border4;
    public final long border5;
    public final long border6;
    public final long border7;
    /**
     * background1 through background13 are separate roles filled by position; in the light palette
     * background7 is sharedColor (ColorValues.TRANSPARENT), while the dark palette gives it a
     * literal.
     */
    public final long background1;
    public final long background2;
    public final long background3;
    public final long background4;
    public final long background5;
    public final long background6;
    public final long background7;
    public final long background8;
    public final long background9;
    public final long background10;
    public final long background11;
    public final long background12;
    public final long background13;
    /**
     * icon gets the same literal in both palettes; icon2 and icon3 share a literal in the light
     * palette but differ in the dark one.
     */
    public final long icon;
    public final long icon1;
    public final long icon2;
    public final long icon3;
    public final long icon4;
    public final long reactionBackgroundSelectionIndication;
    public final long rootBottomBannerBackgroundColor;
    /**
     * The online chip color is identical in both palettes, while the offline one differs, so only
     * the offline value depends on the chosen theme.
     */
    public final long streamStatusChipBackgroundOnline;
    public final long streamStatusChipBackgroundOffline;

    /**
     * All parameters have the same type long, so the compiler cannot catch two swapped arguments;
     * only their position ties a value to its role, and that position is the same as the field's
     * place in the list above.
     */
    public ThemeColors(
            long primary,
            long onPrimary,
            long secondary,
            long onSecondary,
            long background,
            long onBackground,
            long error,
            long brand,
            long selectedBrand,
            long success,
            long grey,
            long postSpacerColor,
            long tagBackground,
            long systemBarsColor,
            long border,
            long surfacePrimary,
            long surfaceSecondary,
            long surfaceSecondary2,
            long downloadIconIdle,
            long downloadIconSuccess,
            long downloadIconDisabled,
            long downloadProgressIndicatorBackground,
            long downloadProgressIndicatorForeground,
            long downloadOverlay,
            long audioThumbBackground,
            long audioThumbOverlay,
            long audioPlayBackground,
            long buttonSecondaryBackground,
            long snackbarBackground,
            long outlineButtonBackground,
            long linearProgressBackground,
            long linearProgressForeground,
            long dialogOverlay,
            long progressOverlay,
            long userBlockIconTint,
            long userBlockOverlay,
            long teaserForeground,
            long syntheticTeaserForeground,
            long borderToolbar,
            long borderNavbar,
            long border1,
            long border2,
            long border3,
            long border4,
            long border5,
            long border6,
            long border7,
            long background1,
            long background2,
            long background3,
            long background4,
            long background5,
            long background6,
            long background7,
            long background8,
            long background9,
            long background10,
            long background11,
            long background12,
            long background13,
            long icon,
            long icon1,
            long icon2,
            long icon3,
            long icon4,
            long reactionBackgroundSelectionIndication,
            long rootBottomBannerBackgroundColor,
            long streamStatusChipBackgroundOnline,
            long streamStatusChipBackgroundOffline
    ) {
        // Each value is stored exactly as given, with no range check or conversion, so whatever
        // long a caller passes is what equals, hashCode and toString later see.
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.background = background;
        this.onBackground = onBackground;
        this.error = error;
        this.brand = brand;
        this.selectedBrand = selectedBrand;
        this.success = success;
        this.grey = grey;
        this.postSpacerColor = postSpacerColor;
        this.tagBackground = tagBackground;
        this.systemBarsColor = systemBarsColor;
        this.border = border;
        this.surfacePrimary = surfacePrimary;
        this.surfaceSecondary = surfaceSecondary;
        this.surfaceSecondary2 = surfaceSecondary2;
        this.downloadIconIdle = downloadIconIdle;
        this.downloadIconSuccess = downloadIconSuccess;
        this.downloadIconDisabled = downloadIconDisabled;
        this.downloadProgressIndicatorBackground = downloadProgressIndicatorBackground;
        this.downloadProgressIndicatorForeground = downloadProgressIndicatorForeground;
        this.downloadOverlay = downloadOverlay;
        this.audioThumbBackground = audioThumbBackground;
        this.audioThumbOverlay = audioThumbOverlay;
        this.audioPlayBackground = audioPlayBackground;
        this.buttonSecondaryBackground = buttonSecondaryBackground;
        this.snackbarBackground = snackbarBackground;
        this.outlineButtonBackground = outlineButtonBackground;
        this.linearProgressBackground = linearProgressBackground;
        this.linearProgressForeground = linearProgressForeground;
        this.dialogOverlay = dialogOverlay;
        this.progressOverlay = progressOverlay;
        this.userBlockIconTint = userBlockIconTint;
        this.userBlockOverlay = userBlockOverlay;
        this.teaserForeground = teaserForeground;
        this.syntheticTeaserForeground = syntheticTeaserForeground;
        this.borderToolbar = borderToolbar;
        this.borderNavbar = borderNavbar;
        this.border1 = border1;
        this.border2 = border2;
        this.border3 = border3;
        this.border4 = border4;
        this.border5 = border5;
        this.border6 = border6;
        this.border7 = border7;
        this.background1 = background1;
        this.background2 = background2;
        this.background3 = background3;
        this.background4 = background4;
        this.background5 = background5;
        this.background6 = background6;
        this.background7 = background7;
        this.background8 = background8;
        this.background9 = background9;
        this.background10 = background10;
        this.background11 = background11;
        this.background12 = background12;
        this.background13 = background13;
        this.icon = icon;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.reactionBackgroundSelectionIndication = reactionBackgroundSelectionIndication;
        this.rootBottomBannerBackgroundColor = rootBottomBannerBackgroundColor;
        this.streamStatusChipBackgroundOnline = streamStatusChipBackgroundOnline;
        this.streamStatusChipBackgroundOffline = streamStatusChipBackgroundOffline;
    }

    /**
     * Two palettes are equal when every one of their color fields matches under ColorValues.same,
     * checked in declaration order.
     */
    @Override
    public final boolean equals(Object o) {
        // Identity shortcut, which skips the long field-by-field chain when an instance is
        // compared with itself.
        if (this == o) return true;
        // instanceof is false for null and for every other type, so neither case reaches the cast
        // below; because the class is final, the check cannot admit a subclass.
        if (!(o instanceof ThemeColors)) return false;
        ThemeColors that = (ThemeColors) o;
        // The && chain short-circuits, so it stops at the first field that differs; a field added
        // to the class and left out of this chain would be ignored by equality.
        return ColorValues.same(primary, that.primary) && ColorValues.same(onPrimary, that.onPrimary) && ColorValues.same(secondary, that.secondary) && ColorValues.same(onSecondary, that.onSecondary) && ColorValues.same(background, that.background) && ColorValues.same(onBackground, that.onBackground) && ColorValues.same(error, that.error) && ColorValues.same(brand, that.brand) && ColorValues.same(selectedBrand, that.selectedBrand) && ColorValues.same(success, that.success) && ColorValues.same(grey, that.grey) && ColorValues.same(postSpacerColor, that.postSpacerColor) && ColorValues.same(tagBackground, that.tagBackground) && ColorValues.same(systemBarsColor, that.systemBarsColor) && ColorValues.same(border, that.border) && ColorValues.same(surfacePrimary, that.surfacePrimary) && ColorValues.same(surfaceSecondary, that.surfaceSecondary) && ColorValues.same(surfaceSecondary2, that.surfaceSecondary2) && ColorValues.same(downloadIconIdle, that.downloadIconIdle) && ColorValues.same(downloadIconSuccess, that.downloadIconSuccess) && ColorValues.same(downloadIconDisabled, that.downloadIconDisabled) && ColorValues.same(downloadProgressIndicatorBackground, that.downloadProgressIndicatorBackground) && ColorValues.same(downloadProgressIndicatorForeground, that.downloadProgressIndicatorForeground) && ColorValues.same(downloadOverlay, that.downloadOverlay) && ColorValues.same(audioThumbBackground, that.audioThumbBackground) && ColorValues.same(audioThumbOverlay, that.audioThumbOverlay) && ColorValues.same(audioPlayBackground, that.audioPlayBackground) && ColorValues.same(buttonSecondaryBackground, that.buttonSecondaryBackground) && ColorValues.same(snackbarBackground, that.snackbarBackground) && ColorValues.same(outlineButtonBackground, that.outlineButtonBackground) && ColorValues.same(linearProgressBackground, that.linearProgressBackground) && ColorValues.same(linearProgressForeground, that.linearProgressForeground) && ColorValues.same(dialogOverlay, that.dialogOverlay) && ColorValues.same(progressOverlay, that.progressOverlay) && ColorValues.same(userBlockIconTint, that.userBlockIconTint) && ColorValues.same(userBlockOverlay, that.userBlockOverlay) && ColorValues.same(teaserForeground, that.teaserForeground) && ColorValues.same(syntheticTeaserForeground, that.syntheticTeaserForeground) && ColorValues.same(borderToolbar, that.borderToolbar) && ColorValues.same(borderNavbar, that.borderNavbar) && ColorValues.same(border1, that.border1) && ColorValues.same(border2, that.border2) && ColorValues.same(border3, that.border3) && ColorValues.same(border4, that.border4) && ColorValues.same(border5, that.border5) && ColorValues.same(border6, that.border6) && ColorValues.same(border7, that.border7) && ColorValues.same(background1, that.background1) && ColorValues.same(background2, that.background2) && ColorValues.same(background3, that.background3) && ColorValues.same(background4, that.background4) && ColorValues.same(background5, that.background5) && ColorValues.same(background6, that.background6) && ColorValues.same(background7, that.background7) && ColorValues.same(background8, that.background8) && ColorValues.same(background9, that.background9) && ColorValues.same(background10, that.background10) && ColorValues.same(background11, that.background11) && ColorValues.same(background12, that.background12) && ColorValues.same(background13, that.background13) && ColorValues.same(icon, that.icon) && ColorValues.same(icon1, that.icon1) && ColorValues.same(icon2, that.icon2) && ColorValues.same(icon3, that.icon3) && ColorValues.same(icon4, that.icon4) && ColorValues.same(reactionBackgroundSelectionIndication, that.reactionBackgroundSelectionIndication) && ColorValues.same(rootBottomBannerBackgroundColor, that.rootBottomBannerBackgroundColor) && ColorValues.same(streamStatusChipBackgroundOnline, that.streamStatusChipBackgroundOnline) && ColorValues.same(streamStatusChipBackgroundOffline, that.streamStatusChipBackgroundOffline);
    }

    /**
     * Folds every field into one int using the multiply-by-31 pattern, in the same field order as
     * equals.
     */
    @Override
    public final int hashCode() {
        // Long.hashCode(v) is (int)(v ^ (v >>> 32)). Worked with two fields holding 1L and 2L:
        // result starts at 1, then becomes 31 * 1 + 2 = 33; each further field repeats that step.
        int result = Long.hashCode(primary);
        result = 31 * result + Long.hashCode(onPrimary);
        result = 31 * result + Long.hashCode(secondary);
        result = 31 * result + Long.hashCode(onSecondary);
        result = 31 * result + Long.hashCode(background);
        result = 31 * result + Long.hashCode(onBackground);
        result = 31 * result + Long.hashCode(error);
        result = 31 * result + Long.hashCode(brand);
        result = 31 * result + Long.hashCode(selectedBrand);
        result = 31 * result + Long.hashCode(success);
        result = 31 * result + Long.hashCode(grey);
        result = 31 * result + Long.hashCode(postSpacerColor);
        result = 31 * result + Long.hashCode(tagBackground);
        result = 31 * result + Long.hashCode(systemBarsColor);
        result = 31 * result + Long.hashCode(border);
        result = 31 * result + Long.hashCode(surfacePrimary);
        result = 31 * result + Long.hashCode(surfaceSecondary);
        result = 31 * result + Long.hashCode(surfaceSecondary2);
        result = 31 * result + Long.hashCode(downloadIconIdle);
        result = 31 * result + Long.hashCode(downloadIconSuccess);
        result = 31 * result + Long.hashCode(downloadIconDisabled);
        result = 31 * result + Long.hashCode(downloadProgressIndicatorBackground);
        result = 31 * result + Long.hashCode(downloadProgressIndicatorForeground);
        result = 31 * result + Long.hashCode(downloadOverlay);
        result = 31 * result + Long.hashCode(audioThumbBackground);
        result = 31 * result + Long.hashCode(audioThumbOverlay);
        result = 31 * result + Long.hashCode(audioPlayBackground);
        result = 31 * result + Long.hashCode(buttonSecondaryBackground);
        result = 31 * result + Long.hashCode(snackbarBackground);
        result = 31 * result + Long.hashCode(outlineButtonBackground);
        result = 31 * result + Long.hashCode(linearProgressBackground);
        result = 31 * result + Long.hashCode(linearProgressForeground);
        result = 31 * result + Long.hashCode(dialogOverlay);
        result = 31 * result + Long.hashCode(progressOverlay);
        result = 31 * result + Long.hashCode(userBlockIconTint);
        result = 31 * result + Long.hashCode(userBlockOverlay);
        result = 31 * result + Long.hashCode(teaserForeground);
        result = 31 * result + Long.hashCode(syntheticTeaserForeground);
        result = 31 * result + Long.hashCode(borderToolbar);
        result = 31 * result + Long.hashCode(borderNavbar);
        result = 31 * result + Long.hashCode(border1);
        result = 31 * result + Long.hashCode(border2);
        result = 31 * result + Long.hashCode(border3);
        result = 31 * result + Long.hashCode(border4);
        result = 31 * result + Long.hashCode(border5);
        result = 31 * result + Long.hashCode(border6);
        result = 31 * result + Long.hashCode(border7);
        result = 31 * result + Long.hashCode(background1);
        result = 31 * result + Long.hashCode(background2);
        result = 31 * result + Long.hashCode(background3);
        result = 31 * result + Long.hashCode(background4);
        result = 31 * result + Long.hashCode(background5);
        result = 31 * result + Long.hashCode(background6);
        result = 31 * result + Long.hashCode(background7);
        result = 31 * result + Long.hashCode(background8);
        result = 31 * result + Long.hashCode(background9);
        result = 31 * result + Long.hashCode(background10);
        result = 31 * result + Long.hashCode(background11);
        result = 31 * result + Long.hashCode(background12);
        result = 31 * result + Long.hashCode(background13);
        result = 31 * result + Long.hashCode(icon);
        result = 31 * result + Long.hashCode(icon1);
        result = 31 * result + Long.hashCode(icon2);
        result = 31 * result + Long.hashCode(icon3);
        result = 31 * result + Long.hashCode(icon4);
        result = 31 * result + Long.hashCode(reactionBackgroundSelectionIndication);
        result = 31 * result + Long.hashCode(rootBottomBannerBackgroundColor);
        result = 31 * result + Long.hashCode(streamStatusChipBackgroundOnline);
        result = 31 * result + Long.hashCode(streamStatusChipBackgroundOffline);
        // int multiplication wraps silently on overflow, which is normal here: only equal inputs
        // yielding equal results matters, not the size of the number.
        return result;
    }

    /**
     * Lists every field as name=value, rendered by ColorValues.text, joined with ", " in
     * declaration order and closed with a parenthesis after a fixed prefix.
     */
    @Override
    public final String toString() {
        // The names inside these literals are plain text, so renaming a field does not update
        // them; they have to be edited by hand to keep the output in step.
        return "TelnetorColors(" +
                "primary=" + ColorValues.text(primary) + ", " +
                "onPrimary=" + ColorValues.text(onPrimary) + ", " +
                "secondary=" + ColorValues.text(secondary) + ", " +
                "onSecondary=" + ColorValues.text(onSecondary) + ", " +
                "background=" + ColorValues.text(background) + ", " +
                "onBackground=" + ColorValues.text(onBackground) + ", " +
                "error=" + ColorValues.text(error) + ", " +
                "brand=" + ColorValues.text(brand) + ", " +
                "selectedBrand=" + ColorValues.text(selectedBrand) + ", " +
                "success=" + ColorValues.text(success) + ", " +
                "grey=" + ColorValues.text(grey) + ", " +
                "postSpacerColor=" + ColorValues.text(postSpacerColor) + ", " +
                "tagBackground=" + ColorValues.text(tagBackground) + ", " +
                "systemBarsColor=" + ColorValues.text(systemBarsColor) + ", " +
                "border=" + ColorValues.text(border) + ", " +
                "surfacePrimary=" + ColorValues.text(surfacePrimary) + ", " +
                "surfaceSecondary=" + ColorValues.text(surfaceSecondary) + ", " +
                "surfaceSecondary2=" + ColorValues.text(surfaceSecondary2) + ", " +
                "downloadIconIdle=" + ColorValues.text(downloadIconIdle) + ", " +
                "downloadIconSuccess=" + ColorValues.text(downloadIconSuccess) + ", " +
                "downloadIconDisabled=" + ColorValues.text(downloadIconDisabled) + ", " +
                "downloadProgressIndicatorBackground=" + ColorValues.text(downloadProgressIndicatorBackground) + ", " +
                "downloadProgressIndicatorForeground=" + ColorValues.text(downloadProgressIndicatorForeground) + ", " +
                "downloadOverlay=" + ColorValues.text(downloadOverlay) + ", " +
                "audioThumbBackground=" + ColorValues.text(audioThumbBackground) + ", " +
                "audioThumbOverlay=" + ColorValues.text(audioThumbOverlay) + ", " +
                "audioPlayBackground=" + ColorValues.text(audioPlayBackground) + ", " +
                "buttonSecondaryBackground=" + ColorValues.text(buttonSecondaryBackground) + ", " +
                "snackbarBackground=" + ColorValues.text(snackbarBackground) + ", " +
                "outlineButtonBackground=" + ColorValues.text(outlineButtonBackground) + ", " +
                "linearProgressBackground=" + ColorValues.text(linearProgressBackground) + ", " +
                "linearProgressForeground=" + ColorValues.text(linearProgressForeground) + ", " +
                "dialogOverlay=" + ColorValues.text(dialogOverlay) + ", " +
                "progressOverlay=" + ColorValues.text(progressOverlay) + ", " +
                "userBlockIconTint=" + ColorValues.text(userBlockIconTint) + ", " +
                "userBlockOverlay=" + ColorValues.text(userBlockOverlay) + ", " +
                "teaserForeground=" + ColorValues.text(teaserForeground) + ", " +
                "syntheticTeaserForeground=" + ColorValues.text(syntheticTeaserForeground) + ", " +
                "borderToolbar=" + ColorValues.text(borderToolbar) + ", " +
                "borderNavbar=" + ColorValues.text(borderNavbar) + ", " +
                "border1=" + ColorValues.text(border1) + ", " +
                "border2=" + ColorValues.text(border2) + ", " +
                "border3=" + ColorValues.text(border3) + ", " +
                "border4=" + ColorValues.text(border4) + ", " +
                "border5=" + ColorValues.text(border5) + ", " +
                "border6=" + ColorValues.text(border6) + ", " +
                "border7=" + ColorValues.text(border7) + ", " +
                "background1=" + ColorValues.text(background1) + ", " +
                "background2=" + ColorValues.text(background2) + ", " +
                "background3=" + ColorValues.text(background3) + ", " +
                "background4=" + ColorValues.text(background4) + ", " +
                "background5=" + ColorValues.text(background5) + ", " +
                "background6=" + ColorValues.text(background6) + ", " +
                "background7=" + ColorValues.text(background7) + ", " +
                "background8=" + ColorValues.text(background8) + ", " +
                "background9=" + ColorValues.text(background9) + ", " +
                "background10=" + ColorValues.text(background10) + ", " +
                "background11=" + ColorValues.text(background11) + ", " +
                "background12=" + ColorValues.text(background12) + ", " +
                "background13=" + ColorValues.text(background13) + ", " +
                "icon=" + ColorValues.text(icon) + ", " +
                "icon1=" + ColorValues.text(icon1) + ", " +
                "icon2=" + ColorValues.text(icon2) + ", " +
                "icon3=" + ColorValues.text(icon3) + ", " +
                "icon4=" + ColorValues.text(icon4) + ", " +
                "reactionBackgroundSelectionIndication=" + ColorValues.text(reactionBackgroundSelectionIndication) + ", " +
                "rootBottomBannerBackgroundColor=" + ColorValues.text(rootBottomBannerBackgroundColor) + ", " +
                "streamStatusChipBackgroundOnline=" + ColorValues.text(streamStatusChipBackgroundOnline) + ", " +
                "streamStatusChipBackgroundOffline=" + ColorValues.text(streamStatusChipBackgroundOffline) +
                ')';
    }

    // Light and dark palettes (moved here from ThemeColors.2.java), built once at class load.
    public static final TextColors darkTextColors;
    /**
     * These light and dark TextColors take fifteen positional colors each; the tenth is the shared
     * codeColor in both.
     */
    public static final TextColors lightTextColors;
    /**
     * AuthColors palettes of ten positional colors; a Java static final must be assigned exactly
     * once, here in the static block below.
     */
    public static final AuthColors lightColors;
    public static final AuthColors darkColors;
    /**
     * Both ThemeColors palettes are assigned in the static block, the light one first even though
     * the dark one is declared first; declaration order does not matter because neither reads the
     * other.
     */
    public static final ThemeColors darkMaterialColors;
    public static final ThemeColors lightMaterialColors;

    // Colors are given as packed ARGB values.
    static {
        // The two AuthColors calls differ only at argument positions 1, 3, 9 and 10; positions 2
        // and 4 through 8 carry the same literal in both, so a change there normally belongs in
        // both lines.
        darkColors = new AuthColors(ColorKt.Color(4280560428L), ColorKt.Color(4278351871L), ColorKt.Color(4294967295L), ColorKt.Color(4287710975L), ColorKt.Color(4278214649L), ColorKt.Color(4293820938L), ColorKt.Color(4283066285L), ColorKt.Color(4294901760L), ColorKt.Color(4293848814L), ColorKt.Color(4293848814L));
        lightColors = new AuthColors(ColorKt.Color(4294046193L), ColorKt.Color(4278351871L), ColorKt.Color(4280098077L), ColorKt.Color(4287710975L), ColorKt.Color(4278214649L), ColorKt.Color(4293820938L), ColorKt.Color(4283066285L), ColorKt.Color(4294901760L), ColorKt.Color(4280098077L), ColorKt.Color(4280098077L));
        // Taken from one named color so that both text palettes share the same code color.
        long codeColor = ColorValues.BLACK;
        // The two TextColors calls differ at positions 2, 5, 6, 12, 13 and 15; the rest, including
        // codeColor at position 10, are the same in light and dark.
        lightTextColors = new TextColors(ColorKt.Color(4294008620L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4286348412L), ColorKt.Color(4280560428L), ColorKt.Color(4294967295L), ColorKt.Color(4284065856L), ColorKt.Color(4291638596L), ColorKt.Color(4291611852L), codeColor, ColorKt.Color(4294046193L), ColorKt.Color(4280560428L), ColorKt.Color(4294967295L), ColorKt.Color(2163302188L), ColorKt.Color(4280560428L));
        darkTextColors = new TextColors(ColorKt.Color(4294008620L), ColorKt.Color(4294046193L), ColorKt.Color(4294967295L), ColorKt.Color(4286348412L), ColorKt.Color(4294046193L), ColorKt.Color(4294046193L), ColorKt.Color(4284065856L), ColorKt.Color(4291638596L), ColorKt.Color(4291611852L), codeColor, ColorKt.Color(4294046193L), ColorKt.Color(4294046193L), ColorKt.Color(4279374354L), ColorKt.Color(2163302188L), ColorKt.Color(4279374354L));
        // These locals feed the first fourteen light slots in order, and their names do not follow
        // the fields they fill: brandColor goes to primary, surfaceColor to onPrimary,
        // backgroundColor to secondary, cardColor to background and baseColor to systemBarsColor.
        long brandColor = ColorKt.Color(4294008620L);
        long surfaceColor = ColorKt.Color(4294967295L);
        long backgroundColor = ColorKt.Color(4294967295L);
        long onSurfaceColor = ColorKt.Color(4280560428L);
        long cardColor = ColorKt.Color(4294967295L);
        long onCardColor = ColorKt.Color(4280560428L);
        // accentColor holds the same literal as brandColor but fills a different slot, brand
        // instead of primary, so the two can be changed separately.
        long accentColor = ColorKt.Color(4294008620L);
        // Literals written without an L suffix fit in a Java int; any literal above
        // Integer.MAX_VALUE must keep its L, since an int literal that large does not compile.
        long accentTint = ColorKt.Color(452026156);
        long captionColor = ColorKt.Color(4286348412L);
        long errorColor = ColorKt.Color(4291638596L);
        long successColor = ColorKt.Color(4284065856L);
        long dividerColor = ColorKt.Color(4293848814L);
        long borderColor = ColorKt.Color(4293848814L);
        long baseColor = ColorValues.WHITE;
        // sharedColor is read by both constructor calls: in the light palette it fills
        // borderToolbar, borderNavbar and background7, and in the dark one it fills border, so it
        // must stay declared before both calls.
        long sharedColor = ColorValues.TRANSPARENT;
        // ThemeColors is fully positional, and the named locals only label its first fourteen slots.
        // Inserting or dropping one argument shifts every later color into the wrong role.
        lightMaterialColors = new ThemeColors(brandColor, surfaceColor, backgroundColor, onSurfaceColor, cardColor, onCardColor, errorColor, accentColor, accentTint, successColor, captionColor, dividerColor, borderColor, baseColor, ColorKt.Color(4293585642L), ColorKt.Color(4294967295L), ColorKt.Color(4293848814L), ColorKt.Color(4294375158L), ColorKt.Color(4286348412L), ColorKt.Color(4294008620L), ColorKt.Color(2155641980L), ColorKt.Color(1307664172), ColorKt.Color(4294008620L), ColorKt.Color(2986344448L), ColorKt.Color(4293585642L), ColorKt.Color(2147483648L), ColorKt.Color(2566914048L), ColorKt.Color(4294375158L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4293980400L), ColorKt.Color(4294008620L), ColorKt.Color(3003121664L), ColorKt.Color(3003121664L), ColorKt.Color(4287731093L), ColorKt.Color(872415231), ColorKt.Color(2147483648L), ColorKt.Color(52765989), sharedColor, sharedColor, ColorKt.Color(4293585642L), ColorKt.Color(4293585642L), ColorKt.Color(4291611852L), ColorKt.Color(4293585642L), ColorKt.Color(452984831), ColorKt.Color(4293585642L), ColorKt.Color(436207616), ColorKt.Color(4294967295L), ColorKt.Color(4294375158L), ColorKt.Color(4293848814L), ColorKt.Color(4286348412L), ColorKt.Color(4294940928L), ColorKt.Color(1727094572), sharedColor, ColorKt.Color(2147483648L), ColorKt.Color(4294692800L), ColorKt.Color(4279374354L), ColorKt.Color(4280098077L), ColorKt.Color(872397312), ColorKt.Color(4278190080L), ColorKt.Color(4288124309L), ColorKt.Color(4280560428L), ColorKt.Color(4294046193L), ColorKt.Color(4294046193L), ColorKt.Color(4294967295L), ColorKt.Color(4293848814L), ColorKt.Color(4294967295L), ColorKt.Color(4293538629L), ColorKt.Color(4286348412L));
        // Every dark argument is a literal except the fifteenth, sharedColor, which fills border.
        // Many slots repeat the light literal, such as error, success, brand, selectedBrand,
        // dialogOverlay and userBlockIconTint. To find the value for a field, count its place in
        // the field list and read the argument at that same position.
        darkMaterialColors = new ThemeColors(ColorKt.Color(4294008620L), ColorKt.Color(4294046193L), ColorKt.Color(4279374354L), ColorKt.Color(4294046193L), ColorKt.Color(4279374354L), ColorKt.Color(4294046193L), ColorKt.Color(4291638596L), ColorKt.Color(4294008620L), ColorKt.Color(452026156), ColorKt.Color(4284065856L), ColorKt.Color(4286348412L), ColorKt.Color(4278519045L), ColorKt.Color(4280098077L), ColorKt.Color(4279374354L), sharedColor, ColorKt.Color(4280690214L), ColorKt.Color(4280098077L), ColorKt.Color(4281348144L), ColorKt.Color(4294046193L), ColorKt.Color(4294008620L), ColorKt.Color(2163339761L), ColorKt.Color(1307664172), ColorKt.Color(4294008620L), ColorKt.Color(2986344448L), ColorKt.Color(4280098077L), ColorKt.Color(2147483648L), ColorKt.Color(2566914048L), ColorKt.Color(4280098077L), ColorKt.Color(4280098077L), ColorKt.Color(4280098077L), ColorKt.Color(4280098077L), ColorKt.Color(4294008620L), ColorKt.Color(3003121664L), ColorKt.Color(3003121664L), ColorKt.Color(4287731093L), ColorKt.Color(872415231), ColorKt.Color(3003121664L), ColorKt.Color(52765989), ColorKt.Color(4280098077L), ColorKt.Color(4280098077L), ColorKt.Color(4283058762L), ColorKt.Color(4280098077L), ColorKt.Color(4283058762L), ColorKt.Color(4293585642L), ColorKt.Color(452984831), ColorKt.Color(4281348144L), ColorKt.Color(452984831), ColorKt.Color(4280098077L), ColorKt.Color(4280098077L), ColorKt.Color(4280558628L), ColorKt.Color(4286348412L), ColorKt.Color(4294940928L), ColorKt.Color(1727094572), ColorKt.Color(4280098077L), ColorKt.Color(2147483648L), ColorKt.Color(4294692800L), ColorKt.Color(4294967295L), ColorKt.Color(4293585642L), ColorKt.Color(872397312), ColorKt.Color(4280098077L), ColorKt.Color(4288124309L), ColorKt.Color(4294046193L), ColorKt.Color(4294046193L), ColorKt.Color(4279374354L), ColorKt.Color(4294967295L), ColorKt.Color(4283058762L), ColorKt.Color(4279834905L), ColorKt.Color(4293538629L), ColorKt.Color(4281348144L));
    }
}
