/*
 * Exposes the default spacing value taken from SpacingTokens.DEFAULT.
 */
package app.core;

import tokens.SpacingTokens;

public abstract class SpacingDefaults {
    public static final float DefaultSpacing = SpacingTokens.DEFAULT;
}
