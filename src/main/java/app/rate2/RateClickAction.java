/*
 * No-argument callback that sends one FeedbackAction to a RateViewModel, chosen by the stored
 * action code, and then returns Unit.
 */
package app.rate2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.ui.rate.viewmodels.RateViewModel;

import app.feedback.FeedbackAction;

public final class RateClickAction implements Function0 {
	
	public final RateViewModel viewModel;
	public final int action;
	
	public RateClickAction(RateViewModel viewModel, int action) {
		this.action = action;
		this.viewModel = viewModel;
	}
	
	@Override
	public final Object invoke() {
		int action = this.action;
		Unit result;
		// Code 0 sends SECOND, codes 1 and 4 send THIRD, code 2 sends FIRST and code 3 sends
		// FIFTH. Any other code, for example 7 or -1, falls to default and sends FIRST.
		switch(action) {
			case 0 :
				this.viewModel.handleEvent(FeedbackAction.SECOND);
				result = Unit.INSTANCE;
				break;
			case 1 :
				this.viewModel.handleEvent(FeedbackAction.THIRD);
				result = Unit.INSTANCE;
				break;
			case 2 :
				this.viewModel.handleEvent(FeedbackAction.FIRST);
				result = Unit.INSTANCE;
				break;
			case 3 :
				this.viewModel.handleEvent(FeedbackAction.FIFTH);
				result = Unit.INSTANCE;
				break;
			case 4 :
				this.viewModel.handleEvent(FeedbackAction.THIRD);
				result = Unit.INSTANCE;
				break;
			default:
				this.viewModel.handleEvent(FeedbackAction.FIRST);
				result = Unit.INSTANCE;
		}
		return result;
	}
}
