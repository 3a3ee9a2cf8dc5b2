/*
 * Builds a lookup table indexed by RateStep ordinal that gives 1 for Rate, 2 for Report and 3 for
 * ReportComplete.
 */
package app.rate2;

import app.feedback.RateStep;

public abstract class ReportSwitchMap {
	public static final int[] $SwitchMap$app$feedback$RateStep;

	static {
		// Slots for constants not listed stay 0; each assignment catches NoSuchFieldError on its
		// own.
		int[] ordinals = new int[RateStep.values().length];
		try {
			ordinals[RateStep.Rate.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[RateStep.Report.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[RateStep.ReportComplete.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$app$feedback$RateStep = ordinals;
	}
}
