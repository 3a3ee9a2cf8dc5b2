/*
 * Shares one AnimationSpec built from ButtonIconContent.INSTANCE, the flag false and a fixed
 * integer.
 */
package app.donation;

import app.animation.AnimationSpec;

public abstract class PaymentDefaults {
	public static final AnimationSpec defaultState = new AnimationSpec(ButtonIconContent.INSTANCE, false, -535899109);
}
