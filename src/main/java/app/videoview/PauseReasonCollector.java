/*
 * Collects a flow into the PreparingStage's stateFlow in one of two modes, fixed by which
 * constructor was used. The one-argument form (mode 1) writes each emitted PlayerState2 straight
 * into the flow. The three-argument form (mode 0) receives pause reasons and only toggles the
 * paused flag of a ReadyState, writing any other state back as it is.
 */
package app.videoview;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import to.telnetor.android.ui.videoview.PauseReason;

public final class PauseReasonCollector implements FlowCollector {
   public final int switching;
   public final PreparingStage $state;

   public PauseReasonCollector(PreparingStage state) {
      this.switching = 1;
      this.$state = state;
   }

   public PauseReasonCollector(VkGlobalState controller, PreparingStage state, PlayerState playerState) {
      this.switching = 0;
      this.$state = state;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch(this.switching) {
      case 0: {
         boolean paused;
         // Any non-null reason counts as paused; a null reason means not paused.
         if ((PauseReason)value != null) {
            paused = true;
         } else {
            paused = false;
         }
         MutableStateFlow stateFlow = this.$state.stateFlow;
         Object expected;
         PlayerState next;
         // Retries until the paused flag is stored atomically.
         do {
            Object current;
            expected = current = stateFlow.getValue();
            next = (PlayerState)current;
            // Example: ReadyState(false) with a non-null reason becomes ReadyState(true); a state
            // that is not a ReadyState, or already has the matching flag, is written back
            // unchanged.
            if (next instanceof ReadyState && ((ReadyState)next).isPaused != paused) {
               next = new ReadyState(paused);
            }
         } while (!stateFlow.compareAndSet(expected, next));
         return Unit.INSTANCE;
      }
      default: {
         PlayerState2 state = (PlayerState2)value;
         // Overwrites without compare-and-set, because the new value does not depend on the old
         // one.
         this.$state.stateFlow.setValue(state);
         return Unit.INSTANCE;
      }
      }
   }
}
