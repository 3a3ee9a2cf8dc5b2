package app.coroutine2;

import app.coroutines.Continuation;

import app.result.ResultKt;

import app.coroutines.impl.SuspendBlockBase;

public final class SuspendBlock extends SuspendBlockBase {
    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.checkResult(o);
        return o;
    }

    public SuspendBlock(Continuation completion) {
        super(completion);
    }
}
