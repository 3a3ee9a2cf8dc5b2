/*
 * Callback that writes into one MutableStateFlow, with a mode fixed at construction. Mode 0 and
 * any value outside 0 to 2 reset the flow to false whatever the argument; mode 1 stores a non-null
 * Throwable as a Completed failure; mode 2 moves the flow from a Pending outcome to the one
 * delivered. VideoInitializer attaches mode 0 to a job's completion, so its flag ends false
 * however that job finishes.
 */
package app.videoview;

import app.blog.model.Completed;
import app.blog.model.Outcome;
import app.blog.model.Pending;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.lang.Result;
import app.lang.ResultCompanion;
import app.lang.ResultFailure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateCompletionHandler implements Function1 {
   public final int switching;
   public final MutableStateFlow this$0;

   public StateCompletionHandler(MutableStateFlow stateFlow, int switching) {
      this.switching = switching;
      this.this$0 = stateFlow;
   }

   @Override
   public final Object invoke(Object value) {
      int switching = this.switching;
      MutableStateFlow stateFlow = this.this$0;
      switch(switching) {
      case 0: {
         Throwable error = (Throwable)value;
         stateFlow.updateState(null, Boolean.FALSE);
         return Unit.INSTANCE;
      }
      case 1: {
         Throwable error = (Throwable)value;
         // A null value writes nothing; only a non-null Throwable is wrapped as a failure result
         // and stored.
         if (error != null) {
            ResultCompanion companion = Result.Companion;
            ResultFailure failure = ResultKt.createFailure(error);
            stateFlow.updateState(null, new Completed(failure));
         }
         return Unit.INSTANCE;
      }
      case 2: {
         Outcome outcome = (Outcome)value;
         Object current;
         Object expected = current = stateFlow.getValue();
         // Only replaces a pending outcome.
         if ((Outcome)current instanceof Pending) {
            // Tried once: if another writer changes the flow between the read and this call,
            // compareAndSet returns false and the newer value is kept.
            stateFlow.compareAndSet(expected, outcome);
         }
         return Unit.INSTANCE;
      }
      default: {
         Throwable error = (Throwable)value;
         stateFlow.updateState(null, Boolean.FALSE);
         return Unit.INSTANCE;
      }
      }
   }
}
