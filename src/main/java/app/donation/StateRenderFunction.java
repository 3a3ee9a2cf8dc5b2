/*
 * Two-argument callback that renders PrivacyScreenKt.NotificationBanner again with the stored
 * model and change handler, using the first argument as the composer. The kind 0 branch and the
 * default branch do the same work. Each ORs 1 into the stored flags, passes the result through
 * m0.b.D and forwards it as the changed flags.
 */
package app.donation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.report.ui.PrivacyScreenKt;

public final class StateRenderFunction implements Function2 {
	
	public final DonationState model;
	public final Function1     onChange;
	public final int           flags;
	public final int           kind;
	
	public StateRenderFunction(DonationState model, Function1 onChange, int flags, int kind) {
		super();
		this.kind = kind;
		this.model = model;
		this.onChange = onChange;
		this.flags = flags;
	}
	
	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int kind = this.kind;
		m0.n composer = (m0.n) composerArg;
		((Integer) changedArg).intValue();
		int changedFlags;
		switch(kind) {
			case 0 :
				int flags = this.flags;
				changedFlags = m0.b.D(flags | 1);
				PrivacyScreenKt.NotificationBanner(this.model, this.onChange, composer, changedFlags);
				return Unit.INSTANCE;
			default:
				flags = this.flags;
				changedFlags = m0.b.D(flags | 1);
				PrivacyScreenKt.NotificationBanner(this.model, this.onChange, composer, changedFlags);
				return Unit.INSTANCE;
		}
	}
}
