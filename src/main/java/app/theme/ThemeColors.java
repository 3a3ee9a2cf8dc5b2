package app.theme;

import F0.u_2;

/**
 * Immutable set of theme color values, one long per named slot. Every field is public and final,
 * so a value never changes once built, and a different palette needs a new instance. Adding a slot
 * means changing the field list, the constructor parameters, the assignments, equals, hashCode and
 * toString together. If equals misses a slot, two palettes that differ only there compare equal.
 * If toString misses it, they print the same.
 */
public final class ThemeColors {
    /**
     * Field declaration order is also the order of the constructor parameters, the hash mixing and
     * the toString output. Keeping all of them aligned makes a missed or swapped slot easy to
     * spot.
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
    public final long systemBarsColor;
    public final long border;
    public final long surfacePrimary;
    public final long surfaceSecondary;
    public final long surfaceSecondary2;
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
    public final long dialogOverlay;
    public final long progressOverlay;
    public final long userBlockIconTint;
    public final long userBlockOverlay;
    public final long teaserForeground;
    public final long syntheticTeaserForeground;
    public final long borderToolbar;
    public final long borderNavbar;
    public final long border1;
    public final long border2;
    public final long border3;
    public final long border4;
    public final long border5;
    public final long border6;
    public final long border7;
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
    public final long icon;
    public final long icon1;
    public final long icon2;
    public final long icon3;
    public final long icon4;
    public final long reactionBackgroundSelectionIndication;
    public final long rootBottomBannerBackgroundColor;
    public final long streamStatusChipBackgroundOnline;
    public final long streamStatusChipBackgroundOffline;

    /**
     * Takes 69 positional arguments that all have the same type, so the compiler cannot catch two
     * swapped colors. Callers must pass them in exactly this order. No argument is checked: any
     * long, zero included, is stored as given.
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
        // Plain copies with no conversion, so each field reads back exactly the long the caller
        // passed.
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
     * Two palettes are equal only when every one of the 69 slots matches under u_2.c.
     */
    @Override
    public final boolean equals(Object o) {
        // The same-instance case returns at once and skips all 69 comparisons.
        if (this == o) return true;
        // The class is final, so this test admits only ThemeColors itself, and no subclass can
        // make equals asymmetric. It also rejects null, because null is never an instance of
        // anything.
        if (!(o instanceof ThemeColors)) return false;
        ThemeColors that = (ThemeColors) o;
        // The && chain stops at the first slot that differs. Reordering the terms changes only
        // speed, never the result. Each field must appear here exactly once.
        return u_2.c(primary, that.primary) && u_2.c(onPrimary, that.onPrimary) && u_2.c(secondary, that.secondary) && u_2.c(onSecondary, that.onSecondary) && u_2.c(background, that.background) && u_2.c(onBackground, that.onBackground) && u_2.c(error, that.error) && u_2.c(brand, that.brand) && u_2.c(selectedBrand, that.selectedBrand) && u_2.c(success, that.success) && u_2.c(grey, that.grey) && u_2.c(postSpacerColor, that.postSpacerColor) && u_2.c(tagBackground, that.tagBackground) && u_2.c(systemBarsColor, that.systemBarsColor) && u_2.c(border, that.border) && u_2.c(surfacePrimary, that.surfacePrimary) && u_2.c(surfaceSecondary, that.surfaceSecondary) && u_2.c(surfaceSecondary2, that.surfaceSecondary2) && u_2.c(downloadIconIdle, that.downloadIconIdle) && u_2.c(downloadIconSuccess, that.downloadIconSuccess) && u_2.c(downloadIconDisabled, that.downloadIconDisabled) && u_2.c(downloadProgressIndicatorBackground, that.downloadProgressIndicatorBackground) && u_2.c(downloadProgressIndicatorForeground, that.downloadProgressIndicatorForeground) && u_2.c(downloadOverlay, that.downloadOverlay) && u_2.c(audioThumbBackground, that.audioThumbBackground) && u_2.c(audioThumbOverlay, that.audioThumbOverlay) && u_2.c(audioPlayBackground, that.audioPlayBackground) && u_2.c(buttonSecondaryBackground, that.buttonSecondaryBackground) && u_2.c(snackbarBackground, that.snackbarBackground) && u_2.c(outlineButtonBackground, that.outlineButtonBackground) && u_2.c(linearProgressBackground, that.linearProgressBackground) && u_2.c(linearProgressForeground, that.linearProgressForeground) && u_2.c(dialogOverlay, that.dialogOverlay) && u_2.c(progressOverlay, that.progressOverlay) && u_2.c(userBlockIconTint, that.userBlockIconTint) && u_2.c(userBlockOverlay, that.userBlockOverlay) && u_2.c(teaserForeground, that.teaserForeground) && u_2.c(syntheticTeaserForeground, that.syntheticTeaserForeground) && u_2.c(borderToolbar, that.borderToolbar) && u_2.c(borderNavbar, that.borderNavbar) && u_2.c(border1, that.border1) && u_2.c(border2, that.border2) && u_2.c(border3, that.border3) && u_2.c(border4, that.border4) && u_2.c(border5, that.border5) && u_2.c(border6, that.border6) && u_2.c(border7, that.border7) && u_2.c(background1, that.background1) && u_2.c(background2, that.background2) && u_2.c(background3, that.background3) && u_2.c(background4, that.background4) && u_2.c(background5, that.background5) && u_2.c(background6, that.background6) && u_2.c(background7, that.background7) && u_2.c(background8, that.background8) && u_2.c(background9, that.background9) && u_2.c(background10, that.background10) && u_2.c(background11, that.background11) && u_2.c(background12, that.background12) && u_2.c(background13, that.background13) && u_2.c(icon, that.icon) && u_2.c(icon1, that.icon1) && u_2.c(icon2, that.icon2) && u_2.c(icon3, that.icon3) && u_2.c(icon4, that.icon4) && u_2.c(reactionBackgroundSelectionIndication, that.reactionBackgroundSelectionIndication) && u_2.c(rootBottomBannerBackgroundColor, that.rootBottomBannerBackgroundColor) && u_2.c(streamStatusChipBackgroundOnline, that.streamStatusChipBackgroundOnline) && u_2.c(streamStatusChipBackgroundOffline, that.streamStatusChipBackgroundOffline);
    }

