/*
 * Suspend predicate that checks whether the Map inside a ValueHolder has every key of a fixed Set.
 * The key set is given at construction and carried into each instance made by create, which also
 * stores the holder. invokeSuspend then runs containsAll without suspending.
 */
package app.flow2;

import app.common.state.ValueHolder;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class KeysContainContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object source;
   public final Set keys;

   public KeysContainContinuation(Set keys, Continuation completion) {
      super(2, completion);
      this.keys = keys;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      KeysContainContinuation lambda = new KeysContainContinuation(this.keys, completion);
      lambda.source = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
       return ((KeysContainContinuation) create((ValueHolder)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // An empty keys set yields true. The holder's value must be a Map, or the cast throws
      // ClassCastException.
      return ((Map)((ValueHolder)this.source).value).keySet().containsAll((Collection)this.keys);
   }
}
