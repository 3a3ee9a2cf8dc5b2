/*
 * A coroutine body that sends FeedInitEvent to a FeedScreenViewModel. create builds a fresh copy
 * bound to the same view model, and invoke runs create and then invokeSuspend.
 */
package app.feed.ui;

import ac.B_2;

import feed.coroutines.FeedInitEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import oa.c_2;

import app.coroutine2.a_2;

import qa.i_2;

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel;

public final class FeedInitCoroutine extends i_2 implements Function2 {
    public final FeedScreenViewModel viewModel;

    public FeedInitCoroutine(FeedScreenViewModel model, c_2 completion) {
        super(2, completion);
        viewModel = model;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FeedInitCoroutine) create((B_2) scope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new FeedInitCoroutine(viewModel, completion);
    }

    /**
     * O5.e_2.Y is applied to the incoming result before the event is handled. No step suspends, so
     * this always returns Unit.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        a_2 state = a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(result);
        FeedInitEvent init = FeedInitEvent.INSTANCE;
        viewModel.handleEvent(init);
        return Unit.INSTANCE;
    }

}
