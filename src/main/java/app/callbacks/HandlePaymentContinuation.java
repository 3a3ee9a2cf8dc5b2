/*
 * Suspension state for PaidViewModel.loadProfile: when resumed, invokeSuspend stores the incoming
 * value in result, flags label, and calls loadProfile again with null and itself.
 */
package app.callbacks;

import qa.c_2;

import to.telnetor.android.core.configs.Payment;

public final class HandlePaymentContinuation extends c_2 {
    public Payment payment;

    public int label;
    public final PaidViewModel owner;
    public java.lang.Object result;

    public HandlePaymentContinuation(PaidViewModel paidViewModel, c_2 completion) {
        super(completion);
        this.owner = paidViewModel;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadProfile(null, this);
    }
}
