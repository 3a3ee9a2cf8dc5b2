/*
 * Theme helpers for colors, insets and panel state. The resolveColors method builds and caches a
 * palette's six role colors, and resolveColorOverrides lays caller-supplied colors over those
 * defaults. The createOverlayState method combines the composition's inner and outer insets. The
 * rememberStateHolder method keeps a saved panel state and its holder across recompositions using
 * three remembered slots.
 */
package app.core;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

import factories.IndexedFactory;
import graphics.IoUtils;
import layout.InsetsAccess;
import layout.InsetsHolder;
import layout.InsetsSides;
import layout.InsetsValue;
import layout.LimitedInsets;
import layout.UnionInsets;
import runtime.Composer;
import runtime.ComposerConstants;
import runtime.ComposerImpl;
import runtime.ComputedLocal;
import runtime.EmptyKey;
import runtime.ProvidableLocal;
import saving.SaveableRemember;
import state.StateSaver;
import tokens.ColorRoleTokens;
import tokens.ContainerTokens;
import tokens.ContentTokens;
import tokens.ElevationTokens;
import tokens.IconTokens;
import tokens.PaddingTokens;

public abstract class ThemeResolver {
    public static final float defaultPadding = PaddingTokens.DEFAULT;

    static {
        int elevationValue = ElevationTokens.VALUE;
        int containerValue = ContainerTokens.VALUE;
        int contentValue = ContentTokens.VALUE;
        int iconValue = IconTokens.VALUE;
    }

    /**
     * Fills palette.cachedSextet on first use and returns that same instance on later calls.
     * Color1 to color6 come from the roles PRIMARY, TERTIARY, SECONDARY, QUINARY, SENARY and
     * QUATERNARY, in that order.
     */
    public static ColorSextet resolveColors(Palette palette) {
        ColorSextet cached = palette.cachedSextet;
        if (cached == null) {
            return palette.cachedSextet = new ColorSextet(PaletteLocals.colorFor(palette, ColorRoleTokens.PRIMARY), PaletteLocals.colorFor(palette, ColorRoleTokens.TERTIARY), PaletteLocals.colorFor(palette, ColorRoleTokens.SECONDARY), PaletteLocals.colorFor(palette, ColorRoleTokens.QUINARY), PaletteLocals.colorFor(palette, ColorRoleTokens.SENARY), PaletteLocals.colorFor(palette, ColorRoleTokens.QUATERNARY));
        }
        return cached;
    }

    /**
     * Reads the current insets from the composer, unions inner with outer, and limits the result
     * to the sides in HORIZONTAL combined with bit 0x10.
     */
    public static LimitedInsets createOverlayState(Composer composer) {
        WeakHashMap viewMap = InsetsHolder.viewMap;
        InsetsValue innerInsets = InsetsAccess.current(composer).innerInsets;
        InsetsValue outerInsets = InsetsAccess.current(composer).outerInsets;
        UnionInsets unionInsets = new UnionInsets(innerInsets, outerInsets);
        int sides = InsetsSides.HORIZONTAL | 0x10;
        return new LimitedInsets(unionInsets, sides);
    }

    /**
     * Uses three remembered slots in a fixed order: factory, provider, then holder. Each
     * rememberedValue and updateRememberedValue pair must keep this order, because each read takes
     * the composer's next slot.
     */
    public static PanelStateHolder rememberStateHolder(Composer composer) {
        ComputedLocal contentLocal = LocalValues.CONTENT_LOCAL;
        Object[] inputs = new Object[0];
        StateSaver saver = SavedPanelState.SAVER;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Joins the composer's change checks on three constant floats. When invalid is false and a
        // factory is already stored, the stored factory is reused.
        boolean invalid = composerImpl.changedFloat(-3.4028235E38F) | composerImpl.changedFloat(0.0F) | composerImpl.changedFloat(0.0F);
        Object factory = composerImpl.rememberedValue();
        EmptyKey empty = ComposerConstants.EMPTY;
        if (invalid || factory == empty) {
            factory = new IndexedFactory(14);
            composerImpl.updateRememberedValue(factory);
        }
        SavedPanelState panelState = (SavedPanelState) SaveableRemember.remember(inputs, saver, (Function0) factory, composerImpl, 0);
        ComposerImpl providerComposer = (ComposerImpl) composer;
        Object provider = providerComposer.rememberedValue();
        if (provider == empty) {
            provider = new DefaultValueLambda(1);
            providerComposer.updateRememberedValue(provider);
        }
        Function0 function = (Function0) provider;
        // The holder is rebuilt when either the panel state or the provider instance changes, so
        // it follows the current state.
        boolean changed = ((ComposerImpl) composer).changed(panelState) | ((ComposerImpl) composer).changed(function);
        ComposerImpl holderComposer = (ComposerImpl) composer;
        Object holder = holderComposer.rememberedValue();
        if (changed || holder == empty) {
            holder = new PanelStateHolder(panelState, function);
            holderComposer.updateRememberedValue(holder);
        }
        return (PanelStateHolder) holder;
    }

    /**
     * Bit 0x4 of i discards thirdColor, and bit 0x10 discards fifthColor. Each is replaced with
     * IoUtils.UNSPECIFIED before the fallback step.
     */
    public static ColorSextet resolveColorOverrides(long firstColor, long thirdColor, long fifthColor, Composer composer, int i) {
        long unspecified = IoUtils.UNSPECIFIED;
        if ((i & 4) != 0) {
            thirdColor = unspecified;
        }
        if ((i & 0x10) != 0) {
            fifthColor = unspecified;
        }
        ProvidableLocal paletteLocal = PaletteLocals.LOCAL_PALETTE;
        ColorSextet defaults = resolveColors((Palette) ((ComposerImpl) composer).consume(paletteLocal));
        // 16L marks an unspecified color; such values fall back to the palette defaults
        long first = firstColor != 16L ? firstColor : defaults.color1;
        // The second, fourth and sixth slots have no parameter. Each takes IoUtils.UNSPECIFIED
        // when that differs from 16L, and otherwise the palette default. Example: with firstColor
        // = 16L and bit 0x4 set, first becomes defaults.color1, and third becomes UNSPECIFIED or
        // defaults.color3 by the same test.
        long second = unspecified != 16L ? unspecified : defaults.color2;
        long third = thirdColor == 16L ? defaults.color3 : thirdColor;
        long fourth = unspecified != 16L ? unspecified : defaults.color4;
        long fifth = fifthColor == 16L ? defaults.color5 : fifthColor;
        long sixth = unspecified == 16L ? defaults.color6 : unspecified;
        return new ColorSextet(first, second, third, fourth, fifth, sixth);
    }
}
