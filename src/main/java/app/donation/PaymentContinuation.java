/*
 * Continuation for DonationViewModel.updateDonationAvailability. When it resumes, it stores the
 * result, sets the top bit of continuationState and calls that method again, passing itself.
 */
package app.donation;

import to.telnetor.android.core.configs.Payment;

public final class PaymentContinuation extends qa.c_2 {
	
	public final DonationViewModel owner;
	public Object  result;
	public int     continuationState;
	public Payment payment;
	
	public PaymentContinuation(DonationViewModel owner, qa.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		this.result = $result;
		// Sets only bit 31 (0x80000000) and leaves the lower bits of the state as they were.
		this.continuationState |= 0x80000000;
		return owner.updateDonationAvailability(null, this);
	}
}
