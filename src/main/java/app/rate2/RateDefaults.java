/*
 * Shares one AnimationSpec built from RateTitleComposable.INSTANCE, the flag false and a fixed
 * integer.
 */
package app.rate2;

import app.animation.AnimationSpec;

public abstract class RateDefaults {
	public static final AnimationSpec defaultState = new AnimationSpec(RateTitleComposable.INSTANCE, false, 1676741100);
}
