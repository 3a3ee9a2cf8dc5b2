/*
 * Callback that pairs a captured callback with a change to the SecondEvent holder, in an order set
 * by caseIndex.
 */
package app.lambda;

import kotlin.Unit;

public final class ActionRunner implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.functions.Function0 callback;
   public final SecondEvent holder;
   public final int caseIndex;

   public ActionRunner(SecondEvent holder, kotlin.jvm.functions.Function0 callback, int caseIndex) {
      this.caseIndex = caseIndex;
      this.holder = holder;
      this.callback = callback;
   }

   /**
    * Holds the same state as the other constructor; only the parameter order differs.
    */
   public ActionRunner(kotlin.jvm.functions.Function0 callback, SecondEvent holder, int caseIndex) {
      this.caseIndex = caseIndex;
      this.callback = callback;
      this.holder = holder;
   }

   public final Object invoke() {
      switch(this.caseIndex) {
      case 0:
         // Case 0 resets the panel state to NONE first, so the callback runs after the reset.
         this.holder.current.setValue(PanelState.NONE);
         this.callback.invoke();
         return Unit.INSTANCE;
      case 1:
         this.callback.invoke();
         this.holder.hide();
         return Unit.INSTANCE;
      case 2:
         this.callback.invoke();
         this.holder.hide();
         return Unit.INSTANCE;
      case 3:
         this.callback.invoke();
         this.holder.hide();
         return Unit.INSTANCE;
      // Any index other than 0 to 3 hides first and then calls back; cases 1 to 3 call back before
      // hiding.
      default:
         this.holder.hide();
         this.callback.invoke();
         return Unit.INSTANCE;
      }
   }
}
