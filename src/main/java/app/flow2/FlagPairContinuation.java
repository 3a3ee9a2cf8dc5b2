/*
 * Suspend lambda of three arguments that pairs a Boolean flag with a LazyLayoutState in a kotlin
 * Pair. invoke builds a fresh instance for each call and stores both arguments in its fields. It
 * then calls invokeSuspend directly, which never suspends and reads the fields back.
 */
package app.flow2;

import lazylayout.LazyLayoutState;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import lambda.SuspendFunction3;

public final class FlagPairContinuation extends SuspendLambda implements SuspendFunction3 {
  public boolean flag;
   public LazyLayoutState input;

  @Override
  public final Object invoke(Object flagArg, Object inputArg, Object continuationArg) {
    boolean flagValue = (Boolean)flagArg;
    LazyLayoutState inputValue = (LazyLayoutState)inputArg;
    Continuation continuation = (Continuation)continuationArg;
    // A new instance per call keeps the arguments of separate calls apart; arity 3 matches the
    // three invoke parameters.
    FlagPairContinuation lambda = new FlagPairContinuation(3, continuation);
    lambda.flag = flagValue;
    lambda.input = inputValue;
    return lambda.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the resume value is a failure; invoke always passes Unit.
    ResultKt.throwOnFailure(result);
    boolean flagValue = this.flag;
    LazyLayoutState inputValue = this.input;
    Boolean boxedFlag = flagValue;
    return new Pair<Boolean, LazyLayoutState>(boxedFlag, inputValue);
  }

  public FlagPairContinuation(int arity, Continuation completion) {
    super(arity, completion);
  }
}
