/*
 * Drives the resumption of ContainerRepository.loadContainers. invokeSuspend records the resumed
 * value, flags label with its sign bit and calls loadContainers again with this continuation.
 */
package app.coroutines3;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
   public int label;
   public final ContainerRepository repository;
   public Object result;

   public LoadContinuation(ContainerRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.repository.loadContainers(this);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         // A finished value is boxed in kotlin.Result here; the suspension marker is never boxed.
         Result boxed = new Result(result);
         return boxed;
      }
   }
}
