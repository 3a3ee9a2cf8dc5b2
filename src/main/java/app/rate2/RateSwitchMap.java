/*
 * Builds a lookup table indexed by RateGrade ordinal that gives case numbers 1 to 5 for Terrible,
 * Bad, Norms, Good and Super, in that order.
 */
package app.rate2;

import app.feedback.RateGrade;

public abstract class RateSwitchMap {
	public static final int[] $SwitchMap$app$feedback$RateGrade;

	static {
		// The array is sized from the enum at run time; a slot for a constant not listed below
		// keeps the value 0.
		int[] ordinals = new int[RateGrade.values().length];
		// Each entry has its own try, so a constant that no longer exists raises NoSuchFieldError
		// for that entry only and the rest are still filled.
		try {
			ordinals[RateGrade.Terrible.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[RateGrade.Bad.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[RateGrade.Norms.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[RateGrade.Good.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[RateGrade.Super.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$app$feedback$RateGrade = ordinals;
	}
}