    /**
     * Standard 31-multiplier hash over all slots in declaration order. Objects that equals treats
     * as equal must hash the same, so a slot added to equals must be added here too.
     */
    @Override
    public final int hashCode() {
        // Long.hashCode folds 64 bits into 32 by XOR of the high and low halves. For example,
        // 0x0000000100000002L gives 1 ^ 2 = 3.
        int result = Long.hashCode(primary);
        // Multiplying by 31 before adding makes position matter. With two slots a = 1 and b = 2
        // the result is 31 * 1 + 2 = 33; swapped, it is 31 * 2 + 1 = 63. Int overflow simply
        // wraps, and that is expected here.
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
        // The result depends only on final fields, so it stays the same for the life of the
        // instance. That lets an instance serve as a key in a hash-based map.
        return result;
    }

    /**
     * Lists every slot as name=value in declaration order, with each value rendered through u_2.i.
     * The output is text for reading; nothing in this class parses it back.
     */
    @Override
    public final String toString() {
        // Each label is a literal, not taken from the field name. Renaming a field therefore needs
        // its label changed by hand as well.
        return "TelnetorColors(" +
                "primary=" + u_2.i(primary) + ", " +
                "onPrimary=" + u_2.i(onPrimary) + ", " +
                "secondary=" + u_2.i(secondary) + ", " +
                "onSecondary=" + u_2.i(onSecondary) + ", " +
                "background=" + u_2.i(background) + ", " +
                "onBackground=" + u_2.i(onBackground) + ", " +
                "error=" + u_2.i(error) + ", " +
                "brand=" + u_2.i(brand) + ", " +
                "selectedBrand=" + u_2.i(selectedBrand) + ", " +
                "success=" + u_2.i(success) + ", " +
                "grey=" + u_2.i(grey) + ", " +
                "postSpacerColor=" + u_2.i(postSpacerColor) + ", " +
                "tagBackground=" + u_2.i(tagBackground) + ", " +
                "systemBarsColor=" + u_2.i(systemBarsColor) + ", " +
                "border=" + u_2.i(border) + ", " +
                "surfacePrimary=" + u_2.i(surfacePrimary) + ", " +
                "surfaceSecondary=" + u_2.i(surfaceSecondary) + ", " +
                "surfaceSecondary2=" + u_2.i(surfaceSecondary2) + ", " +
                "downloadIconIdle=" + u_2.i(downloadIconIdle) + ", " +
                "downloadIconSuccess=" + u_2.i(downloadIconSuccess) + ", " +
                "downloadIconDisabled=" + u_2.i(downloadIconDisabled) + ", " +
                "downloadProgressIndicatorBackground=" + u_2.i(downloadProgressIndicatorBackground) + ", " +
                "downloadProgressIndicatorForeground=" + u_2.i(downloadProgressIndicatorForeground) + ", " +
                "downloadOverlay=" + u_2.i(downloadOverlay) + ", " +
                "audioThumbBackground=" + u_2.i(audioThumbBackground) + ", " +
                "audioThumbOverlay=" + u_2.i(audioThumbOverlay) + ", " +
                "audioPlayBackground=" + u_2.i(audioPlayBackground) + ", " +
                "buttonSecondaryBackground=" + u_2.i(buttonSecondaryBackground) + ", " +
                "snackbarBackground=" + u_2.i(snackbarBackground) + ", " +
                "outlineButtonBackground=" + u_2.i(outlineButtonBackground) + ", " +
                "linearProgressBackground=" + u_2.i(linearProgressBackground) + ", " +
                "linearProgressForeground=" + u_2.i(linearProgressForeground) + ", " +
                "dialogOverlay=" + u_2.i(dialogOverlay) + ", " +
                "progressOverlay=" + u_2.i(progressOverlay) + ", " +
                "userBlockIconTint=" + u_2.i(userBlockIconTint) + ", " +
                "userBlockOverlay=" + u_2.i(userBlockOverlay) + ", " +
                "teaserForeground=" + u_2.i(teaserForeground) + ", " +
                "syntheticTeaserForeground=" + u_2.i(syntheticTeaserForeground) + ", " +
                "borderToolbar=" + u_2.i(borderToolbar) + ", " +
                "borderNavbar=" + u_2.i(borderNavbar) + ", " +
                "border1=" + u_2.i(border1) + ", " +
                "border2=" + u_2.i(border2) + ", " +
                "border3=" + u_2.i(border3) + ", " +
                "border4=" + u_2.i(border4) + ", " +
                "border5=" + u_2.i(border5) + ", " +
                "border6=" + u_2.i(border6) + ", " +
                "border7=" + u_2.i(border7) + ", " +
                "background1=" + u_2.i(background1) + ", " +
                "background2=" + u_2.i(background2) + ", " +
                "background3=" + u_2.i(background3) + ", " +
                "background4=" + u_2.i(background4) + ", " +
                "background5=" + u_2.i(background5) + ", " +
                "background6=" + u_2.i(background6) + ", " +
                "background7=" + u_2.i(background7) + ", " +
                "background8=" + u_2.i(background8) + ", " +
                "background9=" + u_2.i(background9) + ", " +
                "background10=" + u_2.i(background10) + ", " +
                "background11=" + u_2.i(background11) + ", " +
                "background12=" + u_2.i(background12) + ", " +
                "background13=" + u_2.i(background13) + ", " +
                "icon=" + u_2.i(icon) + ", " +
                "icon1=" + u_2.i(icon1) + ", " +
                "icon2=" + u_2.i(icon2) + ", " +
                "icon3=" + u_2.i(icon3) + ", " +
                "icon4=" + u_2.i(icon4) + ", " +
                "reactionBackgroundSelectionIndication=" + u_2.i(reactionBackgroundSelectionIndication) + ", " +
                "rootBottomBannerBackgroundColor=" + u_2.i(rootBottomBannerBackgroundColor) + ", " +
                "streamStatusChipBackgroundOnline=" + u_2.i(streamStatusChipBackgroundOnline) + ", " +
                "streamStatusChipBackgroundOffline=" + u_2.i(streamStatusChipBackgroundOffline) +
                ')';
    }

}
